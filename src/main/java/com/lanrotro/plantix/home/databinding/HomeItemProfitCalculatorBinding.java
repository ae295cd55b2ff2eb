/*
 * Holds typed references to the views of the profit calculator teaser layout: a LinearLayout root
 * with three TextViews. Both inflate methods inflate the layout and pass its root to bind, which
 * is also the entry point for a view inflated elsewhere. bind looks up each child by id and builds
 * the holder only when all three are found.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.home.R;

/**
 * The profit calculator teaser.
 */
public final class HomeItemProfitCalculatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView profitCalcEstimatedProfitValue;

  @NonNull
  public final TextView profitCalcText;

  @NonNull
  public final TextView profitCalcTitle;

  /**
   * Private, so every instance comes out of bind with all three views already checked as non-null.
   */
  private HomeItemProfitCalculatorBinding(@NonNull LinearLayout rootView, @NonNull TextView profitCalcEstimatedProfitValue, @NonNull TextView profitCalcText, @NonNull TextView profitCalcTitle) {
    this.rootView = rootView;
    this.profitCalcEstimatedProfitValue = profitCalcEstimatedProfitValue;
    this.profitCalcText = profitCalcText;
    this.profitCalcTitle = profitCalcTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemProfitCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemProfitCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.home_item_profit_calculator, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemProfitCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path while id still holds the id
    // that was missing, so the exception names exactly that view.
    missingId: {
      id = R.id.profit_calc_estimated_profit_value;
      TextView profitCalcEstimatedProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (profitCalcEstimatedProfitValue == null) {
        break missingId;
      }

      id = R.id.profit_calc_text;
      TextView profitCalcText = ViewBindings.findChildViewById(rootView, id);
      if (profitCalcText == null) {
        break missingId;
      }

      id = R.id.profit_calc_title;
      TextView profitCalcTitle = ViewBindings.findChildViewById(rootView, id);
      if (profitCalcTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other view type fails this cast with a
      // ClassCastException.
      return new HomeItemProfitCalculatorBinding((LinearLayout) rootView, profitCalcEstimatedProfitValue, profitCalcText, profitCalcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
