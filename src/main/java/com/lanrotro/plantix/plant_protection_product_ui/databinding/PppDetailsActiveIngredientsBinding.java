/*
 * Wraps an inflated or existing layout so callers reach its root LinearLayout and one TextView
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind, which
 * checks that the required child exists before any instance is built, so a returned binding never
 * holds a null view.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_active_ingredients.
 */
public final class PppDetailsActiveIngredientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeIngredientsText;

  private PppDetailsActiveIngredientsBinding(@NonNull LinearLayout rootView, @NonNull TextView activeIngredientsText) {
    this.rootView = rootView;
    this.activeIngredientsText = activeIngredientsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsActiveIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsActiveIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is returned, not the parent; attaching
    // happens by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ppp_details_active_ingredients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsActiveIngredientsBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup fails, the break leaves id holding active_ingredients_text for the message
    // below.
    missingId: {
      id = R.id.active_ingredients_text;
      TextView activeIngredientsText = ViewBindings.findChildViewById(rootView, id);
      if (activeIngredientsText == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new PppDetailsActiveIngredientsBinding((LinearLayout) rootView, activeIngredientsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
