/*
 * Binds an existing view tree rooted at a ConstraintLayout to a TextView and a
 * CircularProgressIndicator found by ID. There is no inflate method, so callers must supply a root
 * that already contains contact_nearby_agri_shops_text and progress. bind checks them in that
 * order and throws if either is absent.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductsFinderProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contactNearbyAgriShopsText;

  @NonNull
  public final CircularProgressIndicator progress;

  public DukaanProductsFinderProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactNearbyAgriShopsText, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.contactNearbyAgriShopsText = contactNearbyAgriShopsText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductsFinderProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the ID first means a failed lookup leaves id pointing at the missing view; if only
      // progress is absent, id is R.id.progress when the break fires.
      id = R.id.contact_nearby_agri_shops_text;
      TextView contactNearbyAgriShopsText = ViewBindings.findChildViewById(rootView, id);
      if (contactNearbyAgriShopsText == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DukaanProductsFinderProgressBinding((ConstraintLayout) rootView,
          contactNearbyAgriShopsText, progress);
    }
    // getResourceName converts the ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
