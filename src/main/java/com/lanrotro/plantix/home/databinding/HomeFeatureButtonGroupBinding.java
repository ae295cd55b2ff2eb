/*
 * Binds the feature button grid layout to typed fields: inflate inflates the layout and then calls
 * bind, which looks up the four buttons below the grid root and builds the binding only when all
 * of them are found. If a button is missing, bind throws with the resource name of the first
 * absent id, checked in the order advisory, fertilizer, pathogen trends, pests.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.home.R;
import com.lanrotro.plantix.home.ui.HomeFeatureButton;

/**
 * The feature buttons; every button is a direct child of the root grid.
 */
public final class HomeFeatureButtonGroupBinding implements ViewBinding {
  @NonNull
  public final GridLayout rootView;

  @NonNull
  public final HomeFeatureButton buttonAdvisory;

  @NonNull
  public final HomeFeatureButton buttonFertilizer;

  @NonNull
  public final HomeFeatureButton buttonPathogenTrends;

  @NonNull
  public final HomeFeatureButton buttonPests;

  private HomeFeatureButtonGroupBinding(@NonNull GridLayout rootView, @NonNull HomeFeatureButton buttonAdvisory, @NonNull HomeFeatureButton buttonFertilizer, @NonNull HomeFeatureButton buttonPathogenTrends, @NonNull HomeFeatureButton buttonPests) {
    this.rootView = rootView;
    this.buttonAdvisory = buttonAdvisory;
    this.buttonFertilizer = buttonFertilizer;
    this.buttonPathogenTrends = buttonPathogenTrends;
    this.buttonPests = buttonPests;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFeatureButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFeatureButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind
    // expects. Attaching is done here instead, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.home_feature_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFeatureButtonGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the one that was not found.
    missingId: {
      id = R.id.button_advisory;
      HomeFeatureButton buttonAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdvisory == null) {
        break missingId;
      }

      id = R.id.button_fertilizer;
      HomeFeatureButton buttonFertilizer = ViewBindings.findChildViewById(rootView, id);
      if (buttonFertilizer == null) {
        break missingId;
      }

      id = R.id.button_pathogen_trends;
      HomeFeatureButton buttonPathogenTrends = ViewBindings.findChildViewById(rootView, id);
      if (buttonPathogenTrends == null) {
        break missingId;
      }

      id = R.id.button_pests;
      HomeFeatureButton buttonPests = ViewBindings.findChildViewById(rootView, id);
      if (buttonPests == null) {
        break missingId;
      }

      // The root must be a GridLayout, or this cast fails.
      return new HomeFeatureButtonGroupBinding((GridLayout) rootView, buttonAdvisory, buttonFertilizer, buttonPathogenTrends, buttonPests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
