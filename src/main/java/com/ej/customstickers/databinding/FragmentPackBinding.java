/*
 * Binds fragment_pack: author and title TextViews, a Button and a RecyclerView under a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind, which looks up the
 * four children in order and constructs the binding only when all are present. Its fields are
 * final, so a binding never changes which views it points to.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

public final class FragmentPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView packAuthor;

  @NonNull
  public final Button packBtn;

  @NonNull
  public final RecyclerView packRv;

  @NonNull
  public final TextView packTitle;

  /**
   * Private, so every instance comes from bind with all four children already confirmed non-null.
   */
  private FragmentPackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView packAuthor,
      @NonNull Button packBtn, @NonNull RecyclerView packRv, @NonNull TextView packTitle) {
    this.rootView = rootView;
    this.packAuthor = packAuthor;
    this.packBtn = packBtn;
    this.packRv = packRv;
    this.packTitle = packTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching; the parent lends layout parameters and addView
    // attaches the root, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup. If pack_author and pack_btn are found but pack_rv is not, the
    // break leaves id at R.id.pack_rv and pack_title is skipped.
    missingId: {
      id = R.id.pack_author;
      TextView packAuthor = ViewBindings.findChildViewById(rootView, id);
      if (packAuthor == null) {
        break missingId;
      }

      id = R.id.pack_btn;
      Button packBtn = ViewBindings.findChildViewById(rootView, id);
      if (packBtn == null) {
        break missingId;
      }

      id = R.id.pack_rv;
      RecyclerView packRv = ViewBindings.findChildViewById(rootView, id);
      if (packRv == null) {
        break missingId;
      }

      id = R.id.pack_title;
      TextView packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      // Every child is found by now; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentPackBinding((ConstraintLayout) rootView, packAuthor, packBtn, packRv,
          packTitle);
    }
    // Turns the last attempted ID into its resource name, so the exception names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
