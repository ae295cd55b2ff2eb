/*
 * Binds the header row of the crops list: a LinearLayout root holding an add button, a delete-done
 * button and a menu icon. bind looks up the three in that order and builds the binding only when
 * all exist. Otherwise the labeled block exits with the missing id, and a NullPointerException
 * naming it is thrown.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource {@code financial_overview_crops_head_item}.
 */
@SuppressWarnings("unused")
public final class FinancialOverviewCropsHeadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as MaterialButton. A view of another class under crops_head_add_button fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MaterialButton cropsHeadAddButton;

  @NonNull
  public final MaterialButton cropsHeadDeleteDoneButton;

  @NonNull
  public final ImageView cropsHeadMenuIcon;

  /**
   * Performs no checks itself; callers that skip bind must pass views from the right layout.
   */
  public FinancialOverviewCropsHeadItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cropsHeadAddButton,
      @NonNull MaterialButton cropsHeadDeleteDoneButton,
      @NonNull ImageView cropsHeadMenuIcon) {
    this.rootView = rootView;
    this.cropsHeadAddButton = cropsHeadAddButton;
    this.cropsHeadDeleteDoneButton = cropsHeadDeleteDoneButton;
    this.cropsHeadMenuIcon = cropsHeadMenuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOverviewCropsHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOverviewCropsHeadItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, so bind receives the row root even when the caller asked for the
    // root to be added to parent.
    View root = inflater.inflate(R.layout.financial_overview_crops_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOverviewCropsHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on a break id names exactly the view that was
    // not found.
    missingId: {
      id = R.id.crops_head_add_button;
      MaterialButton cropsHeadAddButton = ViewBindings.findChildViewById(rootView, id);
      if (cropsHeadAddButton == null) {
        break missingId;
      }

      id = R.id.crops_head_delete_done_button;
      MaterialButton cropsHeadDeleteDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (cropsHeadDeleteDoneButton == null) {
        break missingId;
      }

      id = R.id.crops_head_menu_icon;
      ImageView cropsHeadMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (cropsHeadMenuIcon == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root cast requires a LinearLayout top
      // element.
      return new FinancialOverviewCropsHeadItemBinding((LinearLayout) rootView, cropsHeadAddButton, cropsHeadDeleteDoneButton, cropsHeadMenuIcon);
    }
    // For example, a layout lacking the menu icon reaches this line with id equal to
    // R.id.crops_head_menu_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
