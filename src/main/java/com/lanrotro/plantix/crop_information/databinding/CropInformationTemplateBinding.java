/*
 * View binding for the crop information template, whose root must be a NestedScrollView. inflate
 * builds the layout and passes its root to bind. bind looks up ten children by id in a fixed
 * order, stops at the first one missing, and only after all are found casts the root and
 * constructs the binding. ActivityCropInformationBinding.bind calls this bind on its scroll view
 * child, so a gap in this layout surfaces while that screen binds. Fields are final and set once,
 * and getRoot returns the same NestedScrollView given to bind.
 */
package com.lanrotro.plantix.crop_information.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.crop_information.R;

/**
 * Binding for crop_information_template. Every view must exist in the layout; bind throws on the first one it cannot
 * find.
 */
public final class CropInformationTemplateBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the given root to it. A root of another class
   * throws ClassCastException there, after all child lookups have succeeded.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView activityCropInformationCultivationTypeIcon;

  @NonNull
  public final TextView activityCropInformationCultivationTypeValue;

  @NonNull
  public final TextView activityCropInformationDescrText;

  @NonNull
  public final TextView activityCropInformationDurationValue;

  @NonNull
  public final TextView activityCropInformationLaborIntenseValue;

  @NonNull
  public final TextView activityCropInformationPhInfo;

  @NonNull
  public final TextView activityCropInformationSoilDescrText;

  @NonNull
  public final TextView activityCropInformationTempMax;

  @NonNull
  public final TextView activityCropInformationTempMin;

  @NonNull
  public final TextView activityCropInformationWateringValue;

  /**
   * Stores the views it is given without checking them, so a caller other than bind must pass the
   * matching children itself.
   */
  public CropInformationTemplateBinding(@NonNull NestedScrollView rootView, @NonNull ImageView activityCropInformationCultivationTypeIcon, @NonNull TextView activityCropInformationCultivationTypeValue, @NonNull TextView activityCropInformationDescrText, @NonNull TextView activityCropInformationDurationValue, @NonNull TextView activityCropInformationLaborIntenseValue, @NonNull TextView activityCropInformationPhInfo, @NonNull TextView activityCropInformationSoilDescrText, @NonNull TextView activityCropInformationTempMax, @NonNull TextView activityCropInformationTempMin, @NonNull TextView activityCropInformationWateringValue) {
    this.rootView = rootView;
    this.activityCropInformationCultivationTypeIcon = activityCropInformationCultivationTypeIcon;
    this.activityCropInformationCultivationTypeValue = activityCropInformationCultivationTypeValue;
    this.activityCropInformationDescrText = activityCropInformationDescrText;
    this.activityCropInformationDurationValue = activityCropInformationDurationValue;
    this.activityCropInformationLaborIntenseValue = activityCropInformationLaborIntenseValue;
    this.activityCropInformationPhInfo = activityCropInformationPhInfo;
    this.activityCropInformationSoilDescrText = activityCropInformationSoilDescrText;
    this.activityCropInformationTempMax = activityCropInformationTempMax;
    this.activityCropInformationTempMin = activityCropInformationTempMin;
    this.activityCropInformationWateringValue = activityCropInformationWateringValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView, narrowing the View type that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static CropInformationTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropInformationTemplateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params while deferring attachment to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.crop_information_template, parent, false);
    // When this is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropInformationTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id just
    // searched, which the code after the block turns into the error.
    missingId: {
      // Lookups run in this fixed order. When several views are missing, the message names the
      // first in this order, so a layout without both the icon and tempMax reports the icon.
      id = R.id.activity_crop_information_cultivationTypeIcon;
      // The found view is assigned straight into the typed local. A view with this id but of
      // another class therefore fails with ClassCastException rather than the missing-view error.
      ImageView activityCropInformationCultivationTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationCultivationTypeIcon == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_cultivationTypeValue;
      TextView activityCropInformationCultivationTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationCultivationTypeValue == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_descrText;
      TextView activityCropInformationDescrText = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationDescrText == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_durationValue;
      TextView activityCropInformationDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationDurationValue == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_laborIntenseValue;
      TextView activityCropInformationLaborIntenseValue = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationLaborIntenseValue == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_phInfo;
      TextView activityCropInformationPhInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationPhInfo == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_soilDescrText;
      TextView activityCropInformationSoilDescrText = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationSoilDescrText == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_tempMax;
      TextView activityCropInformationTempMax = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationTempMax == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_tempMin;
      TextView activityCropInformationTempMin = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationTempMin == null) {
        break missingId;
      }

      id = R.id.activity_crop_information_wateringValue;
      TextView activityCropInformationWateringValue = ViewBindings.findChildViewById(rootView, id);
      if (activityCropInformationWateringValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root cast then also requires a
      // NestedScrollView root.
      return new CropInformationTemplateBinding((NestedScrollView) rootView, activityCropInformationCultivationTypeIcon, activityCropInformationCultivationTypeValue, activityCropInformationDescrText, activityCropInformationDurationValue, activityCropInformationLaborIntenseValue, activityCropInformationPhInfo, activityCropInformationSoilDescrText, activityCropInformationTempMax, activityCropInformationTempMin, activityCropInformationWateringValue);
    }
    // Here id is the id of the lookup that failed. getResourceName yields its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
