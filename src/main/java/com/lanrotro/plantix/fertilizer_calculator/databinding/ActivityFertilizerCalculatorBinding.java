/*
 * Binds activity_fertilizer_calculator: a LinearLayout root with two required children, an
 * AdFullWidthBannerView under ad_banner_container and a FragmentContainerView under
 * nav_host_fragment, both exposed as public fields. bind looks both up and builds the binding only
 * when both are found; otherwise it throws with the name of the missing id.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.fertilizer_calculator.R;
import com.lanrotro.plantix.mobile_ads_ui.AdFullWidthBannerView;

public final class ActivityFertilizerCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdFullWidthBannerView adBannerContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityFertilizerCalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull AdFullWidthBannerView adBannerContainer,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFertilizerCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFertilizerCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_fertilizer_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFertilizerCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. The banner is
    // searched first, so if both views are absent the message names ad_banner_container.
    missingId: {
      id = R.id.ad_banner_container;
      AdFullWidthBannerView adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityFertilizerCalculatorBinding((LinearLayout) rootView, adBannerContainer,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
