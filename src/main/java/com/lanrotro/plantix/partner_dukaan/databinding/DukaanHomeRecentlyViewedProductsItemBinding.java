/*
 * Gives typed access to the title, view-all button and products row of the recently viewed
 * section. The products row is a DukaanProductsRowView, so callers use that view's own API through
 * productsRow. inflate builds the layout and calls bind, which resolves the three children by id
 * and stops with an exception at the first one that is missing.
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

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.dukaan_ui.DukaanProductsRowView;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the recently viewed products row: a title, a view-all button and the products row.
 */
public final class DukaanHomeRecentlyViewedProductsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton viewAllButton;

  /**
   * Typed as the custom row view, so bind's generic lookup yields it with no cast by the caller.
   */
  @NonNull
  public final DukaanProductsRowView productsRow;

  private DukaanHomeRecentlyViewedProductsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton viewAllButton, @NonNull DukaanProductsRowView productsRow) {
    this.rootView = rootView;
    this.title = title;
    this.viewAllButton = viewAllButton;
    this.productsRow = productsRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeRecentlyViewedProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanHomeRecentlyViewedProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return this layout's root rather than parent,
    // which bind needs as its rootView.
    View root = inflater.inflate(R.layout.dukaan_home_recently_viewed_products_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeRecentlyViewedProductsItemBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order title, view_all_button, products_row. The message names
    // the first of them that is absent.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      id = R.id.products_row;
      DukaanProductsRowView productsRow = ViewBindings.findChildViewById(rootView, id);
      if (productsRow == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout and throws for any other root type.
      return new DukaanHomeRecentlyViewedProductsItemBinding((LinearLayout) rootView, title, viewAllButton, productsRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
