/*
 * Keeps the thumbnail image and the watch badge text of one video page in the product details
 * head. inflate produces the FrameLayout root, attaches it only on request and defers to bind.
 * bind searches thumb_view first and watch_video_badge second, and throws on the first that is
 * missing. The exception therefore always names one id, even when both are gone.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds a video page of the product details head: its thumbnail and the watch badge.
 */
public final class DukaanProductDetailsMediaVideoItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbView;

  @NonNull
  public final TextView watchVideoBadge;

  /**
   * Public, allowing direct construction from views the caller already holds; this path performs
   * no lookup or null check.
   */
  public DukaanProductDetailsMediaVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView thumbView,
      @NonNull TextView watchVideoBadge) {
    this.rootView = rootView;
    this.thumbView = thumbView;
    this.watchVideoBadge = watchVideoBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; with true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dukaan_product_details_media_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsMediaVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumb_view;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.watch_video_badge;
      TextView watchVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoBadge == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout for this cast.
      return new DukaanProductDetailsMediaVideoItemBinding((FrameLayout) rootView, thumbView, watchVideoBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
