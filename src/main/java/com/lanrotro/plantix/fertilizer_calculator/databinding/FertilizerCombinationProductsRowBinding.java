/*
 * Binds the combination products row layout, a ConstraintLayout holding a step header, a
 * horizontally scrolling container of filter chips and a products row view. inflate builds the
 * tree from R.layout.fertilizer_combination_products_row and passes it to bind. bind resolves the
 * four children by id and returns a binding only when all are present; otherwise it throws with
 * the name of the first absent id.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.DukaanProductsRowView;
import com.lanrotro.plantix.fertilizer_calculator.R;
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerFilterChipsGroup;

public final class FertilizerCombinationProductsRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FertilizerFilterChipsGroup filterChips;

  @NonNull
  public final HorizontalScrollView filterChipsContainer;

  @NonNull
  public final DukaanProductsRowView productsRow;

  /**
   * A nested binding for the included step header rather than a plain view, so its own children
   * are reached through stepHead.
   */
  @NonNull
  public final FertilizerInstructionStepHeadBinding stepHead;

  public FertilizerCombinationProductsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FertilizerFilterChipsGroup filterChips,
      @NonNull HorizontalScrollView filterChipsContainer,
      @NonNull DukaanProductsRowView productsRow,
      @NonNull FertilizerInstructionStepHeadBinding stepHead) {
    this.rootView = rootView;
    this.filterChips = filterChips;
    this.filterChipsContainer = filterChipsContainer;
    this.productsRow = productsRow;
    this.stepHead = stepHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerCombinationProductsRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fertilizer_combination_products_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FertilizerCombinationProductsRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as filter_chips, filter_chips_container, products_row, step_head. A null result
    // breaks out with id still set to the id just tried, which the code after the block turns into
    // the exception message.
    missingId: {
      id = R.id.filter_chips;
      FertilizerFilterChipsGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.filter_chips_container;
      HorizontalScrollView filterChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterChipsContainer == null) {
        break missingId;
      }

      id = R.id.products_row;
      DukaanProductsRowView productsRow = ViewBindings.findChildViewById(rootView, id);
      if (productsRow == null) {
        break missingId;
      }

      id = R.id.step_head;
      View stepHead = ViewBindings.findChildViewById(rootView, id);
      if (stepHead == null) {
        break missingId;
      }
      // A step_head view lacking the ids FertilizerInstructionStepHeadBinding expects fails inside
      // this call, reporting that binding's id.
      FertilizerInstructionStepHeadBinding binding_stepHead = FertilizerInstructionStepHeadBinding.bind(stepHead);

      // Casting rootView to ConstraintLayout throws ClassCastException if the inflated or supplied
      // root is some other type.
      return new FertilizerCombinationProductsRowBinding((ConstraintLayout) rootView, filterChips,
          filterChipsContainer, productsRow, binding_stepHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
