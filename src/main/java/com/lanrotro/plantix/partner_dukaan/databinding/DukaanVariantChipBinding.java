/*
 * Wraps the dukaan_variant_chip layout, whose root is itself a Material Chip, so there are no
 * child lookups and the root is the only field. inflate builds the chip detached, optionally adds
 * it to the parent, then hands it to bind, which rejects null and casts.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanVariantChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public DukaanVariantChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanVariantChipBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dukaan_variant_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanVariantChipBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and the cast below lets null through, so without this
    // check a binding whose getRoot returns null could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException.
    return new DukaanVariantChipBinding((Chip) rootView);
  }
}
