package com.lanrotro.plantix.sade.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps the root and the find-dealer button; the icon and text views are accepted but not stored.
 */
public final class RetailerListWildCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton findDealerButton;

  public RetailerListWildCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton findDealerButton, @NonNull AppCompatImageView wildcardIcon,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    // The button is the only child exposed, so it is the only view callers can wire up.
    this.findDealerButton = findDealerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
