/*
 * Holds the views of the dosage calculator card built from the product_dosage_calculator_item
 * layout. inflate builds the card and hands its root to bind, which looks up twelve required
 * children by id, in a fixed order. Any missing child stops binding with a NullPointerException
 * naming that id. On success, the MaterialCardView root and every child are stored in public final
 * fields for the caller to fill and wire up. The three ProductInstructionsTextGroupView fields
 * show frequency, dosage output and pre-harvest values, each followed in the layout by its own
 * divider or barrier.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.pesticides.R;
import com.lanrotro.plantix.pesticides.ui.ProductInstructionsTextGroupView;

public final class ProductDosageCalculatorItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final ProductInstructionsTextGroupView calculatorApplicationFrequency;

  @NonNull
  public final MaterialDivider calculatorApplicationFrequencyDivider;

  @NonNull
  public final MaterialButton calculatorButton;

  @NonNull
  public final ProductInstructionsTextGroupView calculatorDosageOutput;

  @NonNull
  public final MaterialDivider calculatorDosageOutputDivider;

  @NonNull
  public final TextView calculatorInputText;

  @NonNull
  public final ProductInstructionsTextGroupView calculatorPreHarvest;

  @NonNull
  public final TextView calculatorTitle;

  @NonNull
  public final MaterialDivider calculatorTotalAmountDivider;

  @NonNull
  public final TextView calculatorTotalAmountText;

  @NonNull
  public final Barrier outputBarrier;

  /**
   * Arguments are positional, and several share a type: three ProductInstructionsTextGroupView,
   * four TextView-typed and three MaterialDivider. Swapping two of the same type still compiles
   * but binds the wrong view to a field, so keep this order in step with bind.
   */
  public ProductDosageCalculatorItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier buttonBarrier,
      @NonNull ProductInstructionsTextGroupView calculatorApplicationFrequency,
      @NonNull MaterialDivider calculatorApplicationFrequencyDivider,
      @NonNull MaterialButton calculatorButton,
      @NonNull ProductInstructionsTextGroupView calculatorDosageOutput,
      @NonNull MaterialDivider calculatorDosageOutputDivider,
      @NonNull TextView calculatorInputText,
      @NonNull ProductInstructionsTextGroupView calculatorPreHarvest,
      @NonNull TextView calculatorTitle, @NonNull MaterialDivider calculatorTotalAmountDivider,
      @NonNull TextView calculatorTotalAmountText, @NonNull Barrier outputBarrier) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.calculatorApplicationFrequency = calculatorApplicationFrequency;
    this.calculatorApplicationFrequencyDivider = calculatorApplicationFrequencyDivider;
    this.calculatorButton = calculatorButton;
    this.calculatorDosageOutput = calculatorDosageOutput;
    this.calculatorDosageOutputDivider = calculatorDosageOutputDivider;
    this.calculatorInputText = calculatorInputText;
    this.calculatorPreHarvest = calculatorPreHarvest;
    this.calculatorTitle = calculatorTitle;
    this.calculatorTotalAmountDivider = calculatorTotalAmountDivider;
    this.calculatorTotalAmountText = calculatorTotalAmountText;
    this.outputBarrier = outputBarrier;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDosageCalculatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the returned view is the card
    // itself, which bind casts to MaterialCardView.
    View root = inflater.inflate(R.layout.product_dosage_calculator_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDosageCalculatorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Leaving this block by break skips the return and reaches the error path with id still set to
    // the id that was not found.
    missingId: {
      // The order of these lookups decides which id the error names. If both calculator_button and
      // output_barrier are missing, the message names calculator_button, because it is checked
      // first.
      id = R.id.button_barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.calculator_application_frequency;
      ProductInstructionsTextGroupView calculatorApplicationFrequency = ViewBindings.findChildViewById(rootView, id);
      if (calculatorApplicationFrequency == null) {
        break missingId;
      }

      id = R.id.calculator_application_frequency_divider;
      MaterialDivider calculatorApplicationFrequencyDivider = ViewBindings.findChildViewById(rootView, id);
      if (calculatorApplicationFrequencyDivider == null) {
        break missingId;
      }

      id = R.id.calculator_button;
      MaterialButton calculatorButton = ViewBindings.findChildViewById(rootView, id);
      if (calculatorButton == null) {
        break missingId;
      }

      id = R.id.calculator_dosage_output;
      ProductInstructionsTextGroupView calculatorDosageOutput = ViewBindings.findChildViewById(rootView, id);
      if (calculatorDosageOutput == null) {
        break missingId;
      }

      id = R.id.calculator_dosage_output_divider;
      MaterialDivider calculatorDosageOutputDivider = ViewBindings.findChildViewById(rootView, id);
      if (calculatorDosageOutputDivider == null) {
        break missingId;
      }

      id = R.id.calculator_input_text;
      TextView calculatorInputText = ViewBindings.findChildViewById(rootView, id);
      if (calculatorInputText == null) {
        break missingId;
      }

      id = R.id.calculator_pre_harvest;
      ProductInstructionsTextGroupView calculatorPreHarvest = ViewBindings.findChildViewById(rootView, id);
      if (calculatorPreHarvest == null) {
        break missingId;
      }

      id = R.id.calculator_title;
      TextView calculatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTitle == null) {
        break missingId;
      }

      id = R.id.calculator_total_amount_divider;
      MaterialDivider calculatorTotalAmountDivider = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTotalAmountDivider == null) {
        break missingId;
      }

      id = R.id.calculator_total_amount_text;
      TextView calculatorTotalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTotalAmountText == null) {
        break missingId;
      }

      id = R.id.output_barrier;
      Barrier outputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (outputBarrier == null) {
        break missingId;
      }

      // Runs only after all twelve lookups found a view. The root must be a MaterialCardView, or
      // the cast throws ClassCastException.
      return new ProductDosageCalculatorItemBinding((MaterialCardView) rootView, buttonBarrier,
          calculatorApplicationFrequency, calculatorApplicationFrequencyDivider, calculatorButton,
          calculatorDosageOutput, calculatorDosageOutputDivider, calculatorInputText,
          calculatorPreHarvest, calculatorTitle, calculatorTotalAmountDivider,
          calculatorTotalAmountText, outputBarrier);
    }
    // getResourceName turns the int id into a readable package:id/name string, for example one
    // ending in id/calculator_title when that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
