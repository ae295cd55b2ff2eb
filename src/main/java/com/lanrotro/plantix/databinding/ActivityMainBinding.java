/*
 * Binds the activity_main layout, a CoordinatorLayout root with an AppBarLayout,
 * CollapsingToolbarLayout, MaterialToolbar, BottomNavigationView, MainFabContainer and
 * FragmentContainerView, to typed fields. inflate creates the tree, and bind looks each child up
 * in field order. It constructs the binding only when all children are found and otherwise throws
 * NullPointerException with the first missing resource name.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MainFabContainer mainFabContainer;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final FragmentContainerView mainNavHostFragment;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNavigationBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MainFabContainer mainFabContainer, @NonNull CoordinatorLayout mainLayout,
      @NonNull FragmentContainerView mainNavHostFragment, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigationBar = bottomNavigationBar;
    this.collapsingToolbar = collapsingToolbar;
    this.mainFabContainer = mainFabContainer;
    this.mainLayout = mainLayout;
    this.mainNavHostFragment = mainNavHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is this layout's root;
    // attaching, when requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Checks run appBar, bottom_navigation_bar, collapsingToolbar, mainFabContainer,
    // main_nav_host_fragment, then toolbar; the ID names mix camelCase and snake_case, so each
    // constant must match the layout exactly.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_bar;
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.mainFabContainer;
      // findChildViewById is generic, so the declared type sets the result type; a view with this
      // ID but another class would fail with ClassCastException at the assignment.
      MainFabContainer mainFabContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFabContainer == null) {
        break missingId;
      }

      // The main layout is the root itself, so unlike the other fields it needs no lookup and
      // cannot trigger the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.main_nav_host_fragment;
      FragmentContainerView mainNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBar, bottomNavigationBar,
          collapsingToolbar, mainFabContainer, mainLayout, mainNavHostFragment, toolbar);
    }
    // id holds the last ID tried, which is the first one missing; for example, without a toolbar
    // the text names the resource of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
