package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the texts laid over a promoted product's video (layout dukaan_video_texts_overlay), which has no child views of its own to bind.
 */
public final class DukaanVideoTextsOverlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DukaanVideoTextsOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanVideoTextsOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DukaanVideoTextsOverlayBinding((FrameLayout) rootView);
  }
}
