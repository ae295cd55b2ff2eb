/*
 * Binds the crop_selection_small_item layout to an icon and one text view. It looks children up
 * under the same two ids that CropSelectionItemBinding uses for its icon and text, but has no
 * label. inflate delegates to bind, and bind either returns a complete binding or throws.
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

public final class CropSelectionSmallItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cropSelectionItemIcon;

  @NonNull
  public final TextView cropSelectionItemText;

  public CropSelectionSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cropSelectionItemIcon, @NonNull TextView cropSelectionItemText) {
    this.rootView = rootView;
    this.cropSelectionItemIcon = cropSelectionItemIcon;
    this.cropSelectionItemText = cropSelectionItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below and only on request.
    View root = inflater.inflate(R.layout.crop_selection_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionSmallItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view currently looked up, so a missing one can be reported.
    int id;
    // The icon is checked first and the text second, so id at a break identifies whichever of the
    // two is absent, e.g. the text view when only the icon exists.
    missingId: {
      id = R.id.crop_selection_item_icon;
      AppCompatImageView cropSelectionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionItemIcon == null) {
        break missingId;
      }

      id = R.id.crop_selection_item_text;
      TextView cropSelectionItemText = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionItemText == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout.
      return new CropSelectionSmallItemBinding((ConstraintLayout) rootView, cropSelectionItemIcon,
          cropSelectionItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
