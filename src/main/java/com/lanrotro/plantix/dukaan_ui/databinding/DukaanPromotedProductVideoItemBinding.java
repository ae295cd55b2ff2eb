/*
 * Holds typed references to one video card of a carousel: a LinearLayout root with a thumbnail
 * ImageView and a title TextView. inflate creates the layout and passes the root to bind. bind
 * finds both children by ID and returns the binding, or throws naming the first one missing.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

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

import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds a video of a video carousel: its thumbnail and title.
 */
public final class DukaanPromotedProductVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView thumbView;

  @NonNull
  public final TextView videoTitle;

  public DukaanPromotedProductVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbView,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.thumbView = thumbView;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanPromotedProductVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanPromotedProductVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return this card rather than parent. The card is added
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_promoted_product_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanPromotedProductVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run thumbnail first, then title. A miss breaks out of the block with id naming that
    // view, and the code after the block throws with its resource name.
    missingId: {
      id = R.id.thumb_view;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DukaanPromotedProductVideoItemBinding((LinearLayout) rootView, thumbView, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
