/*
 * Binds the crop row of a product's target list: crop icon and name, an expand control with its
 * icon, and a chip group of target pathogens. The layout is a merge and has no root of its own.
 * inflate adds its children straight into the given parent and then binds against that parent, so
 * getRoot returns the caller's container. bind can also be called on a container that already
 * holds these children.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.lanrotro.plantix.pesticide_ui.R;

/**
 * Binding for plant_protection_product_target_crop_template, a merge layout inflated into the
 * supplied parent, which becomes rootView.
 */
public final class PlantProtectionProductTargetCropTemplateBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView cropIcon;

  @NonNull
  public final TextView cropName;

  @NonNull
  public final View expandClickView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ChipGroup targetPathogens;

  /**
   * Public, unlike the single-root bindings, and it runs no checks, so views passed in directly
   * skip the lookups that bind performs.
   */
  public PlantProtectionProductTargetCropTemplateBinding(@NonNull View rootView,
      @NonNull ImageView cropIcon, @NonNull TextView cropName, @NonNull View expandClickView,
      @NonNull ImageView expandIcon, @NonNull ChipGroup targetPathogens) {
    this.rootView = rootView;
    this.cropIcon = cropIcon;
    this.cropName = cropName;
    this.expandClickView = expandClickView;
    this.expandIcon = expandIcon;
    this.targetPathogens = targetPathogens;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantProtectionProductTargetCropTemplateBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Java callers can still pass null despite the annotation. This throws a NullPointerException
    // carrying the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the merged children to parent, and a merge layout cannot
    // be inflated without a parent to attach to.
    inflater.inflate(R.layout.plant_protection_product_target_crop_template, parent);
    // Lookups run over all of the parent's children, not only the ones just inflated.
    return PlantProtectionProductTargetCropTemplateBinding.bind(parent);
  }

  @NonNull
  public static PlantProtectionProductTargetCropTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id, and the exception then carries that id's resource
    // name.
    missingId: {
      id = R.id.crop_icon;
      ImageView cropIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropIcon == null) {
        break missingId;
      }

      id = R.id.crop_name;
      TextView cropName = ViewBindings.findChildViewById(rootView, id);
      if (cropName == null) {
        break missingId;
      }

      id = R.id.expand_click_view;
      View expandClickView = ViewBindings.findChildViewById(rootView, id);
      if (expandClickView == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.target_pathogens;
      ChipGroup targetPathogens = ViewBindings.findChildViewById(rootView, id);
      if (targetPathogens == null) {
        break missingId;
      }

      // There is no cast here, because the root is the caller's container and is kept as a plain
      // View.
      return new PlantProtectionProductTargetCropTemplateBinding(rootView, cropIcon, cropName,
          expandClickView, expandIcon, targetPathogens);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
