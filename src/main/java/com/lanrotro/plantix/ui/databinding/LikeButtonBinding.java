/*
 * Gives typed access to the ThumbVoteView at the root of the like_button layout. Each inflate path
 * inflates the layout, adds the view to the parent if asked, then passes it to bind. bind rejects
 * null and casts the view.
 */
package com.lanrotro.plantix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.view.ThumbVoteView;

/**
 * The root of like_button is a ThumbVoteView and is the only view exposed.
 */
public final class LikeButtonBinding implements ViewBinding {
  @NonNull
  private final ThumbVoteView rootView;

  private LikeButtonBinding(@NonNull ThumbVoteView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThumbVoteView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes the layout
    // params. The addView below does the attaching.
    View root = inflater.inflate(R.layout.like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException for a root that is not a ThumbVoteView.
    return new LikeButtonBinding((ThumbVoteView) rootView);
  }
}
