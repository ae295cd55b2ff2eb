/*
 * Gives typed access to plant_protection_product_target_crop_head, a ConstraintLayout root with a
 * head icon and a head title. inflate creates it detached, optionally adds it to the parent and
 * hands it to bind, which finds the icon and then the title and throws naming the first one
 * missing.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticide_ui.R;

public final class PlantProtectionProductTargetCropHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final TextView headTitle;

  /**
   * Stores the views as passed; nothing here checks them.
   */
  public PlantProtectionProductTargetCropHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headIcon, @NonNull TextView headTitle) {
    this.rootView = rootView;
    this.headIcon = headIcon;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantProtectionProductTargetCropHeadBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind receives the new root rather than the parent, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.plant_protection_product_target_crop_head, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantProtectionProductTargetCropHeadBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      // If head_icon and head_title are both absent, only head_icon is reported, since it is
      // checked first.
      id = R.id.head_icon;
      AppCompatImageView headIcon = ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.head_title;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PlantProtectionProductTargetCropHeadBinding((ConstraintLayout) rootView, headIcon,
          headTitle);
    }
    // A missing title yields "Missing required view with ID: <package>:id/head_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
