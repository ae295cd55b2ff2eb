/*
 * Binds the debug_crop_color_item row: bind finds seven required children below a LinearLayout
 * root, in the fixed order they are declared, and the constructor stores them in final fields. The
 * inflate overloads inflate the layout detached and then delegate to bind, attaching to the parent
 * themselves when asked.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.R;
import com.lanrotro.plantix.crop_ui.CropIconView;

/**
 * Typed references to the views of debug_crop_color_item, one crop row with three icons and three
 * colour swatches.
 */
public final class DebugCropColorItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final CropIconView i1;

  @NonNull
  public final CropIconView i2;

  @NonNull
  public final CropIconView i3;

  /**
   * Typed only as View, so callers get no widget-specific methods, and any view class with this id
   * satisfies bind.
   */
  @NonNull
  public final View debugV1;

  @NonNull
  public final View debugV2;

  @NonNull
  public final View debugV3;

  public DebugCropColorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull CropIconView i1, @NonNull CropIconView i2, @NonNull CropIconView i3, @NonNull View debugV1, @NonNull View debugV2, @NonNull View debugV3) {
    this.rootView = rootView;
    this.name = name;
    this.i1 = i1;
    this.i2 = i2;
    this.i3 = i3;
    this.debugV1 = debugV1;
    this.debugV2 = debugV2;
    this.debugV3 = debugV3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugCropColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugCropColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters
    // while the returned view stays the row root.
    View root = inflater.inflate(R.layout.debug_crop_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugCropColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so with both name and debug_v3
      // absent, only name is reported.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.i1;
      CropIconView i1 = ViewBindings.findChildViewById(rootView, id);
      if (i1 == null) {
        break missingId;
      }

      id = R.id.i2;
      CropIconView i2 = ViewBindings.findChildViewById(rootView, id);
      if (i2 == null) {
        break missingId;
      }

      id = R.id.i3;
      CropIconView i3 = ViewBindings.findChildViewById(rootView, id);
      if (i3 == null) {
        break missingId;
      }

      id = R.id.debug_v1;
      // Assigned to a plain View, so unlike the typed lookups above, no class of view found under
      // this id can cause a ClassCastException.
      View debugV1 = ViewBindings.findChildViewById(rootView, id);
      if (debugV1 == null) {
        break missingId;
      }

      id = R.id.debug_v2;
      View debugV2 = ViewBindings.findChildViewById(rootView, id);
      if (debugV2 == null) {
        break missingId;
      }

      id = R.id.debug_v3;
      View debugV3 = ViewBindings.findChildViewById(rootView, id);
      if (debugV3 == null) {
        break missingId;
      }

      // The row root must be a LinearLayout or this cast throws, even though every child lookup
      // has already succeeded.
      return new DebugCropColorItemBinding((LinearLayout) rootView, name, i1, i2, i3, debugV1, debugV2, debugV3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
