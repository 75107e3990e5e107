/*
 * Wraps the view tree of the rate_us_popup layout and gives typed, non-null fields for its five
 * star images, its text views, a container and a separator. The inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind resolves all twelve child ids and
 * either returns a new binding or throws, so no caller ever holds a partly filled one. Every field
 * is final and is set once in the private constructor.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

/**
 * Only bind can create instances because the constructor is private, and that is what makes the
 * non-null promise on every public field hold.
 */
public final class RateUsPopupBinding implements ViewBinding {
  /**
   * This is the view that bind was given, cast to ConstraintLayout; getRoot returns this exact
   * object, so the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popupStar1;

  @NonNull
  public final ImageView popupStar2;

  @NonNull
  public final ImageView popupStar3;

  @NonNull
  public final ImageView popupStar4;

  @NonNull
  public final ImageView popupStar5;

  @NonNull
  public final ConstraintLayout popupStarContainer;

  @NonNull
  public final TextView popupStarDescription;

  @NonNull
  public final TextView popupStarMaybeLater;

  @NonNull
  public final TextView popupStarNoThanks;

  @NonNull
  public final TextView popupStarRateNow;

  @NonNull
  public final View popupStarSeparator;

  @NonNull
  public final TextView popupStarTitle;

  /**
   * Stores references only, because bind has already checked each argument.
   */
  private RateUsPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView popupStar1,
      @NonNull ImageView popupStar2, @NonNull ImageView popupStar3, @NonNull ImageView popupStar4,
      @NonNull ImageView popupStar5, @NonNull ConstraintLayout popupStarContainer,
      @NonNull TextView popupStarDescription, @NonNull TextView popupStarMaybeLater,
      @NonNull TextView popupStarNoThanks, @NonNull TextView popupStarRateNow,
      @NonNull View popupStarSeparator, @NonNull TextView popupStarTitle) {
    this.rootView = rootView;
    this.popupStar1 = popupStar1;
    this.popupStar2 = popupStar2;
    this.popupStar3 = popupStar3;
    this.popupStar4 = popupStar4;
    this.popupStar5 = popupStar5;
    this.popupStarContainer = popupStarContainer;
    this.popupStarDescription = popupStarDescription;
    this.popupStarMaybeLater = popupStarMaybeLater;
    this.popupStarNoThanks = popupStarNoThanks;
    this.popupStarRateNow = popupStarRateNow;
    this.popupStarSeparator = popupStarSeparator;
    this.popupStarTitle = popupStarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to derive layout params for the root from, and the
   * result is returned unattached.
   */
  @NonNull
  public static RateUsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that fit it. Attaching is
   * always left to the later addView, so attachToParent may be true only with a non-null parent.
   */
  @NonNull
  public static RateUsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_us_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, and every path except the final return leaves this
    // block by break. For example, if popup_star_3 is absent, stars 1 and 2 resolve, the break
    // leaves id at R.id.popup_star_3, and that is the name reported.
    missingId: {
      id = R.id.popup_star_1;
      ImageView popupStar1 = ViewBindings.findChildViewById(rootView, id);
      if (popupStar1 == null) {
        break missingId;
      }

      id = R.id.popup_star_2;
      ImageView popupStar2 = ViewBindings.findChildViewById(rootView, id);
      if (popupStar2 == null) {
        break missingId;
      }

      id = R.id.popup_star_3;
      ImageView popupStar3 = ViewBindings.findChildViewById(rootView, id);
      if (popupStar3 == null) {
        break missingId;
      }

      id = R.id.popup_star_4;
      ImageView popupStar4 = ViewBindings.findChildViewById(rootView, id);
      if (popupStar4 == null) {
        break missingId;
      }

      id = R.id.popup_star_5;
      ImageView popupStar5 = ViewBindings.findChildViewById(rootView, id);
      if (popupStar5 == null) {
        break missingId;
      }

      id = R.id.popup_star_container;
      ConstraintLayout popupStarContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupStarContainer == null) {
        break missingId;
      }

      id = R.id.popup_star_description;
      TextView popupStarDescription = ViewBindings.findChildViewById(rootView, id);
      if (popupStarDescription == null) {
        break missingId;
      }

      id = R.id.popup_star_maybe_later;
      TextView popupStarMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (popupStarMaybeLater == null) {
        break missingId;
      }

      id = R.id.popup_star_no_thanks;
      TextView popupStarNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (popupStarNoThanks == null) {
        break missingId;
      }

      id = R.id.popup_star_rate_now;
      TextView popupStarRateNow = ViewBindings.findChildViewById(rootView, id);
      if (popupStarRateNow == null) {
        break missingId;
      }

      id = R.id.popup_star_separator;
      View popupStarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (popupStarSeparator == null) {
        break missingId;
      }

      id = R.id.popup_star_title;
      TextView popupStarTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupStarTitle == null) {
        break missingId;
      }

      return new RateUsPopupBinding((ConstraintLayout) rootView, popupStar1, popupStar2, popupStar3,
          popupStar4, popupStar5, popupStarContainer, popupStarDescription, popupStarMaybeLater,
          popupStarNoThanks, popupStarRateNow, popupStarSeparator, popupStarTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
