/*
 * Gives typed access to the views of the activity_crop_advisory layout, whose root is a
 * CoordinatorLayout. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID, wraps the two included layouts in their own binding objects,
 * and hands everything to the constructor. An absent view stops binding with a
 * NullPointerException that names it. Callers keep the returned object, read views through its
 * final fields, and use getRoot as the top view to show.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.crop_advisory.R;
import com.lanrotro.plantix.mobile_ads_ui.AdFullWidthBannerView;
import com.lanrotro.plantix.ui.view.TwoTabsView;

public final class ActivityCropAdvisoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CropAdvisorySowingDateLayoutBinding activityCropAdvisoryDate;

  @NonNull
  public final ViewPager2 activityCropAdvisoryViewPager;

  @NonNull
  public final AdFullWidthBannerView adBannerContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout appbarContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding rather than a raw view, built from the view found under R.id.crop_selection,
   * so its button and text come from inside that include.
   */
  @NonNull
  public final CropAdvisoryCropSelectionLayoutBinding cropSelection;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TwoTabsView twoTabsLayout;

  public ActivityCropAdvisoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CropAdvisorySowingDateLayoutBinding activityCropAdvisoryDate,
      @NonNull ViewPager2 activityCropAdvisoryViewPager,
      @NonNull AdFullWidthBannerView adBannerContainer, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout appbarContent, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CropAdvisoryCropSelectionLayoutBinding cropSelection,
      @NonNull MaterialToolbar toolbar, @NonNull TwoTabsView twoTabsLayout) {
    this.rootView = rootView;
    this.activityCropAdvisoryDate = activityCropAdvisoryDate;
    this.activityCropAdvisoryViewPager = activityCropAdvisoryViewPager;
    this.adBannerContainer = adBannerContainer;
    this.appBar = appBar;
    this.appbarContent = appbarContent;
    this.collapsingToolbar = collapsingToolbar;
    this.cropSelection = cropSelection;
    this.toolbar = toolbar;
    this.twoTabsLayout = twoTabsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAdvisoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAdvisoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attaching on it would return the parent
    // rather than this layout's root. The parent here only supplies layout params, and attaching
    // is done by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_crop_advisory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAdvisoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its ID in id before searching, so a break from this labelled block leaves
    // id holding the ID that failed. For example, if app_bar is absent, the first three lookups
    // succeed, id equals R.id.app_bar at the break, and the exception names that entry.
    missingId: {
      id = R.id.activity_crop_advisory_date;
      View activityCropAdvisoryDate = ViewBindings.findChildViewById(rootView, id);
      if (activityCropAdvisoryDate == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so anything that goes wrong in
      // that nested bind happens before the remaining lookups run.
      CropAdvisorySowingDateLayoutBinding binding_activityCropAdvisoryDate = CropAdvisorySowingDateLayoutBinding.bind(activityCropAdvisoryDate);

      id = R.id.activity_crop_advisory_viewPager;
      ViewPager2 activityCropAdvisoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityCropAdvisoryViewPager == null) {
        break missingId;
      }

      id = R.id.ad_banner_container;
      AdFullWidthBannerView adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appbar_content;
      ConstraintLayout appbarContent = ViewBindings.findChildViewById(rootView, id);
      if (appbarContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.crop_selection;
      View cropSelection = ViewBindings.findChildViewById(rootView, id);
      if (cropSelection == null) {
        break missingId;
      }
      // CropAdvisoryCropSelectionLayoutBinding.bind does its own lookups here. If the include
      // lacks crop_selection_button, the message names that inner ID, not crop_selection.
      CropAdvisoryCropSelectionLayoutBinding binding_cropSelection = CropAdvisoryCropSelectionLayoutBinding.bind(cropSelection);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two_tabs_layout;
      TwoTabsView twoTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoTabsLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, and it runs only after every
      // lookup has passed. A different root type throws ClassCastException here.
      return new ActivityCropAdvisoryBinding((CoordinatorLayout) rootView,
          binding_activityCropAdvisoryDate, activityCropAdvisoryViewPager, adBannerContainer,
          appBar, appbarContent, collapsingToolbar, binding_cropSelection, toolbar, twoTabsLayout);
    }
    // This is reached only through a break. getResourceName turns the failing ID into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
