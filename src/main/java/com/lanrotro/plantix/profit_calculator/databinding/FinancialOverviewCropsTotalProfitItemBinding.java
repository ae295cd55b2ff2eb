/*
 * Binds the total-profit row: an empty-state text, a nested graph and the total value text under a
 * LinearLayout root. The graph is an included layout. bind finds that layout's root by graph_bars
 * and hands it to GraphViewBinding.bind, which binds the graph's own children. As in the other
 * bindings, the first missing id stops bind with a NullPointerException.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code financial_overview_crops_total_profit_item}.
 */
@SuppressWarnings("unused")
public final class FinancialOverviewCropsTotalProfitItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  /**
   * This holds a nested binding rather than a view. The graph's root view is reachable through
   * graphBars.getRoot().
   */
  @NonNull
  public final GraphViewBinding graphBars;

  @NonNull
  public final TextView totalProfitValue;

  public FinancialOverviewCropsTotalProfitItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText,
      @NonNull GraphViewBinding graphBars,
      @NonNull TextView totalProfitValue) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.graphBars = graphBars;
    this.totalProfitValue = totalProfitValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOverviewCropsTotalProfitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOverviewCropsTotalProfitItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.financial_overview_crops_total_profit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOverviewCropsTotalProfitItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.graph_bars;
      // Looked up as a plain View so that a missing include is reported here as graph_bars itself.
      View graphBars_ = ViewBindings.findChildViewById(rootView, id);
      if (graphBars_ == null) {
        break missingId;
      }
      // Any exception from binding the graph's children propagates out of this method before
      // total_profit_value is looked up.
      GraphViewBinding graphBars = GraphViewBinding.bind(graphBars_);

      id = R.id.total_profit_value;
      TextView totalProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (totalProfitValue == null) {
        break missingId;
      }

      // Built only after all three lookups and the nested bind succeed.
      return new FinancialOverviewCropsTotalProfitItemBinding((LinearLayout) rootView, emptyText, graphBars, totalProfitValue);
    }
    // The message names the first missing id in lookup order: empty_text, graph_bars, then
    // total_profit_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
