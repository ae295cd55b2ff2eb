/*
 * Binds a single crop row of the financial overview to typed fields for its chevron, divider, crop
 * icon, name, profit text and delete icon. bind checks the six children in a fixed order and stops
 * at the first one that is absent, so the error names only that id even if later ones are missing
 * too. Both inflate overloads inflate without attaching and add to the parent afterwards on
 * request, so bind always gets the row's own root.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code financial_overview_crop_item}.
 */
@SuppressWarnings("unused")
public final class FinancialOverviewCropItemBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so the layout's top element must be a RelativeLayout or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * Typed only as View, so the divider may be any view class.
   */
  @NonNull
  public final View cropDivider;

  @NonNull
  public final ImageView cropIcon;

  @NonNull
  public final TextView cropName;

  @NonNull
  public final TextView cropProfit;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * Takes views that were already found and checks nothing itself. bind is the path that verifies
   * each view exists before calling it.
   */
  public FinancialOverviewCropItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevron,
      @NonNull View cropDivider,
      @NonNull ImageView cropIcon,
      @NonNull TextView cropName,
      @NonNull TextView cropProfit,
      @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.cropDivider = cropDivider;
    this.cropIcon = cropIcon;
    this.cropName = cropName;
    this.cropProfit = cropProfit;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOverviewCropItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOverviewCropItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.financial_overview_crop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOverviewCropItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if crop_icon is absent, the block is left with id equal to R.id.crop_icon. The
    // chevron and divider already found are then discarded.
    missingId: {
      id = R.id.chevron;
      // The lookup result is assigned to a typed local. A view of another class under this id
      // fails with ClassCastException here, not with the missing-id error.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.crop_divider;
      View cropDivider = ViewBindings.findChildViewById(rootView, id);
      if (cropDivider == null) {
        break missingId;
      }

      id = R.id.crop_icon;
      ImageView cropIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropIcon == null) {
        break missingId;
      }

      id = R.id.crop_name;
      TextView cropName = ViewBindings.findChildViewById(rootView, id);
      if (cropName == null) {
        break missingId;
      }

      id = R.id.crop_profit;
      TextView cropProfit = ViewBindings.findChildViewById(rootView, id);
      if (cropProfit == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new FinancialOverviewCropItemBinding((RelativeLayout) rootView, chevron, cropDivider, cropIcon, cropName, cropProfit, deleteIcon);
    }
    // Reached only through a break, so id is always the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
