/*
 * Binds the debug_added_product_video_item row layout: bind finds each required child under a
 * LinearLayout root, and the inflate overloads feed it freshly inflated views. One child is not
 * kept as a plain view but wrapped in its own DukaanVideoThumbOverlayBinding, so callers reach the
 * overlay through that nested binding.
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

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanVideoThumbOverlayBinding;

/**
 * Typed references to the views of debug_added_product_video_item, one added video row.
 */
public final class DebugAddedProductVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final DukaanVideoThumbOverlayBinding thumbOverlay;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView videoUrl;

  @NonNull
  public final ImageView removeIcon;

  /**
   * Takes the overlay already wrapped, so a caller building the row by hand must bind the overlay
   * view first.
   */
  public DebugAddedProductVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView productImage, @NonNull DukaanVideoThumbOverlayBinding thumbOverlay, @NonNull TextView productName, @NonNull TextView videoUrl, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.thumbOverlay = thumbOverlay;
    this.productName = productName;
    this.videoUrl = videoUrl;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugAddedProductVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugAddedProductVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so that bind always receives the inflated row, not the
    // parent.
    View root = inflater.inflate(R.layout.debug_added_product_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAddedProductVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.thumb_overlay;
      View thumbOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbOverlay == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing overlay is reported under the
      // thumb_overlay id. Anything the overlay's own bind rejects is thrown from that call, not
      // through the message at the end of this method.
      DukaanVideoThumbOverlayBinding binding_thumbOverlay = DukaanVideoThumbOverlayBinding.bind(thumbOverlay);

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.video_url;
      TextView videoUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoUrl == null) {
        break missingId;
      }

      id = R.id.remove_icon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // Reached only after all five children were found; ClassCastException follows if the
      // inflated root is not a LinearLayout.
      return new DebugAddedProductVideoItemBinding((LinearLayout) rootView, productImage, binding_thumbOverlay, productName, videoUrl, removeIcon);
    }
    // id still holds whichever of the five lookups came back null, for example the remove_icon id
    // if only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
