/*
 * Binds the views of a shop screen built on a CoordinatorLayout with a collapsing app bar, a tab
 * area and a ViewPager2. bind walks thirteen ids in a fixed order. Two of them, head_content and
 * tab_layout, are not kept as raw views; each is handed to the bind method of its own binding
 * class, so this binding nests those two. The first absent id ends the walk with a
 * NullPointerException naming it. Otherwise the constructor stores every reference, and getRoot
 * returns the root.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.partner_dukaan.R;

public final class FragmentDukaanShopBinding implements ViewBinding {
  /**
   * The same object as coordinator, since bind passes the one root view for both fields.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView appbarIllustration;

  @NonNull
  public final ConstraintLayout appbarIllustrationContainer;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds a binding object built from the view found under R.id.head_content, not the view itself.
   * Callers reach that part of the layout through this object.
   */
  @NonNull
  public final DukaanShopDetailsHeadBinding headContent;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Typed only as View, so any widget class placed under R.id.status_bar_background satisfies the
   * lookup.
   */
  @NonNull
  public final View statusBarBackground;

  /**
   * Also a nested binding, built from the view under R.id.tab_layout. tabLayoutContainer is a
   * separate FrameLayout found by its own id.
   */
  @NonNull
  public final DukaanShopDetailsTabsBinding tabLayout;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentDukaanShopBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView appbarIllustration,
      @NonNull ConstraintLayout appbarIllustrationContainer, @NonNull AppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ConstraintLayout content,
      @NonNull CoordinatorLayout coordinator, @NonNull DukaanShopDetailsHeadBinding headContent,
      @NonNull CircularProgressIndicator progress, @NonNull View statusBarBackground,
      @NonNull DukaanShopDetailsTabsBinding tabLayout, @NonNull FrameLayout tabLayoutContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbarIllustration = appbarIllustration;
    this.appbarIllustrationContainer = appbarIllustrationContainer;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.coordinator = coordinator;
    this.headContent = headContent;
    this.progress = progress;
    this.statusBarBackground = statusBarBackground;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups, casts and nested binds run strictly in the order below. A failure at any step means
   * none of the later ids are checked.
   */
  @NonNull
  public static FragmentDukaanShopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar_illustration;
      AppCompatImageView appbarIllustration = ViewBindings.findChildViewById(rootView, id);
      if (appbarIllustration == null) {
        break missingId;
      }

      id = R.id.appbar_illustration_container;
      ConstraintLayout appbarIllustrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarIllustrationContainer == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up. A root that is not a CoordinatorLayout
      // therefore throws ClassCastException here, after the first five lookups have succeeded and
      // before head_content is tried.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.head_content;
      View headContent = ViewBindings.findChildViewById(rootView, id);
      if (headContent == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups. Anything it throws leaves
      // this method before progress or any later id is checked.
      DukaanShopDetailsHeadBinding binding_headContent = DukaanShopDetailsHeadBinding.bind(headContent);

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Same pattern as head_content: a null tab_layout view skips this call, while a found view
      // is wrapped and only the wrapper is kept.
      DukaanShopDetailsTabsBinding binding_tabLayout = DukaanShopDetailsTabsBinding.bind(tabLayout);

      id = R.id.tab_layout_container;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDukaanShopBinding((CoordinatorLayout) rootView, appbarIllustration,
          appbarIllustrationContainer, appbarLayout, collapsingToolbar, content, coordinator,
          binding_headContent, progress, statusBarBackground, binding_tabLayout, tabLayoutContainer,
          toolbar, toolbarTitle, viewPager);
    }
    // Reports the id stored just before the failing lookup. With toolbar_title missing, the
    // message names R.id.toolbar_title even though view_pager was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
