/*
 * Wraps one inflated ad item whose root view is itself an AdInlineAdaptiveBannerContainerView,
 * with no child views bound. Callers get it either from inflate, which builds the layout and then
 * binds it, or from bind on a view they already have.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanHomeAdvertisementItemBinding implements ViewBinding {
  @NonNull
  public final AdInlineAdaptiveBannerContainerView rootView;

  public DukaanHomeAdvertisementItemBinding(
      @NonNull AdInlineAdaptiveBannerContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdInlineAdaptiveBannerContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching is left to the explicit
    // addView below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dukaan_home_advertisement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeAdvertisementItemBinding bind(@NonNull View rootView) {
    // A null view is rejected here by name; a non-null view of another class passes this check and
    // then fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DukaanHomeAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
  }
}
