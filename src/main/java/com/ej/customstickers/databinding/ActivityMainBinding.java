/*
 * Holds direct references to the nineteen required child views of the activity_main layout, plus
 * its ConstraintLayout root, so callers reach each view through a final field instead of repeated
 * id lookups. Instances come only from bind. Callers can use bind on an existing view tree or use
 * one of the two inflate overloads, which inflate R.layout.activity_main and then delegate to
 * bind. bind resolves every id in a fixed order and either returns a fully populated binding or
 * throws, so no field is ever left unset. The object keeps no other state and does not change
 * after construction.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;
import com.google.android.gms.ads.AdView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as ConstraintLayout because bind casts the
   * passed root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainActivityAddStickersIcon;

  @NonNull
  public final TextView mainActivityAddStickersText;

  @NonNull
  public final ImageView mainActivityArrowBack;

  @NonNull
  public final View mainActivityBackgroundRemoverContainer;

  @NonNull
  public final ImageView mainActivityBackgroundRemoverIcon;

  @NonNull
  public final TextView mainActivityBackgroundRemoverText;

  /**
   * The lookup in bind assigns the result to an AdView local, so a view of another class under
   * main_activity_banner makes that assignment throw ClassCastException rather than break to the
   * missing-view path.
   */
  @NonNull
  public final AdView mainActivityBanner;

  @NonNull
  public final View mainActivityCategoriesContainer;

  @NonNull
  public final ImageView mainActivityCategoriesIcon;

  @NonNull
  public final TextView mainActivityCategoriesText;

  @NonNull
  public final ImageView mainActivityHeader;

  @NonNull
  public final ImageView mainActivityInfo;

  @NonNull
  public final ImageView mainActivityLogo;

  @NonNull
  public final ImageView mainActivityOrangeBg;

  @NonNull
  public final ImageView mainActivityShare;

  @NonNull
  public final ImageView mainActivityStore;

  @NonNull
  public final View mainActivityYourStickersContainer;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final ProgressBar mainProgress;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null; the constructor itself does no checks and only stores the references.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainActivityAddStickersIcon,
      @NonNull TextView mainActivityAddStickersText, @NonNull ImageView mainActivityArrowBack,
      @NonNull View mainActivityBackgroundRemoverContainer,
      @NonNull ImageView mainActivityBackgroundRemoverIcon,
      @NonNull TextView mainActivityBackgroundRemoverText, @NonNull AdView mainActivityBanner,
      @NonNull View mainActivityCategoriesContainer,
      @NonNull ImageView mainActivityCategoriesIcon, @NonNull TextView mainActivityCategoriesText,
      @NonNull ImageView mainActivityHeader, @NonNull ImageView mainActivityInfo,
      @NonNull ImageView mainActivityLogo, @NonNull ImageView mainActivityOrangeBg,
      @NonNull ImageView mainActivityShare, @NonNull ImageView mainActivityStore,
      @NonNull View mainActivityYourStickersContainer,
      @NonNull FrameLayout mainFragmentContainer, @NonNull ProgressBar mainProgress) {
    this.rootView = rootView;
    this.mainActivityAddStickersIcon = mainActivityAddStickersIcon;
    this.mainActivityAddStickersText = mainActivityAddStickersText;
    this.mainActivityArrowBack = mainActivityArrowBack;
    this.mainActivityBackgroundRemoverContainer = mainActivityBackgroundRemoverContainer;
    this.mainActivityBackgroundRemoverIcon = mainActivityBackgroundRemoverIcon;
    this.mainActivityBackgroundRemoverText = mainActivityBackgroundRemoverText;
    this.mainActivityBanner = mainActivityBanner;
    this.mainActivityCategoriesContainer = mainActivityCategoriesContainer;
    this.mainActivityCategoriesIcon = mainActivityCategoriesIcon;
    this.mainActivityCategoriesText = mainActivityCategoriesText;
    this.mainActivityHeader = mainActivityHeader;
    this.mainActivityInfo = mainActivityInfo;
    this.mainActivityLogo = mainActivityLogo;
    this.mainActivityOrangeBg = mainActivityOrangeBg;
    this.mainActivityShare = mainActivityShare;
    this.mainActivityStore = mainActivityStore;
    this.mainActivityYourStickersContainer = mainActivityYourStickersContainer;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainProgress = mainProgress;
  }

  /**
   * Returns the same root instance on every call; when the layout was inflated unattached, this is
   * the view a caller must place in a window or parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * ViewGroup.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at parent.addView,
   * so a parent is required whenever attachment is requested.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; a non-null parent still supplies matching layout params for that root. Attachment,
    // if wanted, is done by hand so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout; rootView itself must be a ConstraintLayout
   * or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Every break leaves this labeled block and falls through to the error path, while success
    // returns from inside it; the code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.main_activity_add_stickers_icon;
      // Searches the views under rootView for the id and yields null when none matches; the
      // local's declared type also fixes the class the view must have.
      ImageView mainActivityAddStickersIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityAddStickersIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_add_stickers_text;
      TextView mainActivityAddStickersText = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityAddStickersText == null) {
        break missingId;
      }

      id = R.id.main_activity_arrow_back;
      ImageView mainActivityArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityArrowBack == null) {
        break missingId;
      }

      id = R.id.main_activity_background_remover_container;
      View mainActivityBackgroundRemoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityBackgroundRemoverContainer == null) {
        break missingId;
      }

      id = R.id.main_activity_background_remover_icon;
      ImageView mainActivityBackgroundRemoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityBackgroundRemoverIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_background_remover_text;
      TextView mainActivityBackgroundRemoverText = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityBackgroundRemoverText == null) {
        break missingId;
      }

      id = R.id.main_activity_banner;
      AdView mainActivityBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityBanner == null) {
        break missingId;
      }

      id = R.id.main_activity_categories_container;
      View mainActivityCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.main_activity_categories_icon;
      ImageView mainActivityCategoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityCategoriesIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_categories_text;
      TextView mainActivityCategoriesText = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityCategoriesText == null) {
        break missingId;
      }

      id = R.id.main_activity_header;
      ImageView mainActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityHeader == null) {
        break missingId;
      }

      id = R.id.main_activity_info;
      ImageView mainActivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityInfo == null) {
        break missingId;
      }

      id = R.id.main_activity_logo;
      ImageView mainActivityLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityLogo == null) {
        break missingId;
      }

      id = R.id.main_activity_orange_bg;
      ImageView mainActivityOrangeBg = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityOrangeBg == null) {
        break missingId;
      }

      id = R.id.main_activity_share;
      ImageView mainActivityShare = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityShare == null) {
        break missingId;
      }

      id = R.id.main_activity_store;
      ImageView mainActivityStore = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityStore == null) {
        break missingId;
      }

      id = R.id.main_activity_your_stickers_container;
      View mainActivityYourStickersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityYourStickersContainer == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      // Last lookup; because checking stops at the first null, when several ids are missing only
      // the earliest in this order, starting with main_activity_add_stickers_icon, is reported.
      id = R.id.main_progress;
      ProgressBar mainProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProgress == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded, so every argument meets the
      // constructor's non-null annotations.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainActivityAddStickersIcon,
          mainActivityAddStickersText, mainActivityArrowBack,
          mainActivityBackgroundRemoverContainer, mainActivityBackgroundRemoverIcon,
          mainActivityBackgroundRemoverText, mainActivityBanner, mainActivityCategoriesContainer,
          mainActivityCategoriesIcon, mainActivityCategoriesText, mainActivityHeader,
          mainActivityInfo, mainActivityLogo, mainActivityOrangeBg, mainActivityShare,
          mainActivityStore, mainActivityYourStickersContainer, mainFragmentContainer,
          mainProgress);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/main_progress, so the message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
