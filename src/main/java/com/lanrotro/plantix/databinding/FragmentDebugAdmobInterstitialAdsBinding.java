/*
 * Binds the fragment_debug_admob_interstitial_ads layout, exposing two buttons and two text views,
 * all found beneath a LinearLayout root. bind looks them up in declaration order and throws on the
 * first absent one. The inflate overloads inflate detached, attach by hand if asked, and delegate
 * to bind.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of fragment_debug_admob_interstitial_ads.
 */
public final class FragmentDebugAdmobInterstitialAdsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton interstitialImageAd;

  @NonNull
  public final TextView imageInterstitialState;

  @NonNull
  public final MaterialButton interstitialVideoAd;

  @NonNull
  public final TextView videoInterstitialState;

  /**
   * Stores the four children as given; only bind checks them.
   */
  public FragmentDebugAdmobInterstitialAdsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton interstitialImageAd, @NonNull TextView imageInterstitialState, @NonNull MaterialButton interstitialVideoAd, @NonNull TextView videoInterstitialState) {
    this.rootView = rootView;
    this.interstitialImageAd = interstitialImageAd;
    this.imageInterstitialState = imageInterstitialState;
    this.interstitialVideoAd = interstitialVideoAd;
    this.videoInterstitialState = videoInterstitialState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FragmentDebugAdmobInterstitialAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugAdmobInterstitialAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view handed to bind is the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_debug_admob_interstitial_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugAdmobInterstitialAdsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. On a null result the labeled block is left with id still set,
    // which lets the message name the missing view.
    int id;
    missingId: {
      id = R.id.interstitial_image_ad;
      MaterialButton interstitialImageAd = ViewBindings.findChildViewById(rootView, id);
      if (interstitialImageAd == null) {
        break missingId;
      }

      id = R.id.image_interstitial_state;
      // A view with this id that is not a TextView throws ClassCastException on assignment instead
      // of breaking out.
      TextView imageInterstitialState = ViewBindings.findChildViewById(rootView, id);
      if (imageInterstitialState == null) {
        break missingId;
      }

      id = R.id.interstitial_video_ad;
      MaterialButton interstitialVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (interstitialVideoAd == null) {
        break missingId;
      }

      id = R.id.video_interstitial_state;
      TextView videoInterstitialState = ViewBindings.findChildViewById(rootView, id);
      if (videoInterstitialState == null) {
        break missingId;
      }

      return new FragmentDebugAdmobInterstitialAdsBinding((LinearLayout) rootView, interstitialImageAd, imageInterstitialState, interstitialVideoAd, videoInterstitialState);
    }
    // For example, if video_interstitial_state is missing, three lookups pass, id holds that id,
    // and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
