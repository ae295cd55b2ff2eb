/*
 * Wraps a layout whose root is itself a RecyclerView with no child views to find, so bind only
 * checks the argument for null and casts it.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentDukaanShopProductsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public FragmentDukaanShopProductsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDukaanShopProductsBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null argument is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView fails this cast with ClassCastException.
    return new FragmentDukaanShopProductsBinding((RecyclerView) rootView);
  }
}
