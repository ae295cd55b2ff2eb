/*
 * Exposes the MaterialButton of the show more button layout under a FrameLayout root. Inflation is
 * detached and attaching is an optional separate step. bind resolves the button child by id,
 * throwing a NullPointerException with the resource name if it is missing.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the show more or less button of the product details.
 */
public final class DukaanProductDetailsShowMoreButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Private, so instances come only from bind, which guarantees that the button was found.
   */
  private DukaanProductDetailsShowMoreButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsShowMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adds to parent only when asked; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.dukaan_product_details_show_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsShowMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; the button passed is the one
      // found above.
      return new DukaanProductDetailsShowMoreButtonBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
