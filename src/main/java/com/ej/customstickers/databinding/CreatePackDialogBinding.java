/*
 * Gives typed access to the views of the create_pack_dialog layout so callers need no lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind, which finds
 * seven child views by ID and hands them, with the root cast to ConstraintLayout, to the private
 * constructor. Every field is final and set once, and getRoot returns the same root that bind
 * received.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreatePackDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose ConstraintLayout return type narrows the View
   * that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The name and author inputs each come as a pair: the TextInputEditText holding the text and the
   * TextInputLayout around it, each bound by its own ID.
   */
  @NonNull
  public final TextInputEditText createPackDialogAuthor;

  @NonNull
  public final TextInputLayout createPackDialogAuthorLayout;

  @NonNull
  public final Button createPackDialogCancelBtn;

  @NonNull
  public final Button createPackDialogCreateBtn;

  @NonNull
  public final TextInputEditText createPackDialogName;

  @NonNull
  public final TextInputLayout createPackDialogNameLayout;

  @NonNull
  public final TextView createPackDialogTitle;

  private CreatePackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText createPackDialogAuthor,
      @NonNull TextInputLayout createPackDialogAuthorLayout,
      @NonNull Button createPackDialogCancelBtn, @NonNull Button createPackDialogCreateBtn,
      @NonNull TextInputEditText createPackDialogName,
      @NonNull TextInputLayout createPackDialogNameLayout, @NonNull TextView createPackDialogTitle) {
    this.rootView = rootView;
    this.createPackDialogAuthor = createPackDialogAuthor;
    this.createPackDialogAuthorLayout = createPackDialogAuthorLayout;
    this.createPackDialogCancelBtn = createPackDialogCancelBtn;
    this.createPackDialogCreateBtn = createPackDialogCreateBtn;
    this.createPackDialogName = createPackDialogName;
    this.createPackDialogNameLayout = createPackDialogNameLayout;
    this.createPackDialogTitle = createPackDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatePackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent only supplies layout
    // parameters, and addView attaches the root afterwards, so root is always the layout's own
    // root, which bind needs. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.create_pack_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatePackDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks to the shared error code below, and id still holds the ID just
    // tried. Example: if the author field and its layout are found but the cancel button is not,
    // the break leaves id at R.id.create_pack_dialog_cancel_btn and the later checks never run.
    missingId: {
      id = R.id.create_pack_dialog_author;
      TextInputEditText createPackDialogAuthor = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogAuthor == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_author_layout;
      TextInputLayout createPackDialogAuthorLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogAuthorLayout == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_cancel_btn;
      Button createPackDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_create_btn;
      Button createPackDialogCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogCreateBtn == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_name;
      TextInputEditText createPackDialogName = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogName == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_name_layout;
      TextInputLayout createPackDialogNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogNameLayout == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_title;
      TextView createPackDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CreatePackDialogBinding((ConstraintLayout) rootView, createPackDialogAuthor,
          createPackDialogAuthorLayout, createPackDialogCancelBtn, createPackDialogCreateBtn,
          createPackDialogName, createPackDialogNameLayout, createPackDialogTitle);
    }
    // Turns the numeric ID into its resource name so the message names the missing view; throwing
    // means a caller never gets a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
