/*
 * Wraps the promoted product overlay layout: a play button plus two included layouts, each reached
 * through its own binding. Only bind is offered here. It works on a view tree the caller has
 * already inflated and casts that root to ConstraintLayout. If the button or an included layout's
 * root is not found, it throws a NullPointerException naming that id.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.dukaan_ui.R;

public final class DukaanPromotedProductItemOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton playButton;

  /**
   * Holds a binding for an included layout instead of a View, so the product's child views are
   * reached through this object.
   */
  @NonNull
  public final DukaanInlineCardViewBinding productView;

  @NonNull
  public final DukaanVideoTextsOverlayBinding videoOverlay;

  public DukaanPromotedProductItemOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton playButton, @NonNull DukaanInlineCardViewBinding productView,
      @NonNull DukaanVideoTextsOverlayBinding videoOverlay) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.productView = productView;
    this.videoOverlay = videoOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanPromotedProductItemOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.product_view;
      // Found as a plain View because it is the root of an included layout; the typed binding is
      // built from it on the next step.
      View productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }
      // Any exception thrown inside this nested bind propagates straight out rather than through
      // the missingId path. If it throws, video_overlay is never looked up.
      DukaanInlineCardViewBinding binding_productView = DukaanInlineCardViewBinding.bind(productView);

      id = R.id.video_overlay;
      View videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }
      DukaanVideoTextsOverlayBinding binding_videoOverlay = DukaanVideoTextsOverlayBinding.bind(videoOverlay);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DukaanPromotedProductItemOverlayBinding((ConstraintLayout) rootView, playButton,
          binding_productView, binding_videoOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
