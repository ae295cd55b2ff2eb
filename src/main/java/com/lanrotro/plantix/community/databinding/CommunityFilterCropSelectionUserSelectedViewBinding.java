/*
 * Wraps a layout whose root view is itself a RecyclerView. inflate builds the view detached,
 * optionally adds it to the parent, and hands it to bind, which casts the root and stores it.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.community.R;

public final class CommunityFilterCropSelectionUserSelectedViewBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView cropSelectionUserSelectedViewList;

  public CommunityFilterCropSelectionUserSelectedViewBinding(
      @NonNull RecyclerView rootView,
      @NonNull RecyclerView cropSelectionUserSelectedViewList) {
    this.rootView = rootView;
    this.cropSelectionUserSelectedViewList = cropSelectionUserSelectedViewList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFilterCropSelectionUserSelectedViewBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view afterwards keeps the new view as the root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.community_filter_crop_selection_user_selected_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CommunityFilterCropSelectionUserSelectedViewBinding.bind(root);
  }

  @NonNull
  public static CommunityFilterCropSelectionUserSelectedViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so both fields refer to the same object. A root that is not a
    // RecyclerView throws ClassCastException here.
    RecyclerView cropSelectionUserSelectedViewList = (RecyclerView) rootView;

    return new CommunityFilterCropSelectionUserSelectedViewBinding((RecyclerView) rootView, cropSelectionUserSelectedViewList);
  }
}
