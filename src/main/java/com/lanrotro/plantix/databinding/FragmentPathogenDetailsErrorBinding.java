package com.lanrotro.plantix.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the pathogen details error layout with the ConstraintLayout as root. Every
 * field is final and is set only once, in the constructor.
 */
public final class FragmentPathogenDetailsErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentPathogenDetailsErrorBackArrow;

  @NonNull
  public final MaterialButton fragmentPathogenDetailsErrorButton;

  @NonNull
  public final TextView fragmentPathogenDetailsErrorMessage;

  public FragmentPathogenDetailsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fragmentPathogenDetailsErrorBackArrow,
      @NonNull MaterialButton fragmentPathogenDetailsErrorButton,
      @NonNull AppCompatImageView fragmentPathogenDetailsErrorImage,
      @NonNull TextView fragmentPathogenDetailsErrorMessage) {
    this.rootView = rootView;
    this.fragmentPathogenDetailsErrorBackArrow = fragmentPathogenDetailsErrorBackArrow;
    this.fragmentPathogenDetailsErrorButton = fragmentPathogenDetailsErrorButton;
    this.fragmentPathogenDetailsErrorMessage = fragmentPathogenDetailsErrorMessage;
  }

  /**
   * Returns the same root instance passed to the constructor. Callers attach this view to show the
   * whole error layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
