/*
 * Binds the advertisement home item, whose layout is only an inline adaptive banner container. The
 * binding therefore holds just the root. inflate creates the view, and bind casts it without any
 * child lookups.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.home.R;
import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;

public final class HomeItemAdvertisementItemBinding implements ViewBinding {
  @NonNull
  public final AdInlineAdaptiveBannerContainerView rootView;

  public HomeItemAdvertisementItemBinding(
      @NonNull AdInlineAdaptiveBannerContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdInlineAdaptiveBannerContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached below only when asked, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.home_item_advertisement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemAdvertisementItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException at this cast.
    return new HomeItemAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
  }
}
