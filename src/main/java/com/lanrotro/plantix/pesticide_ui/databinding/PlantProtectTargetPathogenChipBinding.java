/*
 * Wraps plant_protect_target_pathogen_chip, a layout whose root is a Material Chip, so the binding
 * holds only that root. Both inflate overloads end in bind, which rejects null and casts the view
 * to Chip.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.pesticide_ui.R;

public final class PlantProtectTargetPathogenChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public PlantProtectTargetPathogenChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantProtectTargetPathogenChipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false skips the attach branch, so no exception is thrown, but the chip's
    // root layout attributes have no parent to resolve against and the caller sets layout params
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlantProtectTargetPathogenChipBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the new Chip, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.plant_protect_target_pathogen_chip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantProtectTargetPathogenChipBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check stops null before the cast,
    // which would accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new PlantProtectTargetPathogenChipBinding((Chip) rootView);
  }
}
