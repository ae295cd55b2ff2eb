/*
 * Binds the profile-edit activity layout, whose root is a CoordinatorLayout with a collapsing app
 * bar, avatar, background image, toolbar, title and a scrolling content area. The content area
 * holds an included settings layout that is bound by its own binding class. Unlike the card
 * bindings, inflate creates a standalone root and adds it to a parent only on request. bind then
 * resolves the children by id and casts the root itself.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.community_account.R;

public final class ActivityProfileEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityProfileEditAppbar;

  @NonNull
  public final AppCompatImageView activityProfileEditAvatar;

  @NonNull
  public final AppCompatImageView activityProfileEditBackgroundImage;

  /**
   * The field name is kept exactly as it is, because it must match the id that bind looks up.
   */
  @NonNull
  public final CollapsingToolbarLayout activityProfileEditCollapsingToobar;

  @NonNull
  public final MaterialToolbar activityProfileEditToolbar;

  @NonNull
  public final TextView activityProfileEditToolbarTitle;

  @NonNull
  public final NestedScrollView content;

  /**
   * This is a nested binding for the included layout, not a plain view. Its child views are
   * reached through this object.
   */
  @NonNull
  public final ProfileEditSettingsBinding editContent;

  @NonNull
  public final CoordinatorLayout rootLayout;

  public ActivityProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityProfileEditAppbar,
      @NonNull AppCompatImageView activityProfileEditAvatar,
      @NonNull AppCompatImageView activityProfileEditBackgroundImage,
      @NonNull CollapsingToolbarLayout activityProfileEditCollapsingToobar,
      @NonNull MaterialToolbar activityProfileEditToolbar,
      @NonNull TextView activityProfileEditToolbarTitle, @NonNull NestedScrollView content,
      @NonNull ProfileEditSettingsBinding editContent, @NonNull CoordinatorLayout rootLayout) {
    this.rootView = rootView;
    this.activityProfileEditAppbar = activityProfileEditAppbar;
    this.activityProfileEditAvatar = activityProfileEditAvatar;
    this.activityProfileEditBackgroundImage = activityProfileEditBackgroundImage;
    this.activityProfileEditCollapsingToobar = activityProfileEditCollapsingToobar;
    this.activityProfileEditToolbar = activityProfileEditToolbar;
    this.activityProfileEditToolbarTitle = activityProfileEditToolbarTitle;
    this.content = content;
    this.editContent = editContent;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes can produce matching layout params.
    // Attaching is always false here and is done manually below, so the returned view is the new
    // root in both cases.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_profile_edit_appbar;
      AppBarLayout activityProfileEditAppbar = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditAppbar == null) {
        break missingId;
      }

      id = R.id.activity_profile_edit_avatar;
      AppCompatImageView activityProfileEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditAvatar == null) {
        break missingId;
      }

      id = R.id.activity_profile_edit_backgroundImage;
      AppCompatImageView activityProfileEditBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditBackgroundImage == null) {
        break missingId;
      }

      id = R.id.activity_profile_edit_collapsingToobar;
      CollapsingToolbarLayout activityProfileEditCollapsingToobar = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditCollapsingToobar == null) {
        break missingId;
      }

      id = R.id.activity_profile_edit_toolbar;
      MaterialToolbar activityProfileEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditToolbar == null) {
        break missingId;
      }

      id = R.id.activity_profile_edit_toolbarTitle;
      TextView activityProfileEditToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileEditToolbarTitle == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The included layout is first found as a generic View by its include id. Then the settings
      // binding is built on top of it.
      id = R.id.edit_content;
      View editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }
      // Any missing view inside the included layout is reported by the nested bind, not by this
      // method's own throw.
      ProfileEditSettingsBinding binding_editContent = ProfileEditSettingsBinding.bind(editContent);

      // findChildViewById searches only below the root, so the root is taken by cast instead of
      // lookup. rootLayout and rootView are the same object.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // The cast fails with ClassCastException if the layout's root is not a CoordinatorLayout,
      // which is a different error from the missing-id one.
      return new ActivityProfileEditBinding((CoordinatorLayout) rootView, activityProfileEditAppbar,
          activityProfileEditAvatar, activityProfileEditBackgroundImage,
          activityProfileEditCollapsingToobar, activityProfileEditToolbar,
          activityProfileEditToolbarTitle, content, binding_editContent, rootLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
