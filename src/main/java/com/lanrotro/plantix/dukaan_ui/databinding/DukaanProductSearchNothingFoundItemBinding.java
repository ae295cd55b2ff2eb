/*
 * Holds typed references to the dukaan_product_search_nothing_found_item row: a LinearLayout root
 * with a MaterialButton and a text. inflate creates the layout and hands the root to bind. bind
 * finds both children by ID and builds the binding, or throws naming the first one missing.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the row shown when a product search found nothing or failed, with its retry button.
 */
public final class DukaanProductSearchNothingFoundItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView text;

  public DukaanProductSearchNothingFoundItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductSearchNothingFoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductSearchNothingFoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this row, not parent. attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_product_search_nothing_found_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductSearchNothingFoundItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button first, then text. The first view not found breaks out of the block with
    // id still naming it, and the code after the block throws.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DukaanProductSearchNothingFoundItemBinding((LinearLayout) rootView, button, text);
    }
    // The resource name makes the message show which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
