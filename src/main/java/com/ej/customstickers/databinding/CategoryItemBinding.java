/*
 * Binds the category_item layout, holding its ConstraintLayout root and four required children: a
 * CardView, an ImageView, a ShimmerFrameLayout from the shimmer library and a TextView. The
 * inflate overloads inflate the layout and call bind. bind resolves the four ids in order and
 * returns a binding only when all exist, otherwise throwing a NullPointerException that names the
 * first missing id.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView categoryItemCv;

  @NonNull
  public final ImageView categoryItemImage;

  /**
   * Kept as its concrete ShimmerFrameLayout type so the shimmer library's own methods are callable
   * without a cast; a different class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout categoryItemShimmer;

  @NonNull
  public final TextView categoryItemText;

  private CategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView categoryItemCv,
      @NonNull ImageView categoryItemImage, @NonNull ShimmerFrameLayout categoryItemShimmer,
      @NonNull TextView categoryItemText) {
    this.rootView = rootView;
    this.categoryItemCv = categoryItemCv;
    this.categoryItemImage = categoryItemImage;
    this.categoryItemShimmer = categoryItemShimmer;
    this.categoryItemText = categoryItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is added by parent.addView after
   * inflation, never by the inflater itself.
   */
  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is card, image, shimmer, text; if several views are missing, only the first in
    // that order is reported.
    missingId: {
      id = R.id.category_item_cv;
      CardView categoryItemCv = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemCv == null) {
        break missingId;
      }

      id = R.id.category_item_image;
      ImageView categoryItemImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemImage == null) {
        break missingId;
      }

      id = R.id.category_item_shimmer;
      ShimmerFrameLayout categoryItemShimmer = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemShimmer == null) {
        break missingId;
      }

      id = R.id.category_item_text;
      TextView categoryItemText = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, the only check on rootView's own class.
      return new CategoryItemBinding((ConstraintLayout) rootView, categoryItemCv, categoryItemImage,
          categoryItemShimmer, categoryItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
