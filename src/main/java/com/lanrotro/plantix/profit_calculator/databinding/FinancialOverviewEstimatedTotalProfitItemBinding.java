/*
 * Binds the estimated-total-profit row: a LinearLayout root holding the profit text and an info
 * icon. bind checks both by id in that order and returns a binding only if both are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The inflate overloads
 * follow the same attach-afterwards pattern as the other bindings.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code financial_overview_estimated_total_profit_item}.
 */
@SuppressWarnings("unused")
public final class FinancialOverviewEstimatedTotalProfitItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView estimatedTotalProfit;

  @NonNull
  public final ImageView estimatedTotalProfitInfoIcon;

  /**
   * Stores the given views unchecked; only bind verifies their presence.
   */
  public FinancialOverviewEstimatedTotalProfitItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView estimatedTotalProfit,
      @NonNull ImageView estimatedTotalProfitInfoIcon) {
    this.rootView = rootView;
    this.estimatedTotalProfit = estimatedTotalProfit;
    this.estimatedTotalProfitInfoIcon = estimatedTotalProfitInfoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOverviewEstimatedTotalProfitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOverviewEstimatedTotalProfitItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned root is the row itself. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.financial_overview_estimated_total_profit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOverviewEstimatedTotalProfitItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the view that was not found.
    missingId: {
      id = R.id.estimated_total_profit;
      TextView estimatedTotalProfit = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTotalProfit == null) {
        break missingId;
      }

      id = R.id.estimated_total_profit_info_icon;
      // Assigned as ImageView; a view of another class under this id fails with ClassCastException
      // rather than the missing-id error.
      ImageView estimatedTotalProfitInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTotalProfitInfoIcon == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a LinearLayout for the cast to
      // succeed.
      return new FinancialOverviewEstimatedTotalProfitItemBinding((LinearLayout) rootView, estimatedTotalProfit, estimatedTotalProfitInfoIcon);
    }
    // Reached only through a break out of the labeled block, with id holding the missing view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
