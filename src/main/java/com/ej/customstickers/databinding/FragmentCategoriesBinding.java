/*
 * Binds fragment_categories, which holds a title TextView, a second TextView named for the
 * no-categories case, and a RecyclerView under a ConstraintLayout root. Inflation feeds bind,
 * which checks the three views in order and throws, naming the first one absent. Callers keep the
 * binding and read its final fields.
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

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoriesTitle;

  /**
   * Bound unconditionally alongside categoryRv; nothing here decides which of the two is visible.
   */
  @NonNull
  public final TextView categoryNoCatsText;

  @NonNull
  public final RecyclerView categoryRv;

  private FragmentCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoriesTitle, @NonNull TextView categoryNoCatsText,
      @NonNull RecyclerView categoryRv) {
    this.rootView = rootView;
    this.categoriesTitle = categoriesTitle;
    this.categoryNoCatsText = categoryNoCatsText;
    this.categoryRv = categoryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a parent lets the root take layout parameters from
    // that parent. Attachment happens only through addView, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup. If categories_title is found but category_no_cats_text is not,
    // the break leaves id at R.id.category_no_cats_text and category_rv is never looked up.
    missingId: {
      id = R.id.categories_title;
      TextView categoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTitle == null) {
        break missingId;
      }

      id = R.id.category_no_cats_text;
      TextView categoryNoCatsText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNoCatsText == null) {
        break missingId;
      }

      id = R.id.category_rv;
      RecyclerView categoryRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryRv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a ConstraintLayout root.
      return new FragmentCategoriesBinding((ConstraintLayout) rootView, categoriesTitle,
          categoryNoCatsText, categoryRv);
    }
    // Names the missing view by its resource name; throwing means no binding with a null field is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
