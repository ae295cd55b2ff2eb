/*
 * Binds the loading row, whose whole layout is one ProgressBar. There are no children to look up,
 * so the binding wraps only the root, and bind fails only on a null root or a root of another
 * type.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code financial_overview_loading_item}.
 */
@SuppressWarnings("unused")
public final class FinancialOverviewLoadingItemBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  public FinancialOverviewLoadingItemBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOverviewLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOverviewLoadingItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.financial_overview_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOverviewLoadingItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only missing-view error bind can
    // raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any non-null root is cast, so a root that is not a ProgressBar fails with
    // ClassCastException.
    return new FinancialOverviewLoadingItemBinding((ProgressBar) rootView);
  }
}
