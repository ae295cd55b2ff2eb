/*
 * Binds the activity_event_details layout, with its CoordinatorLayout root, to typed fields. These
 * cover the collapsing app bar, the category and title texts, the content list, the toolbar, the
 * button area with its got-it and share buttons, and a media player overlay. inflate produces the
 * tree and calls bind. bind searches for each required child in turn and, once every search
 * succeeds, passes the views to the constructor. A missing view ends binding with a
 * NullPointerException naming the first absent ID. The root appears both as rootView and as root.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.crop_advisory.R;
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay;

public final class ActivityEventDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout activityCcEventDetailsCollapsingToolbar;

  @NonNull
  public final AppBarLayout activityEventDetailsAppBar;

  @NonNull
  public final TextView activityEventDetailsCategory;

  @NonNull
  public final RecyclerView activityEventDetailsRecyclerView;

  @NonNull
  public final TextView activityEventDetailsTitle;

  @NonNull
  public final MaterialToolbar activityEventDetailsToolbar;

  @NonNull
  public final ConstraintLayout buttonContent;

  @NonNull
  public final MaterialButton gotItButton;

  @NonNull
  public final MediaPlayerOverlay mediaPlayerOverlay;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final MaterialButton shareButton;

  public ActivityEventDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout activityCcEventDetailsCollapsingToolbar,
      @NonNull AppBarLayout activityEventDetailsAppBar,
      @NonNull TextView activityEventDetailsCategory,
      @NonNull RecyclerView activityEventDetailsRecyclerView,
      @NonNull TextView activityEventDetailsTitle,
      @NonNull MaterialToolbar activityEventDetailsToolbar,
      @NonNull ConstraintLayout buttonContent, @NonNull MaterialButton gotItButton,
      @NonNull MediaPlayerOverlay mediaPlayerOverlay, @NonNull CoordinatorLayout root,
      @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.activityCcEventDetailsCollapsingToolbar = activityCcEventDetailsCollapsingToolbar;
    this.activityEventDetailsAppBar = activityEventDetailsAppBar;
    this.activityEventDetailsCategory = activityEventDetailsCategory;
    this.activityEventDetailsRecyclerView = activityEventDetailsRecyclerView;
    this.activityEventDetailsTitle = activityEventDetailsTitle;
    this.activityEventDetailsToolbar = activityEventDetailsToolbar;
    this.buttonContent = buttonContent;
    this.gotItButton = gotItButton;
    this.mediaPlayerOverlay = mediaPlayerOverlay;
    this.root = root;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this step. Adding the view happens separately below
    // so bind always sees the layout's own root rather than the parent an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The ID is stored in id before each search so the failure path can name it. For example, if
      // got_it_button is absent, seven lookups pass and the message names got_it_button.
      id = R.id.activity_cc_event_details_collapsingToolbar;
      CollapsingToolbarLayout activityCcEventDetailsCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityCcEventDetailsCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.activity_event_details_appBar;
      AppBarLayout activityEventDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (activityEventDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.activity_event_details_category;
      TextView activityEventDetailsCategory = ViewBindings.findChildViewById(rootView, id);
      if (activityEventDetailsCategory == null) {
        break missingId;
      }

      id = R.id.activity_event_details_recyclerView;
      RecyclerView activityEventDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityEventDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_event_details_title;
      TextView activityEventDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityEventDetailsTitle == null) {
        break missingId;
      }

      id = R.id.activity_event_details_toolbar;
      MaterialToolbar activityEventDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEventDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.button_content;
      ConstraintLayout buttonContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      MaterialButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.media_player_overlay;
      MediaPlayerOverlay mediaPlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerOverlay == null) {
        break missingId;
      }

      // This cast sits between two lookups and does not set id. If the root is not a
      // CoordinatorLayout, this throws ClassCastException after nine successful lookups, and
      // share_button is never checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // This is the last required child. If it is missing, id already holds R.id.share_button at
      // the break.
      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // rootView and root receive the same root object, which is cast once more here.
      return new ActivityEventDetailsBinding((CoordinatorLayout) rootView,
          activityCcEventDetailsCollapsingToolbar, activityEventDetailsAppBar,
          activityEventDetailsCategory, activityEventDetailsRecyclerView, activityEventDetailsTitle,
          activityEventDetailsToolbar, buttonContent, gotItButton, mediaPlayerOverlay, root,
          shareButton);
    }
    // This runs only after a break, and turns the stored ID into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
