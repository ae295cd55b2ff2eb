/*
 * Binds the promotion landing screen's CoordinatorLayout root to nine descendants, including the
 * collapsing app bar parts, the fading-edge scroll content and the continue and not-interested
 * buttons. bind resolves each id in declaration order and, on the first miss, leaves the labeled
 * block with that id so one shared path can build the error message. A binding is constructed only
 * once every lookup has returned a view, and its final fields then never change.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner.R;
import com.lanrotro.plantix.ui.FadingEdgeNestedScrollView;

public final class FragmentPromotionLandingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView appbarIllustration;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout buttonContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as the app's own FadingEdgeNestedScrollView, so the view with id content must be that
   * class or a subclass; a view of another class under that id makes the lookup throw
   * ClassCastException rather than reach the missing-id path.
   */
  @NonNull
  public final FadingEdgeNestedScrollView content;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton notInterestedButton;

  /**
   * Plain View: only its presence is checked, no subtype is required.
   */
  @NonNull
  public final View statusBarBackground;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentPromotionLandingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView appbarIllustration, @NonNull AppBarLayout appbarLayout,
      @NonNull ConstraintLayout buttonContent,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FadingEdgeNestedScrollView content, @NonNull MaterialButton continueButton,
      @NonNull MaterialButton notInterestedButton, @NonNull View statusBarBackground,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbarIllustration = appbarIllustration;
    this.appbarLayout = appbarLayout;
    this.buttonContent = buttonContent;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.continueButton = continueButton;
    this.notInterestedButton = notInterestedButton;
    this.statusBarBackground = statusBarBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Check order matches field order; changing it changes which id is reported when several are
    // missing, not whether bind fails.
    missingId: {
      id = R.id.appbar_illustration;
      AppCompatImageView appbarIllustration = ViewBindings.findChildViewById(rootView, id);
      if (appbarIllustration == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.button_content;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      FadingEdgeNestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.not_interested_button;
      MaterialButton notInterestedButton = ViewBindings.findChildViewById(rootView, id);
      if (notInterestedButton == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      // Reaching this check means the eight earlier views were all found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException instead of the missing-view error.
      return new FragmentPromotionLandingBinding((CoordinatorLayout) rootView,
          appbarIllustration, appbarLayout, buttonContent, collapsingToolbar, content,
          continueButton, notInterestedButton, statusBarBackground, toolbar);
    }
    // Example: if appbar_layout exists but button_content does not, id was last set to
    // R.id.button_content, so the message names that resource and the later six ids are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
