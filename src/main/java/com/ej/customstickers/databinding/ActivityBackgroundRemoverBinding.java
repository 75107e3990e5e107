/*
 * View binding for the background remover screen: it ties the layout resource
 * activity_background_remover to typed references to its child views. Control runs inflate → bind
 * → private constructor: inflate creates the view tree, bind finds every required child by id in a
 * fixed order, and the constructor stores them in final public fields for the screen code to use.
 * bind can also be called alone on a view tree that was inflated elsewhere. If any required child
 * is absent, bind builds no binding and throws NullPointerException naming the first id in lookup
 * order that it could not find.
 */
package com.ej.customstickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ej.customstickers.R;
import com.ej.customstickers.ui.main.fragments.backgroundremover.BrushImageView;
import com.ej.customstickers.ui.main.fragments.backgroundremover.FreeHandView;
import com.ej.customstickers.ui.main.fragments.backgroundremover.TouchImageView;

public final class ActivityBackgroundRemoverBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as
   * backgroundRemoverContainer because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoContainer;

  @NonNull
  public final ImageView autoIv;

  @NonNull
  public final TextView autoText;

  @NonNull
  public final ConstraintLayout backgroundRemoverActions;

  /**
   * Declared as the app's own BrushImageView, so the layout must give this id a view of that class
   * or a subclass. A different class makes the generic lookup in bind fail with ClassCastException
   * at the assignment, not with the missing-view error.
   */
  @NonNull
  public final BrushImageView backgroundRemoverBiv;

  @NonNull
  public final ConstraintLayout backgroundRemoverBottomBar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout backgroundRemoverContainer;

  /**
   * Like the BrushImageView field, this is an app-defined view type, so the class declared in the
   * layout must match or bind throws ClassCastException.
   */
  @NonNull
  public final FreeHandView backgroundRemoverFhv;

  @NonNull
  public final ConstraintLayout backgroundRemoverFirstContainer;

  @NonNull
  public final ImageView backgroundRemoverHeader;

  @NonNull
  public final ImageView backgroundRemoverLogo;

  @NonNull
  public final SeekBar backgroundRemoverMeasure;

  @NonNull
  public final TextView backgroundRemoverMeasureText;

  @NonNull
  public final SeekBar backgroundRemoverOffset;

  @NonNull
  public final ConstraintLayout backgroundRemoverOffsetContainer;

  @NonNull
  public final ImageView backgroundRemoverOffsetIv;

  @NonNull
  public final TextView backgroundRemoverOffsetText;

  @NonNull
  public final ProgressBar backgroundRemoverProgress;

  @NonNull
  public final ImageView backgroundRemoverRedo;

  @NonNull
  public final ImageView backgroundRemoverSave;

  @NonNull
  public final ImageView backgroundRemoverSize;

  @NonNull
  public final ConstraintLayout backgroundRemoverSizeContainer;

  /**
   * App-defined TouchImageView; the same type-match rule as the other custom view fields applies.
   */
  @NonNull
  public final TouchImageView backgroundRemoverTiv;

  @NonNull
  public final ImageView backgroundRemoverUndo;

  @NonNull
  public final ConstraintLayout backgroundViewController;

  @NonNull
  public final ConstraintLayout brushContainer;

  @NonNull
  public final ImageView brushIv;

  @NonNull
  public final TextView brushText;

  @NonNull
  public final ConstraintLayout gestureContainer;

  @NonNull
  public final ImageView gestureIv;

  @NonNull
  public final TextView gestureText;

  @NonNull
  public final ConstraintLayout zoomContainer;

  @NonNull
  public final ImageView zoomIv;

  @NonNull
  public final TextView zoomText;

  private ActivityBackgroundRemoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoContainer, @NonNull ImageView autoIv, @NonNull TextView autoText,
      @NonNull ConstraintLayout backgroundRemoverActions,
      @NonNull BrushImageView backgroundRemoverBiv,
      @NonNull ConstraintLayout backgroundRemoverBottomBar,
      @NonNull ConstraintLayout backgroundRemoverContainer,
      @NonNull FreeHandView backgroundRemoverFhv,
      @NonNull ConstraintLayout backgroundRemoverFirstContainer,
      @NonNull ImageView backgroundRemoverHeader, @NonNull ImageView backgroundRemoverLogo,
      @NonNull SeekBar backgroundRemoverMeasure, @NonNull TextView backgroundRemoverMeasureText,
      @NonNull SeekBar backgroundRemoverOffset,
      @NonNull ConstraintLayout backgroundRemoverOffsetContainer,
      @NonNull ImageView backgroundRemoverOffsetIv, @NonNull TextView backgroundRemoverOffsetText,
      @NonNull ProgressBar backgroundRemoverProgress, @NonNull ImageView backgroundRemoverRedo,
      @NonNull ImageView backgroundRemoverSave, @NonNull ImageView backgroundRemoverSize,
      @NonNull ConstraintLayout backgroundRemoverSizeContainer,
      @NonNull TouchImageView backgroundRemoverTiv, @NonNull ImageView backgroundRemoverUndo,
      @NonNull ConstraintLayout backgroundViewController,
      @NonNull ConstraintLayout brushContainer, @NonNull ImageView brushIv,
      @NonNull TextView brushText, @NonNull ConstraintLayout gestureContainer,
      @NonNull ImageView gestureIv, @NonNull TextView gestureText,
      @NonNull ConstraintLayout zoomContainer, @NonNull ImageView zoomIv,
      @NonNull TextView zoomText) {
    this.rootView = rootView;
    this.autoContainer = autoContainer;
    this.autoIv = autoIv;
    this.autoText = autoText;
    this.backgroundRemoverActions = backgroundRemoverActions;
    this.backgroundRemoverBiv = backgroundRemoverBiv;
    this.backgroundRemoverBottomBar = backgroundRemoverBottomBar;
    this.backgroundRemoverContainer = backgroundRemoverContainer;
    this.backgroundRemoverFhv = backgroundRemoverFhv;
    this.backgroundRemoverFirstContainer = backgroundRemoverFirstContainer;
    this.backgroundRemoverHeader = backgroundRemoverHeader;
    this.backgroundRemoverLogo = backgroundRemoverLogo;
    this.backgroundRemoverMeasure = backgroundRemoverMeasure;
    this.backgroundRemoverMeasureText = backgroundRemoverMeasureText;
    this.backgroundRemoverOffset = backgroundRemoverOffset;
    this.backgroundRemoverOffsetContainer = backgroundRemoverOffsetContainer;
    this.backgroundRemoverOffsetIv = backgroundRemoverOffsetIv;
    this.backgroundRemoverOffsetText = backgroundRemoverOffsetText;
    this.backgroundRemoverProgress = backgroundRemoverProgress;
    this.backgroundRemoverRedo = backgroundRemoverRedo;
    this.backgroundRemoverSave = backgroundRemoverSave;
    this.backgroundRemoverSize = backgroundRemoverSize;
    this.backgroundRemoverSizeContainer = backgroundRemoverSizeContainer;
    this.backgroundRemoverTiv = backgroundRemoverTiv;
    this.backgroundRemoverUndo = backgroundRemoverUndo;
    this.backgroundViewController = backgroundViewController;
    this.brushContainer = brushContainer;
    this.brushIv = brushIv;
    this.brushText = brushText;
    this.gestureContainer = gestureContainer;
    this.gestureIv = gestureIv;
    this.gestureText = gestureText;
    this.zoomContainer = zoomContainer;
    this.zoomIv = zoomIv;
    this.zoomText = zoomText;
  }

  /**
   * Returns the root view that was handed to bind. For inflate, that is the top view of
   * activity_background_remover.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Without a parent, LayoutInflater creates no
   * LayoutParams for the root, so the root's layout_ attributes from the XML take effect only once
   * the caller adds it to a container.
   */
  @NonNull
  public static ActivityBackgroundRemoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundRemoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root view and not the parent,
    // which bind needs. A non-null parent is still passed so that it can supply LayoutParams
    // matching the root's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_background_remover, parent, false);
    // Attaching is done by hand after inflation. attachToParent true requires a non-null parent:
    // with a null parent, addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built only after any attach, so a failing bind leaves the view already added
    // to the parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required ids, and the view itself must be a
   * ConstraintLayout because it is cast twice. Lookups run in the order the fields are declared,
   * so when several ids are missing, only the first one in that order is reported.
   */
  @NonNull
  public static ActivityBackgroundRemoverBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, and reaching the final
    // return inside means every lookup succeeded.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // The code after the block turns that id into a resource name.
      id = R.id.auto_container;
      // findChildViewById is generic, so the result type is taken from the variable it is assigned
      // to. A view with the right id but the wrong class causes ClassCastException here instead of
      // a break.
      ConstraintLayout autoContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoContainer == null) {
        break missingId;
      }

      id = R.id.auto_iv;
      ImageView autoIv = ViewBindings.findChildViewById(rootView, id);
      if (autoIv == null) {
        break missingId;
      }

      id = R.id.auto_text;
      TextView autoText = ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.background_remover_actions;
      ConstraintLayout backgroundRemoverActions = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverActions == null) {
        break missingId;
      }

      id = R.id.background_remover_biv;
      BrushImageView backgroundRemoverBiv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverBiv == null) {
        break missingId;
      }

      id = R.id.background_remover_bottom_bar;
      ConstraintLayout backgroundRemoverBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverBottomBar == null) {
        break missingId;
      }

      // This step only casts the root, so it cannot break. If the root is not a ConstraintLayout,
      // the cast throws ClassCastException, and the missing-view message is not produced.
      ConstraintLayout backgroundRemoverContainer = (ConstraintLayout) rootView;

      // From here the lookups use the same pattern: assign id, look the view up, break if it is
      // null.
      id = R.id.background_remover_fhv;
      FreeHandView backgroundRemoverFhv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverFhv == null) {
        break missingId;
      }

      id = R.id.background_remover_first_container;
      ConstraintLayout backgroundRemoverFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverFirstContainer == null) {
        break missingId;
      }

      id = R.id.background_remover_header;
      ImageView backgroundRemoverHeader = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverHeader == null) {
        break missingId;
      }

      id = R.id.background_remover_logo;
      ImageView backgroundRemoverLogo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverLogo == null) {
        break missingId;
      }

      id = R.id.background_remover_measure;
      SeekBar backgroundRemoverMeasure = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverMeasure == null) {
        break missingId;
      }

      id = R.id.background_remover_measure_text;
      TextView backgroundRemoverMeasureText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverMeasureText == null) {
        break missingId;
      }

      id = R.id.background_remover_offset;
      SeekBar backgroundRemoverOffset = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverOffset == null) {
        break missingId;
      }

      id = R.id.background_remover_offset_container;
      ConstraintLayout backgroundRemoverOffsetContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverOffsetContainer == null) {
        break missingId;
      }

      id = R.id.background_remover_offset_iv;
      ImageView backgroundRemoverOffsetIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverOffsetIv == null) {
        break missingId;
      }

      id = R.id.background_remover_offset_text;
      TextView backgroundRemoverOffsetText = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverOffsetText == null) {
        break missingId;
      }

      id = R.id.background_remover_progress;
      ProgressBar backgroundRemoverProgress = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverProgress == null) {
        break missingId;
      }

      id = R.id.background_remover_redo;
      ImageView backgroundRemoverRedo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverRedo == null) {
        break missingId;
      }

      id = R.id.background_remover_save;
      ImageView backgroundRemoverSave = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverSave == null) {
        break missingId;
      }

      id = R.id.background_remover_size;
      ImageView backgroundRemoverSize = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverSize == null) {
        break missingId;
      }

      id = R.id.background_remover_size_container;
      ConstraintLayout backgroundRemoverSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverSizeContainer == null) {
        break missingId;
      }

      // Another app-defined view type; a class mismatch here fails at the assignment, not through
      // the break.
      id = R.id.background_remover_tiv;
      TouchImageView backgroundRemoverTiv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverTiv == null) {
        break missingId;
      }

      id = R.id.background_remover_undo;
      ImageView backgroundRemoverUndo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoverUndo == null) {
        break missingId;
      }

      id = R.id.background_view_controller;
      ConstraintLayout backgroundViewController = ViewBindings.findChildViewById(rootView, id);
      if (backgroundViewController == null) {
        break missingId;
      }

      id = R.id.brush_container;
      ConstraintLayout brushContainer = ViewBindings.findChildViewById(rootView, id);
      if (brushContainer == null) {
        break missingId;
      }

      id = R.id.brush_iv;
      ImageView brushIv = ViewBindings.findChildViewById(rootView, id);
      if (brushIv == null) {
        break missingId;
      }

      id = R.id.brush_text;
      TextView brushText = ViewBindings.findChildViewById(rootView, id);
      if (brushText == null) {
        break missingId;
      }

      id = R.id.gesture_container;
      ConstraintLayout gestureContainer = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer == null) {
        break missingId;
      }

      id = R.id.gesture_iv;
      ImageView gestureIv = ViewBindings.findChildViewById(rootView, id);
      if (gestureIv == null) {
        break missingId;
      }

      id = R.id.gesture_text;
      TextView gestureText = ViewBindings.findChildViewById(rootView, id);
      if (gestureText == null) {
        break missingId;
      }

      id = R.id.zoom_container;
      ConstraintLayout zoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomContainer == null) {
        break missingId;
      }

      id = R.id.zoom_iv;
      ImageView zoomIv = ViewBindings.findChildViewById(rootView, id);
      if (zoomIv == null) {
        break missingId;
      }

      // Last lookup. If only zoom_text is absent from the layout, the break happens here and id
      // holds R.id.zoom_text.
      id = R.id.zoom_text;
      TextView zoomText = ViewBindings.findChildViewById(rootView, id);
      if (zoomText == null) {
        break missingId;
      }

      // Reached only when all lookups found their views. The root is cast again for the rootView
      // field and the same object goes into backgroundRemoverContainer.
      return new ActivityBackgroundRemoverBinding((ConstraintLayout) rootView, autoContainer,
          autoIv, autoText, backgroundRemoverActions, backgroundRemoverBiv,
          backgroundRemoverBottomBar, backgroundRemoverContainer, backgroundRemoverFhv,
          backgroundRemoverFirstContainer, backgroundRemoverHeader, backgroundRemoverLogo,
          backgroundRemoverMeasure, backgroundRemoverMeasureText, backgroundRemoverOffset,
          backgroundRemoverOffsetContainer, backgroundRemoverOffsetIv, backgroundRemoverOffsetText,
          backgroundRemoverProgress, backgroundRemoverRedo, backgroundRemoverSave,
          backgroundRemoverSize, backgroundRemoverSizeContainer, backgroundRemoverTiv,
          backgroundRemoverUndo, backgroundViewController, brushContainer, brushIv, brushText,
          gestureContainer, gestureIv, gestureText, zoomContainer, zoomIv, zoomText);
    }
    // Runs only after a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so for a missing zoom_text the message ends with id/zoom_text. The local
    // String uses the same name as the block label, which Java allows because labels and variables
    // have separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the error type for any missing required view, and the exception
    // leaves bind without returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
