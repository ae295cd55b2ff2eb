/*
 * Binds a product-screen ad item whose root view is the AdInlineAdaptiveBannerContainerView
 * itself; no children are looked up, so bind only checks for null and casts.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductAdvertisementItemBinding implements ViewBinding {
  @NonNull
  public final AdInlineAdaptiveBannerContainerView rootView;

  public DukaanProductAdvertisementItemBinding(
      @NonNull AdInlineAdaptiveBannerContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdInlineAdaptiveBannerContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether the view is attached depends on
    // attachToParent and the addView call below.
    View root = inflater.inflate(R.layout.dukaan_product_advertisement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductAdvertisementItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class, such as a layout that wraps the banner in another container,
    // fails this cast with ClassCastException.
    return new DukaanProductAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
  }
}
