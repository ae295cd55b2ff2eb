/*
 * Holds typed references to the view-all card: a MaterialCardView root and its MaterialButton.
 * inflate creates the layout and passes its root to bind, which finds the button by ID or throws
 * naming it.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the view-all card at the end of a products or shops row.
 */
public final class DukaanRowViewAllItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Private, so instances come only from bind after the button has been found.
   */
  private DukaanRowViewAllItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanRowViewAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanRowViewAllItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the card. attachToParent true then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dukaan_row_view_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanRowViewAllItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out of this block and skips the return, so the code after it throws
    // with the button's resource name.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DukaanRowViewAllItemBinding((MaterialCardView) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
