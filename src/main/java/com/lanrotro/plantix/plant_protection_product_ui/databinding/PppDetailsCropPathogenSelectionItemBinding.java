/*
 * Exposes the crop chip button and the pathogen button of one row laid out in a LinearLayout. bind
 * looks up both children in a fixed order and throws before building anything if either is absent,
 * so both fields are non-null once construction succeeds.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.crop_ui.CropChipButton;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_crop_pathogen_selection_item.
 */
public final class PppDetailsCropPathogenSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropChipButton cropSelection;

  @NonNull
  public final MaterialButton pathogenSelection;

  private PppDetailsCropPathogenSelectionItemBinding(@NonNull LinearLayout rootView, @NonNull CropChipButton cropSelection, @NonNull MaterialButton pathogenSelection) {
    this.rootView = rootView;
    this.cropSelection = cropSelection;
    this.pathogenSelection = pathogenSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsCropPathogenSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsCropPathogenSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters even when not attaching; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.ppp_details_crop_pathogen_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsCropPathogenSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.crop_selection;
      CropChipButton cropSelection = ViewBindings.findChildViewById(rootView, id);
      if (cropSelection == null) {
        break missingId;
      }
      // Example: if both views are absent, the break at crop_selection fires first and the message
      // names crop_selection, never pathogen_selection.
      id = R.id.pathogen_selection;
      MaterialButton pathogenSelection = ViewBindings.findChildViewById(rootView, id);
      if (pathogenSelection == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new PppDetailsCropPathogenSelectionItemBinding((LinearLayout) rootView, cropSelection, pathogenSelection);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
