/*
 * Binds the crop_expenses_add_input_head_item_a layout, whose root is a ConstraintLayout, to a
 * typed holder that exposes its add button. inflate builds the view tree and hands its root to
 * bind. bind looks the button up by ID and either builds the holder or throws an exception naming
 * the missing ID.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.profit_calculator.R;

/**
 * A view binding for the layout resource
 * {@code crop_expenses_add_input_head_item_a}. You can use
 * {@link #inflate(LayoutInflater,ViewGroup,boolean)} to inflate this view.
 */
@SuppressWarnings("unused")
public final class CropExpensesAddInputHeadItemABinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton expensesInputAddButton;

  public CropExpensesAddInputHeadItemABinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton expensesInputAddButton) {
    this.rootView = rootView;
    this.expensesInputAddButton = expensesInputAddButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropExpensesAddInputHeadItemABinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false returns the inflated root itself rather than the
    // parent, so bind gets the layout root, and any attaching is then done by hand.
    View root = inflater.inflate(R.layout.crop_expenses_add_input_head_item_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropExpensesAddInputHeadItemABinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.expenses_input_add_button;
      MaterialButton expensesInputAddButton = ViewBindings.findChildViewById(rootView, id);
      if (expensesInputAddButton == null) {
        break missingId;
      }

      return new CropExpensesAddInputHeadItemABinding((ConstraintLayout) rootView,
          expensesInputAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
