/*
 * Binds the fragment_debug_admob_banner_ads layout, whose LinearLayout root must contain a
 * LinearLayout with the banner_ads_container id. bind checks for that child and throws naming the
 * id if it is absent; the inflate overloads inflate detached and call bind.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.R;

/**
 * Typed references to the views of fragment_debug_admob_banner_ads.
 */
public final class FragmentDebugAdmobBannerAdsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both fields are LinearLayouts, but this one is looked up among the root's descendants, so it
   * is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout bannerAdsContainer;

  public FragmentDebugAdmobBannerAdsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerAdsContainer) {
    this.rootView = rootView;
    this.bannerAdsContainer = bannerAdsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugAdmobBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugAdmobBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives layout parameters while keeping the returned view
    // the fragment root.
    View root = inflater.inflate(R.layout.fragment_debug_admob_banner_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugAdmobBannerAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ads_container;
      LinearLayout bannerAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsContainer == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; the child was already checked above.
      return new FragmentDebugAdmobBannerAdsBinding((LinearLayout) rootView, bannerAdsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
