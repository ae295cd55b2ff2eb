/*
 * Wraps a layout whose root is itself an AdInlineAdaptiveBannerContainerView, so binding needs no
 * child lookups. Only the three-argument inflate is offered; it builds the layout and passes its
 * root to bind. bind checks for null and casts the view.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.crop_advisory.R;
import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;

public final class CropAdvisoryAdvertisementItemBinding implements ViewBinding {
  @NonNull
  public final AdInlineAdaptiveBannerContainerView rootView;

  public CropAdvisoryAdvertisementItemBinding(
      @NonNull AdInlineAdaptiveBannerContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdInlineAdaptiveBannerContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdvisoryAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.crop_advisory_advertisement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropAdvisoryAdvertisementItemBinding bind(@NonNull View rootView) {
    // Because there are no child IDs to search, the only possible failure here is a null root,
    // which is reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new CropAdvisoryAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
  }
}
