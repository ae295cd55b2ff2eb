package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the product card included in a promoted product's overlay (layout dukaan_inline_card_view), which has no child views of its own to bind.
 */
public final class DukaanInlineCardViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DukaanInlineCardViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanInlineCardViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DukaanInlineCardViewBinding((FrameLayout) rootView);
  }
}
