/*
 * Holds typed references to the views of the activity_pathogen_trends layout: the root
 * LinearLayout, the RecyclerView, the SwipeRefreshLayout and the Toolbar. Both inflate methods
 * lead into bind, which looks up each required child by ID and throws as soon as one is absent, so
 * a returned binding always has all three children.
 */
package com.lanrotro.plantix.pathogen_trends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pathogen_trends.R;

/**
 * Binds activity_pathogen_trends.
 */
public final class ActivityPathogenTrendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final SwipeRefreshLayout contentSwipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPathogenTrendsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView content,
      @NonNull SwipeRefreshLayout contentSwipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.contentSwipeRefresh = contentSwipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPathogenTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPathogenTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added to the parent only on request. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pathogen_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPathogenTrendsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id holding the
    // first child that was not found, and only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.content_swipe_refresh;
      SwipeRefreshLayout contentSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentSwipeRefresh == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new ActivityPathogenTrendsBinding((LinearLayout) rootView, content, contentSwipeRefresh, toolbar);
    }
    // The resource name of the missing ID goes into the exception message, so the failure names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
