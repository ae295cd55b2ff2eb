/*
 * Binds the dukaan_product_variant_selection_item layout to its root ConstraintLayout, a
 * ChipGroup, a HorizontalScrollView and a TextView. inflate creates and optionally attaches the
 * views. bind then resolves the three children by ID and throws if any is missing, so every field
 * of a returned instance is set.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductVariantSelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView chipScrollContainer;

  @NonNull
  public final TextView text;

  public DukaanProductVariantSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView chipScrollContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.chipScrollContainer = chipScrollContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductVariantSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the return value the layout
    // root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_product_variant_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductVariantSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chip_group, chip_scroll_container, text. If the first two are found
    // but text is not, id still holds R.id.text when the break jumps out, so the exception names
    // that view.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_scroll_container;
      HorizontalScrollView chipScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipScrollContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new DukaanProductVariantSelectionItemBinding((ConstraintLayout) rootView, chipGroup,
          chipScrollContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
