/*
 * Binds the three views of a location permission row, title, text and allow button, under a
 * LinearLayout root. Creation runs inflate, an optional addView on the parent, then bind, which
 * resolves the children in that order. If any lookup returns null, bind stops and throws a
 * NullPointerException naming that view's resource, so a returned binding has every field set.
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
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the location permission row of the product details: a title, a text and the allow button.
 */
public final class DukaanProductDetailsLocationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * The id looked up for this button is allow_button, not the plain button id used by the error
   * rows.
   */
  @NonNull
  public final MaterialButton allowButton;

  private DukaanProductDetailsLocationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView text, @NonNull MaterialButton allowButton) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
    this.allowButton = allowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dukaan_product_details_location_item, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is fine for the
    // detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.allow_button;
      MaterialButton allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new DukaanProductDetailsLocationItemBinding((LinearLayout) rootView, title, text, allowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
