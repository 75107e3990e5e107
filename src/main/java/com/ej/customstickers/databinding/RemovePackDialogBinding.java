/*
 * Gives typed access to the two buttons and two text views of the remove_pack_dialog layout.
 * Callers either inflate the layout through an inflate overload, which passes the new root to
 * bind, or call bind on a tree they already have. bind checks all four ids and throws rather than
 * return a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

public final class RemovePackDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout must have
   * one as its root element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button removePackDialogCancelBtn;

  @NonNull
  public final Button removePackDialogDeleteBtn;

  @NonNull
  public final TextView removePackDialogDescription;

  @NonNull
  public final TextView removePackDialogTitle;

  private RemovePackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button removePackDialogCancelBtn, @NonNull Button removePackDialogDeleteBtn,
      @NonNull TextView removePackDialogDescription, @NonNull TextView removePackDialogTitle) {
    this.rootView = rootView;
    this.removePackDialogCancelBtn = removePackDialogCancelBtn;
    this.removePackDialogDeleteBtn = removePackDialogDeleteBtn;
    this.removePackDialogDescription = removePackDialogDescription;
    this.removePackDialogTitle = removePackDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovePackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; the parent is passed so the root gets matching layout
   * params, and addView does the attaching, so parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static RemovePackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remove_pack_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovePackDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups go cancel, delete, description, title. If both text views are missing, the break
    // happens at description, so only that id appears in the message.
    missingId: {
      id = R.id.remove_pack_dialog_cancel_btn;
      Button removePackDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (removePackDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.remove_pack_dialog_delete_btn;
      Button removePackDialogDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (removePackDialogDeleteBtn == null) {
        break missingId;
      }

      id = R.id.remove_pack_dialog_description;
      TextView removePackDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (removePackDialogDescription == null) {
        break missingId;
      }

      id = R.id.remove_pack_dialog_title;
      TextView removePackDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (removePackDialogTitle == null) {
        break missingId;
      }

      return new RemovePackDialogBinding((ConstraintLayout) rootView, removePackDialogCancelBtn,
          removePackDialogDeleteBtn, removePackDialogDescription, removePackDialogTitle);
    }
    // The numeric id is turned into its resource name here only for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
