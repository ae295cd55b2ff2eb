/*
 * Wraps the products row layout, whose root is the DukaanProductsRowView itself, so there are no
 * children to look up. inflate creates the layout and bind casts its root.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.dukaan_ui.DukaanProductsRowView;
import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the horizontal products row: the row view is the root.
 */
public final class DukaanProductsRowViewBinding implements ViewBinding {
  @NonNull
  public final DukaanProductsRowView rootView;

  /**
   * Private, so instances come only from bind.
   */
  private DukaanProductsRowViewBinding(@NonNull DukaanProductsRowView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DukaanProductsRowView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductsRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductsRowViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the row view, not parent. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_products_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductsRowViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is another view type.
    return new DukaanProductsRowViewBinding((DukaanProductsRowView) rootView);
  }
}
