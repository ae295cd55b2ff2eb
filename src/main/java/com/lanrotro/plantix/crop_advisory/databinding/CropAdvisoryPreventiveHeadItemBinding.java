/*
 * Holds direct references to the progress bar, text and title views of the preventive head item
 * layout, whose root is a ConstraintLayout. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id and either returns a binding holding all three views or
 * throws if any is absent. getRoot returns that root for adding to a hierarchy or a view holder.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class CropAdvisoryPreventiveHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar cropAdvisoryPreventiveHeadItemProgress;

  @NonNull
  public final TextView cropAdvisoryPreventiveHeadItemText;

  @NonNull
  public final TextView cropAdvisoryPreventiveHeadItemTitle;

  public CropAdvisoryPreventiveHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar cropAdvisoryPreventiveHeadItemProgress,
      @NonNull TextView cropAdvisoryPreventiveHeadItemText,
      @NonNull TextView cropAdvisoryPreventiveHeadItemTitle) {
    this.rootView = rootView;
    this.cropAdvisoryPreventiveHeadItemProgress = cropAdvisoryPreventiveHeadItemProgress;
    this.cropAdvisoryPreventiveHeadItemText = cropAdvisoryPreventiveHeadItemText;
    this.cropAdvisoryPreventiveHeadItemTitle = cropAdvisoryPreventiveHeadItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropAdvisoryPreventiveHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params;
    // the view is then added by hand, and bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.crop_advisory_preventive_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropAdvisoryPreventiveHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view;
    // the views are checked in the order progress, text, title.
    missingId: {
      id = R.id.crop_advisory_preventive_head_item_progress;
      ProgressBar cropAdvisoryPreventiveHeadItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryPreventiveHeadItemProgress == null) {
        break missingId;
      }

      id = R.id.crop_advisory_preventive_head_item_text;
      TextView cropAdvisoryPreventiveHeadItemText = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryPreventiveHeadItemText == null) {
        break missingId;
      }

      id = R.id.crop_advisory_preventive_head_item_title;
      TextView cropAdvisoryPreventiveHeadItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropAdvisoryPreventiveHeadItemTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new CropAdvisoryPreventiveHeadItemBinding((ConstraintLayout) rootView,
          cropAdvisoryPreventiveHeadItemProgress, cropAdvisoryPreventiveHeadItemText,
          cropAdvisoryPreventiveHeadItemTitle);
    }
    // Reached only through a break; getResourceName gives the full package:type/name form of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
