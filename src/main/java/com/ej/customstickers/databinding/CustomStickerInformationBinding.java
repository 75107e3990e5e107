/*
 * Binds the custom_sticker_information layout, exposing nine child views (three TextViews, three
 * ImageViews and three nested ConstraintLayouts) plus the root. bind looks them up one at a time
 * in a fixed order and stops at the first one missing, so only a complete set reaches the private
 * constructor. The binding holds no mutable state, and one instance serves for the lifetime of its
 * view tree.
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

public final class CustomStickerInformationBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose narrowed return type spares callers
   * a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView informationDialogAnimations;

  @NonNull
  public final ImageView informationDialogFacebook;

  /**
   * Each of these ImageViews has a matching container field, and both are bound, so callers can
   * work on either the image or its whole container without a further lookup.
   */
  @NonNull
  public final ConstraintLayout informationDialogFacebookContainer;

  /**
   * A nested ConstraintLayout found by its own ID, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout informationDialogHeader;

  @NonNull
  public final ImageView informationDialogInstagram;

  @NonNull
  public final ConstraintLayout informationDialogInstagramContainer;

  @NonNull
  public final ImageView informationDialogLogo;

  @NonNull
  public final TextView informationDialogOss;

  @NonNull
  public final TextView informationDialogText;

  private CustomStickerInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView informationDialogAnimations, @NonNull ImageView informationDialogFacebook,
      @NonNull ConstraintLayout informationDialogFacebookContainer,
      @NonNull ConstraintLayout informationDialogHeader,
      @NonNull ImageView informationDialogInstagram,
      @NonNull ConstraintLayout informationDialogInstagramContainer,
      @NonNull ImageView informationDialogLogo, @NonNull TextView informationDialogOss,
      @NonNull TextView informationDialogText) {
    this.rootView = rootView;
    this.informationDialogAnimations = informationDialogAnimations;
    this.informationDialogFacebook = informationDialogFacebook;
    this.informationDialogFacebookContainer = informationDialogFacebookContainer;
    this.informationDialogHeader = informationDialogHeader;
    this.informationDialogInstagram = informationDialogInstagram;
    this.informationDialogInstagramContainer = informationDialogInstagramContainer;
    this.informationDialogLogo = informationDialogLogo;
    this.informationDialogOss = informationDialogOss;
    this.informationDialogText = informationDialogText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStickerInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached root, which the caller must place in a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStickerInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: when a parent is given it only supplies layout parameters, and
    // attaching is done by addView. This keeps root equal to the layout's own root in every case,
    // which bind relies on. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_sticker_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStickerInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks to the shared error code below with id already set to the ID it
    // looked for. Lookups run in the listed order, so only the first missing view is reported: if
    // both the logo and the oss text are absent, id is R.id.information_dialog_logo at the break
    // and the oss check never runs.
    missingId: {
      id = R.id.information_dialog_animations;
      TextView informationDialogAnimations = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogAnimations == null) {
        break missingId;
      }

      id = R.id.information_dialog_facebook;
      ImageView informationDialogFacebook = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogFacebook == null) {
        break missingId;
      }

      id = R.id.information_dialog_facebook_container;
      // The lookup's generic return type is inferred from this variable, so a view with this ID
      // that is not a ConstraintLayout fails with ClassCastException here rather than returning
      // null.
      ConstraintLayout informationDialogFacebookContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogFacebookContainer == null) {
        break missingId;
      }

      id = R.id.information_dialog_header;
      ConstraintLayout informationDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogHeader == null) {
        break missingId;
      }

      id = R.id.information_dialog_instagram;
      ImageView informationDialogInstagram = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogInstagram == null) {
        break missingId;
      }

      id = R.id.information_dialog_instagram_container;
      ConstraintLayout informationDialogInstagramContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogInstagramContainer == null) {
        break missingId;
      }

      id = R.id.information_dialog_logo;
      ImageView informationDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogLogo == null) {
        break missingId;
      }

      id = R.id.information_dialog_oss;
      TextView informationDialogOss = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogOss == null) {
        break missingId;
      }

      id = R.id.information_dialog_text;
      TextView informationDialogText = ViewBindings.findChildViewById(rootView, id);
      if (informationDialogText == null) {
        break missingId;
      }

      // All nine references are non-null here; the root cast still requires the layout's top-level
      // view to be a ConstraintLayout.
      return new CustomStickerInformationBinding((ConstraintLayout) rootView,
          informationDialogAnimations, informationDialogFacebook, informationDialogFacebookContainer,
          informationDialogHeader, informationDialogInstagram, informationDialogInstagramContainer,
          informationDialogLogo, informationDialogOss, informationDialogText);
    }
    // Converts the stored ID into its resource name so the message identifies the missing view by
    // its XML ID, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
