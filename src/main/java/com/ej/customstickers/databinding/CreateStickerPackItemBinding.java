/*
 * Wraps the create_sticker_pack_item layout, giving typed access to its root and to one border
 * ImageView. inflate builds the tree and calls bind, which checks for that single child before
 * creating the binding.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

public final class CreateStickerPackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView createStickerPackItemBorder;

  /**
   * Holds the same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout createStickerPackItemContainer;

  private CreateStickerPackItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView createStickerPackItemBorder,
      @NonNull ConstraintLayout createStickerPackItemContainer) {
    this.rootView = rootView;
    this.createStickerPackItemBorder = createStickerPackItemBorder;
    this.createStickerPackItemContainer = createStickerPackItemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateStickerPackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateStickerPackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; addView does the attaching, so the
    // binding always wraps the item's own root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.create_sticker_pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateStickerPackItemBinding bind(@NonNull View rootView) {
    // With one required child the check is written out directly, with no labeled block, so the ID
    // appears twice: once to find the view and once to name it in the message.
    ImageView createStickerPackItemBorder = ViewBindings.findChildViewById(rootView, R.id.create_sticker_pack_item_border);
    if (createStickerPackItemBorder == null) {
      String missingId = rootView.getResources().getResourceName(R.id.create_sticker_pack_item_border);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The container is the root itself, so no lookup is made; the cast throws ClassCastException
    // if the root is not a ConstraintLayout.
    ConstraintLayout createStickerPackItemContainer = (ConstraintLayout) rootView;

    return new CreateStickerPackItemBinding((ConstraintLayout) rootView, createStickerPackItemBorder,
        createStickerPackItemContainer);
  }
}
