/*
 * Binds the activity_crop_advisory_category_weeks layout, whose root is a ConstraintLayout, to
 * typed fields. inflate creates the tree and passes its root to bind, which finds the crop icon,
 * home-up image, list, spacer and title by ID in that order. bind fails with a
 * NullPointerException naming the first absent view. The root itself is exposed twice, as rootView
 * and as activityComposePostRoot.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class ActivityCropAdvisoryCategoryWeeksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityComposePostRoot;

  @NonNull
  public final AppCompatImageView cropAdvisoryCategoryCropIcon;

  @NonNull
  public final AppCompatImageView cropAdvisoryCategoryHomeUp;

  @NonNull
  public final RecyclerView cropAdvisoryCategoryRecyclerView;

  @NonNull
  public final Space cropAdvisoryCategorySpace;

  @NonNull
  public final TextView cropAdvisoryCategoryTitle;

  public ActivityCropAdvisoryCategoryWeeksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityComposePostRoot,
      @NonNull AppCompatImageView cropAdvisoryCategoryCropIcon,
      @NonNull AppCompatImageView cropAdvisoryCategoryHomeUp,
      @NonNull RecyclerView cropAdvisoryCategoryRecyclerView, @NonNull Space cropAdvisoryCategorySpace,
      @NonNull TextView cropAdvisoryCategoryTitle) {
    this.rootView = rootView;
    this.activityComposePostRoot = activityComposePostRoot;
    this.cropAdvisoryCategoryCropIcon = cropAdvisoryCategoryCropIcon;
    this.cropAdvisoryCategoryHomeUp = cropAdvisoryCategoryHomeUp;
    this.cropAdvisoryCategoryRecyclerView = cropAdvisoryCategoryRecyclerView;
    this.cropAdvisoryCategorySpace = cropAdvisoryCategorySpace;
    this.cropAdvisoryCategoryTitle = cropAdvisoryCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAdvisoryCategoryWeeksBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAdvisoryCategoryWeeksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so bind gets this layout's own root and not the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_crop_advisory_category_weeks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAdvisoryCategoryWeeksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout activityComposePostRoot = (ConstraintLayout) rootView;

      // id is set before each search so the failure path can report it. If only the title is
      // missing, four lookups succeed and id still holds R.id.crop_advisory_category_title at the
      // break.
      id = R.id.crop_advisory_category_cropIcon;
      AppCompatImageView cropAdvisoryCategoryCropIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryCategoryCropIcon == null) {
        break missingId;
      }

      id = R.id.crop_advisory_category_homeUp;
      AppCompatImageView cropAdvisoryCategoryHomeUp = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryCategoryHomeUp == null) {
        break missingId;
      }

      id = R.id.crop_advisory_category_recyclerView;
      RecyclerView cropAdvisoryCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.crop_advisory_category_space;
      Space cropAdvisoryCategorySpace = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryCategorySpace == null) {
        break missingId;
      }

      id = R.id.crop_advisory_category_title;
      TextView cropAdvisoryCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryCategoryTitle == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView. Both fields end up holding the one root
      // instance.
      return new ActivityCropAdvisoryCategoryWeeksBinding((ConstraintLayout) rootView,
          activityComposePostRoot, cropAdvisoryCategoryCropIcon, cropAdvisoryCategoryHomeUp,
          cropAdvisoryCategoryRecyclerView, cropAdvisoryCategorySpace, cropAdvisoryCategoryTitle);
    }
    // This is reached only by break. The message carries the package:id/name form of whichever ID
    // was stored last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
