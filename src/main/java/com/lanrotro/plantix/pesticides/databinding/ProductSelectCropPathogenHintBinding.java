/*
 * Wraps the product_select_crop_pathogen_hint layout, whose root is a single InfoBox with no child
 * lookups. inflate builds it and bind null-checks and casts it, so the holder gives callers only
 * that InfoBox through rootView or getRoot.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.pesticides.R;
import com.lanrotro.plantix.ui.view.InfoBox;

public final class ProductSelectCropPathogenHintBinding implements ViewBinding {
  @NonNull
  public final InfoBox rootView;

  public ProductSelectCropPathogenHintBinding(@NonNull InfoBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InfoBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSelectCropPathogenHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the InfoBox root itself, which bind then casts.
    View root = inflater.inflate(R.layout.product_select_crop_pathogen_hint, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSelectCropPathogenHintBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be an InfoBox, or this cast throws ClassCastException.
    return new ProductSelectCropPathogenHintBinding((InfoBox) rootView);
  }
}
