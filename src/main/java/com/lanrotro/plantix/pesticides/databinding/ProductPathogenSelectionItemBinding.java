/*
 * Holds the views of one pathogen choice row from the product_pathogen_selection_item layout.
 * inflate builds the row and passes its root to bind, which finds the pathogen name text and the
 * radio button by id. It then stores them with the ConstraintLayout root. If either child is
 * missing, binding stops with a NullPointerException naming its id, and no holder is returned.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.lanrotro.plantix.pesticides.R;

public final class ProductPathogenSelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pathogenName;

  @NonNull
  public final MaterialRadioButton radioButton;

  public ProductPathogenSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pathogenName, @NonNull MaterialRadioButton radioButton) {
    this.rootView = rootView;
    this.pathogenName = pathogenName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPathogenSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the row's own root, so bind searches that
    // row and not the whole parent.
    View root = inflater.inflate(R.layout.product_pathogen_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPathogenSelectionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Breaking out of this block skips the return, so control reaches the error path only when a
    // lookup returned null.
    missingId: {
      // pathogen_name is checked before radio_button, so a row missing both reports pathogen_name.
      id = R.id.pathogen_name;
      TextView pathogenName = ViewBindings.findChildViewById(rootView, id);
      if (pathogenName == null) {
        break missingId;
      }

      id = R.id.radio_button;
      MaterialRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ProductPathogenSelectionItemBinding((ConstraintLayout) rootView, pathogenName,
          radioButton);
    }
    // The id left over from the failed lookup is turned into a package:id/name string for the
    // message, for example one ending in id/radio_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
