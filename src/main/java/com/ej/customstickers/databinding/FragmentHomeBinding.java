/*
 * Binds fragment_home, which mixes Lottie, Material and AndroidX views: two LottieAnimationViews,
 * two TextViews, a FloatingActionButton and a RecyclerView. Either inflate overload builds the
 * tree and calls bind, which resolves the six children in order and throws on the first one
 * missing. The resulting object only holds final references, and getRoot returns the
 * ConstraintLayout passed to bind.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ej.customstickers.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView so callers can use the animation API directly without casting.
   */
  @NonNull
  public final LottieAnimationView homeArrowDown;

  @NonNull
  public final TextView homeCreateFirstStickerText;

  @NonNull
  public final FloatingActionButton homeFab;

  @NonNull
  public final RecyclerView homeRv;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final LottieAnimationView homeWelcome;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView homeArrowDown,
      @NonNull TextView homeCreateFirstStickerText, @NonNull FloatingActionButton homeFab,
      @NonNull RecyclerView homeRv, @NonNull TextView homeTitle,
      @NonNull LottieAnimationView homeWelcome) {
    this.rootView = rootView;
    this.homeArrowDown = homeArrowDown;
    this.homeCreateFirstStickerText = homeCreateFirstStickerText;
    this.homeFab = homeFab;
    this.homeRv = homeRv;
    this.homeTitle = homeTitle;
    this.homeWelcome = homeWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; addView attaches the root afterwards,
    // so the binding always wraps the layout's own root and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The six lookups run in ID order and share one exit. Example: if home_fab is missing, id
    // holds R.id.home_fab when the block is left, and home_rv, home_title and home_welcome are
    // never checked.
    missingId: {
      id = R.id.home_arrow_down;
      LottieAnimationView homeArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (homeArrowDown == null) {
        break missingId;
      }

      id = R.id.home_create_first_sticker_text;
      TextView homeCreateFirstStickerText = ViewBindings.findChildViewById(rootView, id);
      if (homeCreateFirstStickerText == null) {
        break missingId;
      }

      id = R.id.home_fab;
      // The result must really be a FloatingActionButton, since the inferred generic type makes a
      // view of another class fail here with ClassCastException.
      FloatingActionButton homeFab = ViewBindings.findChildViewById(rootView, id);
      if (homeFab == null) {
        break missingId;
      }

      id = R.id.home_rv;
      RecyclerView homeRv = ViewBindings.findChildViewById(rootView, id);
      if (homeRv == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.home_welcome;
      LottieAnimationView homeWelcome = ViewBindings.findChildViewById(rootView, id);
      if (homeWelcome == null) {
        break missingId;
      }

      // Reached only when all six views are found; the root cast requires a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeArrowDown,
          homeCreateFirstStickerText, homeFab, homeRv, homeTitle, homeWelcome);
    }
    // Builds the message from the resource name of the first ID not found, so it points at the XML
    // ID to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
