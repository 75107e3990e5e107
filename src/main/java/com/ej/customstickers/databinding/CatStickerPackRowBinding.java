/*
 * Gives typed access to the fifteen required views of the cat_sticker_pack_row layout, plus its
 * ConstraintLayout root. Those views are three nested ConstraintLayouts, eight ImageViews
 * (including four numbered image slots), two TextViews, a Space and a Guideline. The inflate
 * overloads inflate R.layout.cat_sticker_pack_row and pass the root to bind. bind looks up each id
 * in a fixed order and stops at the first one missing. When the row is inflated against a parent
 * with attachToParent false, the parent only supplies layout params and the root stays detached
 * until the caller adds it.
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

public final class CatStickerPackRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by id, separate from the private rootView even though both have
   * the same class.
   */
  @NonNull
  public final ConstraintLayout catStickerPackContainer;

  @NonNull
  public final ConstraintLayout catStickerPackRowAddBtnContainer;

  /**
   * Typed as ImageView, so bind requires an ImageView or subclass under
   * cat_sticker_pack_row_add_container.
   */
  @NonNull
  public final ImageView catStickerPackRowAddContainer;

  @NonNull
  public final ImageView catStickerPackRowAddIcon;

  @NonNull
  public final ImageView catStickerPackRowAddedIcon;

  @NonNull
  public final TextView catStickerPackRowAuthor;

  @NonNull
  public final ImageView catStickerPackRowDot;

  /**
   * The four numbered slots are separate fields, not an array, so code that fills them must
   * address catStickerPackRowImage1 through catStickerPackRowImage4 one by one.
   */
  @NonNull
  public final ImageView catStickerPackRowImage1;

  @NonNull
  public final ImageView catStickerPackRowImage2;

  @NonNull
  public final ImageView catStickerPackRowImage3;

  @NonNull
  public final ImageView catStickerPackRowImage4;

  /**
   * A Space draws nothing, yet it is still required: bind throws if no view has this id.
   */
  @NonNull
  public final Space catStickerPackRowSpacer;

  @NonNull
  public final TextView catStickerPackRowTitle;

  @NonNull
  public final ConstraintLayout catStickerPackRowTitleContainer;

  /**
   * The Guideline is a ConstraintLayout helper view, but bind treats it like every other required
   * view, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Private and unchecked; the arguments are non-null only because bind tests each one before
   * calling.
   */
  private CatStickerPackRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout catStickerPackContainer,
      @NonNull ConstraintLayout catStickerPackRowAddBtnContainer,
      @NonNull ImageView catStickerPackRowAddContainer,
      @NonNull ImageView catStickerPackRowAddIcon, @NonNull ImageView catStickerPackRowAddedIcon,
      @NonNull TextView catStickerPackRowAuthor, @NonNull ImageView catStickerPackRowDot,
      @NonNull ImageView catStickerPackRowImage1, @NonNull ImageView catStickerPackRowImage2,
      @NonNull ImageView catStickerPackRowImage3, @NonNull ImageView catStickerPackRowImage4,
      @NonNull Space catStickerPackRowSpacer, @NonNull TextView catStickerPackRowTitle,
      @NonNull ConstraintLayout catStickerPackRowTitleContainer, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.catStickerPackContainer = catStickerPackContainer;
    this.catStickerPackRowAddBtnContainer = catStickerPackRowAddBtnContainer;
    this.catStickerPackRowAddContainer = catStickerPackRowAddContainer;
    this.catStickerPackRowAddIcon = catStickerPackRowAddIcon;
    this.catStickerPackRowAddedIcon = catStickerPackRowAddedIcon;
    this.catStickerPackRowAuthor = catStickerPackRowAuthor;
    this.catStickerPackRowDot = catStickerPackRowDot;
    this.catStickerPackRowImage1 = catStickerPackRowImage1;
    this.catStickerPackRowImage2 = catStickerPackRowImage2;
    this.catStickerPackRowImage3 = catStickerPackRowImage3;
    this.catStickerPackRowImage4 = catStickerPackRowImage4;
    this.catStickerPackRowSpacer = catStickerPackRowSpacer;
    this.catStickerPackRowTitle = catStickerPackRowTitle;
    this.catStickerPackRowTitleContainer = catStickerPackRowTitleContainer;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatStickerPackRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since otherwise parent.addView
   * dereferences it. Passing parent to the inflater lets the root get layout params matched to it,
   * while attachment happens only through addView.
   */
  @NonNull
  public static CatStickerPackRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cat_sticker_pack_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a row tree inflated elsewhere; rootView must be a ConstraintLayout for the cast
   * at construction to succeed.
   */
  @NonNull
  public static CatStickerPackRowBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return inside this block straight to the error path below it.
    missingId: {
      // id is updated before every lookup so that it always names the view currently being
      // searched for.
      id = R.id.cat_sticker_pack_container;
      ConstraintLayout catStickerPackContainer = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackContainer == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_add_btn_container;
      ConstraintLayout catStickerPackRowAddBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowAddBtnContainer == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_add_container;
      ImageView catStickerPackRowAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowAddContainer == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_add_icon;
      ImageView catStickerPackRowAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowAddIcon == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_added_icon;
      ImageView catStickerPackRowAddedIcon = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowAddedIcon == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_author;
      TextView catStickerPackRowAuthor = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowAuthor == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_dot;
      ImageView catStickerPackRowDot = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowDot == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_image_1;
      ImageView catStickerPackRowImage1 = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowImage1 == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_image_2;
      ImageView catStickerPackRowImage2 = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowImage2 == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_image_3;
      ImageView catStickerPackRowImage3 = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowImage3 == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_image_4;
      ImageView catStickerPackRowImage4 = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowImage4 == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_spacer;
      Space catStickerPackRowSpacer = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowSpacer == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_title;
      TextView catStickerPackRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowTitle == null) {
        break missingId;
      }

      id = R.id.cat_sticker_pack_row_title_container;
      ConstraintLayout catStickerPackRowTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (catStickerPackRowTitleContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views, so the binding is complete
      // when returned.
      return new CatStickerPackRowBinding((ConstraintLayout) rootView, catStickerPackContainer,
          catStickerPackRowAddBtnContainer, catStickerPackRowAddContainer,
          catStickerPackRowAddIcon, catStickerPackRowAddedIcon, catStickerPackRowAuthor,
          catStickerPackRowDot, catStickerPackRowImage1, catStickerPackRowImage2,
          catStickerPackRowImage3, catStickerPackRowImage4, catStickerPackRowSpacer,
          catStickerPackRowTitle, catStickerPackRowTitleContainer, guideline);
    }
    // id holds the last value assigned, the one whose lookup failed: for example, a missing spacer
    // leaves id at R.id.cat_sticker_pack_row_spacer, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate does not catch it and it reaches the inflate caller
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
