/*
 * Wraps the ppp_target_crop_view layout, whose root is itself the target crop view, so the binding
 * holds no child fields and getRoot returns that view. inflate loads the layout, optionally adds
 * it to the parent, and bind checks and casts the root.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.pesticide_ui.PlantProtectionProductTargetCropView;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/** Binding for ppp_target_crop_view, whose root is the target crop view itself. */
public final class PppTargetCropViewBinding implements ViewBinding {
  @NonNull
  private final PlantProtectionProductTargetCropView rootView;

  private PppTargetCropViewBinding(@NonNull PlantProtectionProductTargetCropView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlantProtectionProductTargetCropView getRoot() {
    return rootView;
  }

  @NonNull
  public static PppTargetCropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppTargetCropViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding always wraps the inflated root. Attaching happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ppp_target_crop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppTargetCropViewBinding bind(@NonNull View rootView) {
    // A null root fails here as a NullPointerException with the message rootView, before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a PlantProtectionProductTargetCropView, otherwise the cast throws
    // ClassCastException.
    return new PppTargetCropViewBinding((PlantProtectionProductTargetCropView) rootView);
  }
}
