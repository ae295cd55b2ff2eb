/*
 * Exposes the views of an item whose root is a PPPDosageCalculatorView: three
 * ProductInstructionsTextGroupView rows, two dividers, a button, two texts, a progress bar and a
 * nested binding for the product search section. bind resolves the ten children one after another,
 * stopping at the first absent one, and hands the product_search child to
 * PppDetailsProductSearchBinding.bind so that section is checked the same way. Only after all
 * lookups succeed is the instance built, which keeps every field non-null.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.pesticides.ui.ProductInstructionsTextGroupView;
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorView;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_dosage_calculator_item: the product search, the calculator's texts, its button
 * and the progress shown while the treatment loads.
 */
public final class PppDetailsDosageCalculatorItemBinding implements ViewBinding {
  @NonNull
  private final PPPDosageCalculatorView rootView;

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
  public final TextView calculatorTotalAmountText;

  @NonNull
  public final ProgressBar loadTreatmentProgress;

  /**
   * Holds a nested binding rather than a view; its getRoot is the ConstraintLayout of the search
   * section, whose parts are reached through this field's own fields.
   */
  @NonNull
  public final PppDetailsProductSearchBinding productSearch;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private PppDetailsDosageCalculatorItemBinding(@NonNull PPPDosageCalculatorView rootView,
      @NonNull ProductInstructionsTextGroupView calculatorApplicationFrequency,
      @NonNull MaterialDivider calculatorApplicationFrequencyDivider,
      @NonNull MaterialButton calculatorButton,
      @NonNull ProductInstructionsTextGroupView calculatorDosageOutput,
      @NonNull MaterialDivider calculatorDosageOutputDivider, @NonNull TextView calculatorInputText,
      @NonNull ProductInstructionsTextGroupView calculatorPreHarvest,
      @NonNull TextView calculatorTotalAmountText, @NonNull ProgressBar loadTreatmentProgress,
      @NonNull PppDetailsProductSearchBinding productSearch) {
    this.rootView = rootView;
    this.calculatorApplicationFrequency = calculatorApplicationFrequency;
    this.calculatorApplicationFrequencyDivider = calculatorApplicationFrequencyDivider;
    this.calculatorButton = calculatorButton;
    this.calculatorDosageOutput = calculatorDosageOutput;
    this.calculatorDosageOutputDivider = calculatorDosageOutputDivider;
    this.calculatorInputText = calculatorInputText;
    this.calculatorPreHarvest = calculatorPreHarvest;
    this.calculatorTotalAmountText = calculatorTotalAmountText;
    this.loadTreatmentProgress = loadTreatmentProgress;
    this.productSearch = productSearch;
  }

  @Override
  @NonNull
  public PPPDosageCalculatorView getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsDosageCalculatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, XML layout parameters on the root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsDosageCalculatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the calculator view itself is returned; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.ppp_details_dosage_calculator_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsDosageCalculatorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries out the ID of the first view that is
    // missing, and all lookups after it are skipped.
    missingId: {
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
      id = R.id.calculator_total_amount_text;
      TextView calculatorTotalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTotalAmountText == null) {
        break missingId;
      }
      id = R.id.load_treatment_progress;
      ProgressBar loadTreatmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadTreatmentProgress == null) {
        break missingId;
      }
      id = R.id.product_search;
      // Found as a plain View because only its presence is checked here; its contents are bound on
      // the next line.
      View productSearch = ViewBindings.findChildViewById(rootView, id);
      if (productSearch == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException naming a missing view inside the
      // search section; that exception passes straight out and is not caught by the label above.
      // Example: product_search present but its edit_button absent yields a message naming
      // edit_button.
      PppDetailsProductSearchBinding binding_productSearch = PppDetailsProductSearchBinding.bind(productSearch);
      // Casting fails with ClassCastException if the layout root is not a PPPDosageCalculatorView.
      return new PppDetailsDosageCalculatorItemBinding((PPPDosageCalculatorView) rootView,
          calculatorApplicationFrequency, calculatorApplicationFrequencyDivider, calculatorButton,
          calculatorDosageOutput, calculatorDosageOutputDivider, calculatorInputText,
          calculatorPreHarvest, calculatorTotalAmountText, loadTreatmentProgress,
          binding_productSearch);
    }
    // Reached only by a break; getResourceName turns the stored numeric ID into a readable
    // resource name for the message, such as the full name of calculator_button when that button
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
