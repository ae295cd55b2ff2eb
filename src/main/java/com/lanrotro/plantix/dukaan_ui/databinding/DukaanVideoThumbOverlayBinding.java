/*
 * Wraps the thumbnail overlay layout, whose root is the DukaanVideoThumbOverlayView itself, so
 * there are no children to find. inflate creates the layout and bind casts its root.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.dukaan_ui.DukaanVideoThumbOverlayView;
import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the text over a promoted video's thumbnail (layout dukaan_video_thumb_overlay), which is its own root.
 */
public final class DukaanVideoThumbOverlayBinding implements ViewBinding {
  @NonNull
  public final DukaanVideoThumbOverlayView rootView;

  public DukaanVideoThumbOverlayBinding(@NonNull DukaanVideoThumbOverlayView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DukaanVideoThumbOverlayView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanVideoThumbOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the overlay view, not parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_video_thumb_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanVideoThumbOverlayBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the annotation alone does not stop a null passed from
    // Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is another view type.
    return new DukaanVideoThumbOverlayBinding((DukaanVideoThumbOverlayView) rootView);
  }
}
