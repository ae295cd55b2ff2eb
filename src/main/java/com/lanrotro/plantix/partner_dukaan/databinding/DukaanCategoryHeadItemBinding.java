/*
 * Gives typed access to the icon, name and view-all button of a product category head row. The
 * static inflate overloads build the layout and delegate to bind, which resolves the three
 * children by id and turns the first missing one into an exception. A successful bind casts the
 * root to LinearLayout.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds a product category head: the category's icon and name and its view-all button.
 */
public final class DukaanCategoryHeadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton viewAllButton;

  private DukaanCategoryHeadItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull MaterialButton viewAllButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanCategoryHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanCategoryHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dukaan_category_head_item, parent, false);
    // The view is attached only when asked. A null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanCategoryHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order icon, name, view_all_button. If both icon and name are missing, the
    // message names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new DukaanCategoryHeadItemBinding((LinearLayout) rootView, icon, name, viewAllButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
