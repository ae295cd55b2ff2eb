/*
 * Holds typed references to the icon, name text and view-all button of a stage header row whose
 * root is a LinearLayout. Both inflate overloads end in bind, which looks up each child by id and
 * fails at once if one is absent, so a returned binding always holds all three views.
 */
package com.lanrotro.plantix.pathogen_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.pathogen_ui.R;

/**
 * Binds pathogens_stage_head_item.
 */
public final class PathogensStageHeadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stageIcon;

  @NonNull
  public final TextView stageName;

  @NonNull
  public final MaterialButton viewAllButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PathogensStageHeadItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView stageIcon,
      @NonNull TextView stageName, @NonNull MaterialButton viewAllButton) {
    this.rootView = rootView;
    this.stageIcon = stageIcon;
    this.stageName = stageName;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathogensStageHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathogensStageHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate the root's layout params, and attaching happens
    // separately below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pathogens_stage_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathogensStageHeadItemBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the missing view. The lookups run
    // in a fixed order, so the first absent view is the one reported.
    int id;
    missingId: {
      id = R.id.stage_icon;
      ImageView stageIcon = ViewBindings.findChildViewById(rootView, id);
      if (stageIcon == null) {
        break missingId;
      }
      id = R.id.stage_name;
      TextView stageName = ViewBindings.findChildViewById(rootView, id);
      if (stageName == null) {
        break missingId;
      }
      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PathogensStageHeadItemBinding((LinearLayout) rootView, stageIcon, stageName, viewAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
