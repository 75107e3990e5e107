/*
 * Holds typed references to the views of the sticker_pack_row layout: four preview images, title
 * and author texts, add, added, delete and dot icons, nested containers, a guideline and a spacer.
 * There is one creation path: inflate builds the tree from the layout resource and calls bind, or
 * a caller passes an existing tree to bind directly. bind resolves all sixteen child ids in a
 * fixed order and reaches the private constructor only when none is missing, so a returned binding
 * never has a null field.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

/**
 * Fields are final and public, so callers read views straight from them, and none can be
 * reassigned after bind returns.
 */
public final class StickerPackRowBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as ConstraintLayout and exposed by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Guideline, so the view with this id must really be one. findChildViewById is generic,
   * so a view of another class fails with ClassCastException at the assignment in bind, not with
   * the missing-view message.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout stickerPackRowAddBtnContainer;

  @NonNull
  public final ImageView stickerPackRowAddContainer;

  @NonNull
  public final ImageView stickerPackRowAddIcon;

  @NonNull
  public final ImageView stickerPackRowAddedIcon;

  @NonNull
  public final TextView stickerPackRowAuthor;

  @NonNull
  public final ConstraintLayout stickerPackRowContainer;

  @NonNull
  public final ImageView stickerPackRowDelete;

  @NonNull
  public final ImageView stickerPackRowDot;

  /**
   * The four preview images are separate fields, image 1 to 4, rather than an array, so code that
   * walks them has to name each one.
   */
  @NonNull
  public final ImageView stickerPackRowImage1;

  @NonNull
  public final ImageView stickerPackRowImage2;

  @NonNull
  public final ImageView stickerPackRowImage3;

  @NonNull
  public final ImageView stickerPackRowImage4;

  /**
   * Space, like Guideline, is a distinct class, so a plain View carrying this id would not satisfy
   * the typed lookup in bind.
   */
  @NonNull
  public final Space stickerPackRowSpacer;

  @NonNull
  public final TextView stickerPackRowTitle;

  @NonNull
  public final ConstraintLayout stickerPackRowTitleContainer;

  /**
   * Takes sixteen child views plus the root and assigns them without checks, because bind has
   * already rejected every null.
   */
  private StickerPackRowBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout stickerPackRowAddBtnContainer,
      @NonNull ImageView stickerPackRowAddContainer, @NonNull ImageView stickerPackRowAddIcon,
      @NonNull ImageView stickerPackRowAddedIcon, @NonNull TextView stickerPackRowAuthor,
      @NonNull ConstraintLayout stickerPackRowContainer, @NonNull ImageView stickerPackRowDelete,
      @NonNull ImageView stickerPackRowDot, @NonNull ImageView stickerPackRowImage1,
      @NonNull ImageView stickerPackRowImage2, @NonNull ImageView stickerPackRowImage3,
      @NonNull ImageView stickerPackRowImage4, @NonNull Space stickerPackRowSpacer,
      @NonNull TextView stickerPackRowTitle,
      @NonNull ConstraintLayout stickerPackRowTitleContainer) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.stickerPackRowAddBtnContainer = stickerPackRowAddBtnContainer;
    this.stickerPackRowAddContainer = stickerPackRowAddContainer;
    this.stickerPackRowAddIcon = stickerPackRowAddIcon;
    this.stickerPackRowAddedIcon = stickerPackRowAddedIcon;
    this.stickerPackRowAuthor = stickerPackRowAuthor;
    this.stickerPackRowContainer = stickerPackRowContainer;
    this.stickerPackRowDelete = stickerPackRowDelete;
    this.stickerPackRowDot = stickerPackRowDot;
    this.stickerPackRowImage1 = stickerPackRowImage1;
    this.stickerPackRowImage2 = stickerPackRowImage2;
    this.stickerPackRowImage3 = stickerPackRowImage3;
    this.stickerPackRowImage4 = stickerPackRowImage4;
    this.stickerPackRowSpacer = stickerPackRowSpacer;
    this.stickerPackRowTitle = stickerPackRowTitle;
    this.stickerPackRowTitleContainer = stickerPackRowTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a row built with no parent: the inflater then derives no layout params for the
   * root, and nothing is attached.
   */
  @NonNull
  public static StickerPackRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never forwarded to the inflater. The parent only supplies layout params, and
   * attaching happens afterwards through addView, which needs parent to be non-null.
   */
  @NonNull
  public static StickerPackRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticker_pack_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerPackRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ids are checked in alphabetical order, starting with guideline. If sticker_pack_row_dot and
    // sticker_pack_row_spacer were both absent, the first eight lookups succeed and the ninth
    // breaks with id set to the dot's id. The spacer is never reached, so only the dot is named.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_add_btn_container;
      ConstraintLayout stickerPackRowAddBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowAddBtnContainer == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_add_container;
      ImageView stickerPackRowAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowAddContainer == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_add_icon;
      ImageView stickerPackRowAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowAddIcon == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_added_icon;
      ImageView stickerPackRowAddedIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowAddedIcon == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_author;
      TextView stickerPackRowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowAuthor == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_container;
      ConstraintLayout stickerPackRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowContainer == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_delete;
      ImageView stickerPackRowDelete = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowDelete == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_dot;
      ImageView stickerPackRowDot = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowDot == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_image_1;
      ImageView stickerPackRowImage1 = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowImage1 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_image_2;
      ImageView stickerPackRowImage2 = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowImage2 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_image_3;
      ImageView stickerPackRowImage3 = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowImage3 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_image_4;
      ImageView stickerPackRowImage4 = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowImage4 == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_spacer;
      Space stickerPackRowSpacer = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowSpacer == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_title;
      TextView stickerPackRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowTitle == null) {
        break missingId;
      }

      id = R.id.sticker_pack_row_title_container;
      ConstraintLayout stickerPackRowTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackRowTitleContainer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null; the cast requires the bound root
      // itself to be a ConstraintLayout.
      return new StickerPackRowBinding((ConstraintLayout) rootView, guideline,
          stickerPackRowAddBtnContainer, stickerPackRowAddContainer, stickerPackRowAddIcon,
          stickerPackRowAddedIcon, stickerPackRowAuthor, stickerPackRowContainer,
          stickerPackRowDelete, stickerPackRowDot, stickerPackRowImage1, stickerPackRowImage2,
          stickerPackRowImage3, stickerPackRowImage4, stickerPackRowSpacer, stickerPackRowTitle,
          stickerPackRowTitleContainer);
    }
    // After a break, id names the missing view; its resource name is built only on this failure
    // path and thrown inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
