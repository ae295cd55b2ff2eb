package com.lanrotro.plantix.sade.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the row's root view; the image and text views are accepted by the constructor but not
 * kept in fields.
 */
public final class RetailerListMagicMatchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RetailerListMagicMatchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivOpenIcon,
      @NonNull TextView tvProductTitle, @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
