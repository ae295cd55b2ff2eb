/*
 * Gives typed access to the views of activity_boarding_language. inflate loads the layout and
 * hands its root to bind, which looks up the nav host container by id and throws with the resource
 * name if it is absent. bind casts the root to FrameLayout, so the layout's top view must be one.
 */
package com.lanrotro.plantix.boarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.R;

/**
 * Binds activity_boarding_language.
 */
public final class ActivityBoardingLanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView mainNavHostFragment;

  /**
   * Private so instances come only from bind, after it has found every required view.
   */
  private ActivityBoardingLanguageBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView mainNavHostFragment) {
    this.rootView = rootView;
    this.mainNavHostFragment = mainNavHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoardingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoardingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the method attach the view itself. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_boarding_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoardingLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path. id keeps the last
    // id tried, so the message names the view that was not found.
    missingId: {
      id = R.id.main_nav_host_fragment;
      FragmentContainerView mainNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHostFragment == null) {
        break missingId;
      }

      return new ActivityBoardingLanguageBinding((FrameLayout) rootView, mainNavHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
