/*
 * Binds the background_success_dialog layout: six required child views (two Buttons, an
 * AppCompatCheckBox, a nested ConstraintLayout and two TextViews) are found once and kept in final
 * fields next to the ConstraintLayout root. Both inflate overloads inflate the layout and hand its
 * root to bind. bind checks the ids in declaration order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;

public final class BackgroundSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backgroundRemoverSuccessCancelBtn;

  @NonNull
  public final Button backgroundRemoverSuccessSaveBtn;

  @NonNull
  public final AppCompatCheckBox backgroundSuccessDialogCheckbox;

  /**
   * A nested ConstraintLayout found by id, distinct from rootView, which bind obtains by casting
   * the view passed in.
   */
  @NonNull
  public final ConstraintLayout backgroundSuccessDialogCheckboxContainer;

  /**
   * Looked up under the create_pack_dialog_description id exactly, so renaming that id in the
   * layout requires the matching change in bind.
   */
  @NonNull
  public final TextView createPackDialogDescription;

  @NonNull
  public final TextView createPackDialogTitle;

  private BackgroundSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backgroundRemoverSuccessCancelBtn,
      @NonNull Button backgroundRemoverSuccessSaveBtn,
      @NonNull AppCompatCheckBox backgroundSuccessDialogCheckbox,
      @NonNull ConstraintLayout backgroundSuccessDialogCheckboxContainer,
      @NonNull TextView createPackDialogDescription, @NonNull TextView createPackDialogTitle) {
    this.rootView = rootView;
    this.backgroundRemoverSuccessCancelBtn = backgroundRemoverSuccessCancelBtn;
    this.backgroundRemoverSuccessSaveBtn = backgroundRemoverSuccessSaveBtn;
    this.backgroundSuccessDialogCheckbox = backgroundSuccessDialogCheckbox;
    this.backgroundSuccessDialogCheckboxContainer = backgroundSuccessDialogCheckboxContainer;
    this.createPackDialogDescription = createPackDialogDescription;
    this.createPackDialogTitle = createPackDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The inflater is never asked to attach, so
   * the returned root is the layout's own root, and parent.addView adds it afterwards.
   */
  @NonNull
  public static BackgroundSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.background_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, as the final cast requires; the first lookup that returns
   * null breaks out of the labeled block and skips construction.
   */
  @NonNull
  public static BackgroundSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still identifies the view that was
      // absent.
      id = R.id.background_remover_success_cancel_btn;
      Button backgroundRemoverSuccessCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverSuccessCancelBtn == null) {
        break missingId;
      }

      id = R.id.background_remover_success_save_btn;
      Button backgroundRemoverSuccessSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverSuccessSaveBtn == null) {
        break missingId;
      }

      id = R.id.background_success_dialog_checkbox;
      // The result is cast to AppCompatCheckBox through the local's type, so a different view
      // class under this id throws ClassCastException here, not the missing-view exception.
      AppCompatCheckBox backgroundSuccessDialogCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSuccessDialogCheckbox == null) {
        break missingId;
      }

      id = R.id.background_success_dialog_checkbox_container;
      ConstraintLayout backgroundSuccessDialogCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSuccessDialogCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_description;
      TextView createPackDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogDescription == null) {
        break missingId;
      }

      id = R.id.create_pack_dialog_title;
      TextView createPackDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (createPackDialogTitle == null) {
        break missingId;
      }

      return new BackgroundSuccessDialogBinding((ConstraintLayout) rootView,
          backgroundRemoverSuccessCancelBtn, backgroundRemoverSuccessSaveBtn,
          backgroundSuccessDialogCheckbox, backgroundSuccessDialogCheckboxContainer,
          createPackDialogDescription, createPackDialogTitle);
    }
    // Runs only after a break; the numeric id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
