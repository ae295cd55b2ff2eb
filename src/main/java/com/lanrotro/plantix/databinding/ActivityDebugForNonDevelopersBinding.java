/*
 * Binds the activity_debug_for_non_developers layout, whose root is a DrawerLayout holding an
 * AppBarLayout, Toolbar, NavigationView and FrameLayout container, to typed fields. inflate
 * produces the tree, and bind resolves the children, throwing NullPointerException with the
 * resource name of the first one absent.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.lanrotro.plantix.R;

public final class ActivityDebugForNonDevelopersBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Refers to the same DrawerLayout object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final DrawerLayout qaDrawerlayout;

  @NonNull
  public final NavigationView qaNavigation;

  @NonNull
  public final Toolbar qaToolbar;

  public ActivityDebugForNonDevelopersBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout fragmentContainer,
      @NonNull DrawerLayout qaDrawerlayout, @NonNull NavigationView qaNavigation,
      @NonNull Toolbar qaToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragmentContainer = fragmentContainer;
    this.qaDrawerlayout = qaDrawerlayout;
    this.qaNavigation = qaNavigation;
    this.qaToolbar = qaToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugForNonDevelopersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugForNonDevelopersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attachToParent is
    // true, the view is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_debug_for_non_developers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugForNonDevelopersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup or missing-ID check is done for the drawer because it is the root itself, so
      // this cast can only fail with ClassCastException, not with the missing-view error.
      DrawerLayout qaDrawerlayout = (DrawerLayout) rootView;

      id = R.id.qa_navigation;
      NavigationView qaNavigation = ViewBindings.findChildViewById(rootView, id);
      if (qaNavigation == null) {
        break missingId;
      }

      // The toolbar is checked last; if only it is absent, id still holds R.id.qa_toolbar and the
      // message names that resource.
      id = R.id.qa_toolbar;
      Toolbar qaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qaToolbar == null) {
        break missingId;
      }

      return new ActivityDebugForNonDevelopersBinding((DrawerLayout) rootView, appbar,
          fragmentContainer, qaDrawerlayout, qaNavigation, qaToolbar);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
