/*
 * Wraps the toolbar layout whose root is a single ActionbarSearchBoxM3 with no looked-up children;
 * inflate creates it and bind casts the given root into the binding.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.ui.legacy.ActionbarSearchBoxM3;

public final class ToolbarContentCommunityBinding implements ViewBinding {
  @NonNull
  public final ActionbarSearchBoxM3 rootView;

  public ToolbarContentCommunityBinding(@NonNull ActionbarSearchBoxM3 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActionbarSearchBoxM3 getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so the view handed to bind is the search box
    // itself and not the parent.
    View root = inflater.inflate(R.layout.toolbar_content_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContentCommunityBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception; a root of another class fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarContentCommunityBinding((ActionbarSearchBoxM3) rootView);
  }
}
