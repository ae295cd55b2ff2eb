/*
 * Binds the owner title, owner image and owner name under a ConstraintLayout root. No inflate
 * method is present, so the caller passes a root that already exists. bind resolves the three
 * children in order and throws a NullPointerException naming the first missing id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the shop owner section (title, round owner image and name), included by the retailer
 * details screen and the shop contact sheet.
 */
public final class DukaanShopOwnerDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ownerDetailsTitle;

  @NonNull
  public final ImageView ownerImage;

  @NonNull
  public final TextView ownerName;

  /**
   * Public constructor, so a caller can assemble the binding from views it holds without the
   * lookups in bind.
   */
  public DukaanShopOwnerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ownerDetailsTitle, @NonNull ImageView ownerImage,
      @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.ownerDetailsTitle = ownerDetailsTitle;
    this.ownerImage = ownerImage;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopOwnerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block to the error path, while success returns from inside,
    // so the error lines run only when a child is missing.
    missingId: {
      id = R.id.owner_details_title;
      TextView ownerDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetailsTitle == null) {
        break missingId;
      }

      id = R.id.owner_image;
      ImageView ownerImage = ViewBindings.findChildViewById(rootView, id);
      if (ownerImage == null) {
        break missingId;
      }

      id = R.id.owner_name;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new DukaanShopOwnerDetailsBinding((ConstraintLayout) rootView, ownerDetailsTitle,
          ownerImage, ownerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
