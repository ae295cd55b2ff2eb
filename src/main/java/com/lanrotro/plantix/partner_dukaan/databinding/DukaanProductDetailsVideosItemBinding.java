/*
 * Binds the row with the video carousel, a DukaanVideoCarouselView from the dukaan_ui package,
 * inside a FrameLayout root. inflate loads dukaan_product_details_videos_item detached, optionally
 * attaches it, and then bind finds video_carousel by id. If that child is absent, bind throws a
 * NullPointerException naming video_carousel; otherwise the returned binding holds both views.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.DukaanVideoCarouselView;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the product details row with the carousel of the product's videos.
 */
public final class DukaanProductDetailsVideosItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as the custom carousel class, so the child with this id must be that view type, or
   * bind fails when assigning it.
   */
  @NonNull
  public final DukaanVideoCarouselView videoCarousel;

  /**
   * Public constructor; building through it skips the lookup that bind performs.
   */
  public DukaanProductDetailsVideosItemBinding(@NonNull FrameLayout rootView,
      @NonNull DukaanVideoCarouselView videoCarousel) {
    this.rootView = rootView;
    this.videoCarousel = videoCarousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsVideosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsVideosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by the addView below, not by the inflater.
    View root = inflater.inflate(R.layout.dukaan_product_details_videos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsVideosItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_carousel;
      DukaanVideoCarouselView videoCarousel = ViewBindings.findChildViewById(rootView, id);
      if (videoCarousel == null) {
        break missingId;
      }

      return new DukaanProductDetailsVideosItemBinding((FrameLayout) rootView, videoCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
