/*
 * Finds the crop selection screen's seven required views by ID and exposes them as typed fields:
 * two recycler lists, the next button, two texts, the ornamental info view and the toolbar.
 * inflate creates activity_crop_selection and hands the root to bind. bind checks the IDs one
 * after another and throws, naming the first missing one. As a result, no field is null once an
 * instance exists.
 */
package com.lanrotro.plantix.focus_crops.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.R;

/**
 * Binds activity_crop_selection.
 */
public final class ActivityCropSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the bound view to ViewGroup, so the layout root must be a view
   * group.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RecyclerView activityCropSelectionList;

  @NonNull
  public final RecyclerView activityCropSelectionSelectedList;

  @NonNull
  public final Button activityCropSelectionNext;

  @NonNull
  public final TextView activityCropSelectionSelectedCount;

  @NonNull
  public final TextView activityCropSelectionBoardingText;

  /**
   * Typed as plain View, so any view class under this ID binds without a cast failure.
   */
  @NonNull
  public final View activityCropSelectionOrnamentalInfo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityCropSelectionBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView activityCropSelectionList, @NonNull RecyclerView activityCropSelectionSelectedList, @NonNull Button activityCropSelectionNext, @NonNull TextView activityCropSelectionSelectedCount, @NonNull TextView activityCropSelectionBoardingText, @NonNull View activityCropSelectionOrnamentalInfo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityCropSelectionList = activityCropSelectionList;
    this.activityCropSelectionSelectedList = activityCropSelectionSelectedList;
    this.activityCropSelectionNext = activityCropSelectionNext;
    this.activityCropSelectionSelectedCount = activityCropSelectionSelectedCount;
    this.activityCropSelectionBoardingText = activityCropSelectionBoardingText;
    this.activityCropSelectionOrnamentalInfo = activityCropSelectionOrnamentalInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root, for example as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, because attaching would make it return the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_crop_selection, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropSelectionBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so the message after a break can name it.
    int id;
    // A null lookup breaks out to the throw; the return inside is reached only when all seven
    // views are found.
    missingId: {
      id = R.id.activity_crop_selection_list;
      // The typed assignment casts the found view, so a view of a different class under this ID
      // throws ClassCastException rather than binding.
      RecyclerView activityCropSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionList == null) {
        break missingId;
      }

      // The lookups run in field order, and the first miss decides the message: if both this list
      // and the toolbar are missing, only this list's ID is reported.
      id = R.id.activity_crop_selection_selectedList;
      RecyclerView activityCropSelectionSelectedList = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionSelectedList == null) {
        break missingId;
      }

      id = R.id.activity_crop_selection_next;
      Button activityCropSelectionNext = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionNext == null) {
        break missingId;
      }

      id = R.id.activity_crop_selection_selectedCount;
      TextView activityCropSelectionSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionSelectedCount == null) {
        break missingId;
      }

      id = R.id.activity_crop_selection_boardingText;
      TextView activityCropSelectionBoardingText = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionBoardingText == null) {
        break missingId;
      }

      id = R.id.activity_crop_selection_ornamentalInfo;
      View activityCropSelectionOrnamentalInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityCropSelectionOrnamentalInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This must be the appcompat Toolbar class or a subclass, or the cast in this assignment
      // fails.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCropSelectionBinding((ViewGroup) rootView, activityCropSelectionList, activityCropSelectionSelectedList, activityCropSelectionNext, activityCropSelectionSelectedCount, activityCropSelectionBoardingText, activityCropSelectionOrnamentalInfo, toolbar);
    }
    // getResourceName gives the ID's full "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
