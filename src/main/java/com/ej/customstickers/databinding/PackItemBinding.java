/*
 * Binds pack_item, a ConstraintLayout root holding one ImageView. inflate builds the tree and bind
 * checks for the ImageView before creating the binding.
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

public final class PackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView packItemIv;

  private PackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView packItemIv) {
    this.rootView = rootView;
    this.packItemIv = packItemIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView attaches the root, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackItemBinding bind(@NonNull View rootView) {
    // With one required child, the check is written out directly; the ID constant appears twice,
    // once to find the view and once to name it in the message.
    ImageView packItemIv = ViewBindings.findChildViewById(rootView, R.id.pack_item_iv);
    if (packItemIv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.pack_item_iv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is thrown.
    return new PackItemBinding((ConstraintLayout) rootView, packItemIv);
  }
}
