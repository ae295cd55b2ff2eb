/*
 * Wraps the shops row layout, whose root is the DukaanShopsRow view itself. So there are no
 * children to look up, and bind only checks and casts the root.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopsRow;

/**
 * Binds the horizontal shops row: the row view is the root.
 */
public final class DukaanHomeShopRowBinding implements ViewBinding {
  @NonNull
  public final DukaanShopsRow rootView;

  private DukaanHomeShopRowBinding(@NonNull DukaanShopsRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DukaanShopsRow getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeShopRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanHomeShopRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the caller attaches the returned root itself. With true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.dukaan_home_shop_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeShopRowBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any class other than DukaanShopsRow makes this cast throw.
    return new DukaanHomeShopRowBinding((DukaanShopsRow) rootView);
  }
}
