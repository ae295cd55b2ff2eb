/*
 * Binds the crop_selection_item_bordered layout to typed fields for a crop icon, a separate
 * check-mark icon and a name label. A binding comes from inflate, which hands the new tree to
 * bind, or from bind on a view inflated elsewhere; either way all three children must be present
 * or an exception is thrown instead of a binding.
 */
package com.lanrotro.plantix.crop_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_ui.R;

public final class CropSelectionItemBorderedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cropIcon;

  @NonNull
  public final AppCompatImageView cropIconCheck;

  @NonNull
  public final TextView cropName;

  public CropSelectionItemBorderedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cropIcon, @NonNull AppCompatImageView cropIconCheck,
      @NonNull TextView cropName) {
    this.rootView = rootView;
    this.cropIcon = cropIcon;
    this.cropIconCheck = cropIconCheck;
    this.cropName = cropName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionItemBorderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view joins it through addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.crop_selection_item_bordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionItemBorderedBinding bind(@NonNull View rootView) {
    // Tracks the id of the view currently looked up, so a missing one can be reported.
    int id;
    // The three lookups run icon, check, name; id always names the lookup that just ran, so a
    // break reports exactly the view that was not found, e.g. the check icon when it alone is
    // absent.
    missingId: {
      id = R.id.crop_icon;
      AppCompatImageView cropIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropIcon == null) {
        break missingId;
      }

      id = R.id.crop_icon_check;
      AppCompatImageView cropIconCheck = ViewBindings.findChildViewById(rootView, id);
      if (cropIconCheck == null) {
        break missingId;
      }

      id = R.id.crop_name;
      TextView cropName = ViewBindings.findChildViewById(rootView, id);
      if (cropName == null) {
        break missingId;
      }

      return new CropSelectionItemBorderedBinding((ConstraintLayout) rootView, cropIcon,
          cropIconCheck, cropName);
    }
    // getResourceName turns the integer id into its full resource name for the message, and throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
