/*
 * Wraps the crop_selection_item layout so callers reach its icon and its two text views as typed
 * fields instead of repeated lookups. inflate builds the view tree and passes it to bind, which
 * fills every field or throws; the constructor only stores views it is handed, and getRoot returns
 * the same view held in rootView.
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

public final class CropSelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cropSelectionItemIcon;

  @NonNull
  public final TextView cropSelectionItemLabel;

  @NonNull
  public final TextView cropSelectionItemText;

  public CropSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cropSelectionItemIcon, @NonNull TextView cropSelectionItemLabel,
      @NonNull TextView cropSelectionItemText) {
    this.rootView = rootView;
    this.cropSelectionItemIcon = cropSelectionItemIcon;
    this.cropSelectionItemLabel = cropSelectionItemLabel;
    this.cropSelectionItemText = cropSelectionItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while keeping attach false yields layout parameters suited to
    // that parent without adding the view; attaching is done by hand below only when asked.
    View root = inflater.inflate(R.layout.crop_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the view currently looked up, so a missing one can be reported.
    int id;
    // Children are looked up in a fixed order and the first absent one leaves this block; with the
    // icon found but the label missing, id still holds the label's id when the message is built.
    missingId: {
      id = R.id.crop_selection_item_icon;
      AppCompatImageView cropSelectionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionItemIcon == null) {
        break missingId;
      }

      id = R.id.crop_selection_item_label;
      TextView cropSelectionItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionItemLabel == null) {
        break missingId;
      }

      id = R.id.crop_selection_item_text;
      TextView cropSelectionItemText = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectionItemText == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new CropSelectionItemBinding((ConstraintLayout) rootView, cropSelectionItemIcon,
          cropSelectionItemLabel, cropSelectionItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
