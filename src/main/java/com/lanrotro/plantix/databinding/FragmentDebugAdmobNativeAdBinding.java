/*
 * Binds the fragment_debug_admob_native_ad layout, giving final fields for a LinearLayout root and
 * twelve required children. Among them are Google Mobile Ads NativeAdView and MediaView widgets,
 * material buttons and cards, and a NativeAdDynamicTemplateCardView. bind is the single place
 * these views are found: it walks the twelve ids in order and either builds the binding or throws
 * naming the first absent one. The inflate overloads only inflate the layout detached, attach it
 * themselves when asked, and pass the result to bind.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.mobile_ads_ui.NativeAdDynamicTemplateCardView;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of fragment_debug_admob_native_ad.
 */
public final class FragmentDebugAdmobNativeAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView exampleTitle;

  @NonNull
  public final MaterialButton showNativeAdView;

  @NonNull
  public final MaterialCardView nativeAdCard;

  /**
   * Typed as the ads library's NativeAdView; bind fails with ClassCastException if the layout
   * declares a different class under ad_native_view.
   */
  @NonNull
  public final NativeAdView adNativeView;

  @NonNull
  public final MediaView adMediaView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCta;

  @NonNull
  public final MaterialButton destroyAdCta;

  @NonNull
  public final NativeAdDynamicTemplateCardView dynamicAdTemplate;

  @NonNull
  public final TextView nativeAdData;

  /**
   * Takes all thirteen views in field order and checks none of them; a caller building one by hand
   * must supply the real views, since only bind verifies them.
   */
  public FragmentDebugAdmobNativeAdBinding(@NonNull LinearLayout rootView, @NonNull TextView exampleTitle, @NonNull MaterialButton showNativeAdView, @NonNull MaterialCardView nativeAdCard, @NonNull NativeAdView adNativeView, @NonNull MediaView adMediaView, @NonNull ImageView adIcon, @NonNull TextView adHeadline, @NonNull TextView adBody, @NonNull MaterialButton adCta, @NonNull MaterialButton destroyAdCta, @NonNull NativeAdDynamicTemplateCardView dynamicAdTemplate, @NonNull TextView nativeAdData) {
    this.rootView = rootView;
    this.exampleTitle = exampleTitle;
    this.showNativeAdView = showNativeAdView;
    this.nativeAdCard = nativeAdCard;
    this.adNativeView = adNativeView;
    this.adMediaView = adMediaView;
    this.adIcon = adIcon;
    this.adHeadline = adHeadline;
    this.adBody = adBody;
    this.adCta = adCta;
    this.destroyAdCta = destroyAdCta;
    this.dynamicAdTemplate = dynamicAdTemplate;
    this.nativeAdData = nativeAdData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false.
   */
  @NonNull
  public static FragmentDebugAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that bind always receives the inflated root. With a
    // true flag the next step adds it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_debug_admob_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugAdmobNativeAdBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the message after the block can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.example_title;
      TextView exampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (exampleTitle == null) {
        break missingId;
      }

      id = R.id.show_native_ad_view;
      MaterialButton showNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (showNativeAdView == null) {
        break missingId;
      }

      id = R.id.native_ad_card;
      MaterialCardView nativeAdCard = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCard == null) {
        break missingId;
      }

      id = R.id.ad_native_view;
      NativeAdView adNativeView = ViewBindings.findChildViewById(rootView, id);
      if (adNativeView == null) {
        break missingId;
      }

      id = R.id.ad_media_view;
      MediaView adMediaView = ViewBindings.findChildViewById(rootView, id);
      if (adMediaView == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_cta;
      MaterialButton adCta = ViewBindings.findChildViewById(rootView, id);
      if (adCta == null) {
        break missingId;
      }

      id = R.id.destroy_ad_cta;
      MaterialButton destroyAdCta = ViewBindings.findChildViewById(rootView, id);
      if (destroyAdCta == null) {
        break missingId;
      }

      id = R.id.dynamic_ad_template;
      NativeAdDynamicTemplateCardView dynamicAdTemplate = ViewBindings.findChildViewById(rootView, id);
      if (dynamicAdTemplate == null) {
        break missingId;
      }

      // This is the last of the twelve lookups, so an absent native_ad_data is reported only when
      // every earlier view exists.
      id = R.id.native_ad_data;
      TextView nativeAdData = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdData == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast requires a LinearLayout and
      // throws ClassCastException otherwise.
      return new FragmentDebugAdmobNativeAdBinding((LinearLayout) rootView, exampleTitle, showNativeAdView, nativeAdCard, adNativeView, adMediaView, adIcon, adHeadline, adBody, adCta, destroyAdCta, dynamicAdTemplate, nativeAdData);
    }
    // For example, if only native_ad_data is missing, eleven lookups pass, id ends on the
    // native_ad_data id, and the exception text is the prefix followed by that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
