/*
 * Gives the head of the nearby shops section a typed handle on its text view, under a LinearLayout
 * root. inflate creates and optionally attaches the layout. bind then locates head_text and either
 * returns the binding or throws a NullPointerException naming that id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the head of the nearby shops section: its sub title text.
 */
public final class DukaanProductNearbyShopsHeadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headText;

  /**
   * Private, so only bind creates instances, after head_text has been found.
   */
  private DukaanProductNearbyShopsHeadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView headText) {
    this.rootView = rootView;
    this.headText = headText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductNearbyShopsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductNearbyShopsHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation: parent is used only for layout params unless attachToParent asks for
    // addView, which then needs it non-null.
    View root = inflater.inflate(R.layout.dukaan_product_nearby_shops_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductNearbyShopsHeadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a LinearLayout.
      return new DukaanProductNearbyShopsHeadItemBinding((LinearLayout) rootView, headText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
