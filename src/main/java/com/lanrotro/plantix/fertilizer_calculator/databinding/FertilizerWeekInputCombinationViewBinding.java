/*
 * Wraps a layout whose root is itself a FertilizerWeekInputCombinationView, so there are no
 * children to look up. Inflate inflates the layout, optionally adds it to the parent, and hands
 * the root to bind, which only checks and casts it.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.fertilizer_calculator.R;
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerWeekInputCombinationView;

public final class FertilizerWeekInputCombinationViewBinding implements ViewBinding {
  @NonNull
  private final FertilizerWeekInputCombinationView rootView;

  private FertilizerWeekInputCombinationViewBinding(@NonNull FertilizerWeekInputCombinationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FertilizerWeekInputCombinationView getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerWeekInputCombinationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FertilizerWeekInputCombinationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root afterwards makes bind get the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fertilizer_week_input_combination_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FertilizerWeekInputCombinationViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView". A view of any other type fails on the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FertilizerWeekInputCombinationViewBinding((FertilizerWeekInputCombinationView) rootView);
  }
}
