/*
 * Binds fragment_category_packs: a RecyclerView and a title TextView under a ConstraintLayout
 * root. inflate passes the new root to bind, which looks up both children before building the
 * binding. If either child is absent, it throws with the resource name of the first missing ID.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

public final class FragmentCategoryPacksBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout rather than the plain View that
   * ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryPacksRv;

  @NonNull
  public final TextView categoryPacksTitle;

  private FragmentCategoryPacksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryPacksRv, @NonNull TextView categoryPacksTitle) {
    this.rootView = rootView;
    this.categoryPacksRv = categoryPacksRv;
    this.categoryPacksTitle = categoryPacksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. addView attaches the root afterwards,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryPacksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The RecyclerView is checked first, so if both children are missing the message names
    // category_packs_rv.
    missingId: {
      id = R.id.category_packs_rv;
      RecyclerView categoryPacksRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryPacksRv == null) {
        break missingId;
      }

      id = R.id.category_packs_title;
      TextView categoryPacksTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryPacksTitle == null) {
        break missingId;
      }

      // Both children are non-null at this point; the cast fails with ClassCastException unless
      // the root is a ConstraintLayout.
      return new FragmentCategoryPacksBinding((ConstraintLayout) rootView, categoryPacksRv,
          categoryPacksTitle);
    }
    // Resolves the ID left in id by the failed check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
