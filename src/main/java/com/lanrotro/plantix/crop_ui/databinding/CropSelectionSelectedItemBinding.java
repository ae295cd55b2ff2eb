/*
 * Binds the crop_selection_selected_item layout, which holds two image views: the crop icon and a
 * delete icon. inflate creates the tree and delegates to bind; bind resolves both children by id
 * and either builds the binding or throws a NullPointerException naming the absent view.
 */
package com.lanrotro.plantix.crop_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_ui.R;

public final class CropSelectionSelectedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cropSelectionSelectedItemDeleteIcon;

  @NonNull
  public final AppCompatImageView cropSelectionSelectedItemIcon;

  public CropSelectionSelectedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cropSelectionSelectedItemDeleteIcon,
      @NonNull AppCompatImageView cropSelectionSelectedItemIcon) {
    this.rootView = rootView;
    this.cropSelectionSelectedItemDeleteIcon = cropSelectionSelectedItemDeleteIcon;
    this.cropSelectionSelectedItemIcon = cropSelectionSelectedItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionSelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false gives correct layout parameters while
    // leaving the decision to attach to the caller's flag.
    View root = inflater.inflate(R.layout.crop_selection_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionSelectedItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view currently looked up, so a missing one can be reported.
    int id;
    // The delete icon is looked up before the crop icon, so when both are absent the message names
    // the delete icon.
    missingId: {
      id = R.id.crop_selection_selected_item_deleteIcon;
      AppCompatImageView cropSelectionSelectedItemDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionSelectedItemDeleteIcon == null) {
        break missingId;
      }

      id = R.id.crop_selection_selected_item_icon;
      AppCompatImageView cropSelectionSelectedItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionSelectedItemIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type in the layout throws a
      // ClassCastException here rather than the missing-view exception.
      return new CropSelectionSelectedItemBinding((ConstraintLayout) rootView,
          cropSelectionSelectedItemDeleteIcon, cropSelectionSelectedItemIcon);
    }
    // Only reached through a break, when id still holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
