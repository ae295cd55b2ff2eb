/*
 * Gives typed access to the DukaanProductsRowView with id products_row inside the
 * diagnosis_overview_products_row_item layout. bind needs the root to be a LinearLayout containing
 * that child. inflate first builds the layout from resources, optionally adds the root to the
 * given parent, and then calls bind.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.diagnosis.R;
import com.lanrotro.plantix.dukaan_ui.DukaanProductsRowView;

public final class DiagnosisOverviewProductsRowItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DukaanProductsRowView productsRow;

  /**
   * Public, so callers can also assemble a holder from views they already have, bypassing the
   * lookup in bind.
   */
  public DiagnosisOverviewProductsRowItemBinding(@NonNull LinearLayout rootView, @NonNull DukaanProductsRowView productsRow) {
    this.rootView = rootView;
    this.productsRow = productsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagnosisOverviewProductsRowItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.diagnosis_overview_products_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagnosisOverviewProductsRowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.products_row;
      DukaanProductsRowView productsRow = ViewBindings.findChildViewById(rootView, id);
      // A null here means no child with this id was found; control jumps past the return to the
      // error path below.
      if (productsRow == null) {
        break missingId;
      }

      return new DiagnosisOverviewProductsRowItemBinding((LinearLayout) rootView, productsRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
