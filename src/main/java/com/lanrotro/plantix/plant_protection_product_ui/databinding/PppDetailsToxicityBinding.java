/*
 * Connects the ppp_details_toxicity layout to typed fields. inflate loads the layout without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind looks up the
 * product name text, the symbol image and the toxic level text by id. The binding is built only
 * when all three are found; otherwise bind throws with the resource name of the first missing id.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_toxicity.
 */
public final class PppDetailsToxicityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView symbol;

  @NonNull
  public final TextView toxicLevel;

  private PppDetailsToxicityBinding(@NonNull LinearLayout rootView, @NonNull TextView productName, @NonNull ImageView symbol, @NonNull TextView toxicLevel) {
    this.rootView = rootView;
    this.productName = productName;
    this.symbol = symbol;
    this.toxicLevel = toxicLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsToxicityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsToxicityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards means bind always receives the layout
    // root rather than the parent. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.ppp_details_toxicity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsToxicityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still
    // holding the id that was searched for. Lookups run in the order product_name, symbol,
    // toxic_level, so only the first missing view is reported.
    missingId: {
      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }
      id = R.id.symbol;
      ImageView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }
      id = R.id.toxic_level;
      TextView toxicLevel = ViewBindings.findChildViewById(rootView, id);
      if (toxicLevel == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PppDetailsToxicityBinding((LinearLayout) rootView, productName, symbol, toxicLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
