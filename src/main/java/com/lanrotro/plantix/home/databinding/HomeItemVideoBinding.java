/*
 * Holds typed references to the video row layout: a LinearLayout root, a heading TextView and a
 * RecyclerView for the carousel. Both inflate methods end in bind, which checks the two children
 * by id.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.home.R;

/**
 * Row of promoted product videos.
 */
public final class HomeItemVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final RecyclerView videoCarousel;

  private HomeItemVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView head, @NonNull RecyclerView videoCarousel) {
    this.rootView = rootView;
    this.head = head;
    this.videoCarousel = videoCarousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only sets layout parameters here; with attachToParent true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.home_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, head then carousel; the first null leaves id on that view's id and
    // skips to the exception.
    missingId: {
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.video_carousel;
      RecyclerView videoCarousel = ViewBindings.findChildViewById(rootView, id);
      if (videoCarousel == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a LinearLayout.
      return new HomeItemVideoBinding((LinearLayout) rootView, head, videoCarousel);
    }
    // getResourceName turns the missing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
