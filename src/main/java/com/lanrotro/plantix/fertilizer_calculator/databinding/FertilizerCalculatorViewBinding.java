/*
 * Wraps the calculator input layout, rooted at a CalculatorInputView, in an object holding typed,
 * final references to its area title, the three area-unit radio buttons and their group, the
 * calculate button, the area value input, the NPK titles and error text, and a nested binding for
 * the NPK values block. inflate builds the tree from R.layout.fertilizer_calculator_view and hands
 * it to bind. bind looks up each child by id in a fixed order and either returns a fully populated
 * binding or throws on the first id it cannot find.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.fertilizer_calculator.R;
import com.lanrotro.plantix.fertilizer_calculator.ui.AreaValueInputView;
import com.lanrotro.plantix.fertilizer_calculator.ui.CalculatorInputView;

public final class FertilizerCalculatorViewBinding implements ViewBinding {
  @NonNull
  public final CalculatorInputView rootView;

  @NonNull
  public final TextView areaInputTitle;

  @NonNull
  public final AppCompatRadioButton areaUnitButtonAcre;

  @NonNull
  public final AppCompatRadioButton areaUnitButtonGunta;

  @NonNull
  public final AppCompatRadioButton areaUnitButtonHectare;

  @NonNull
  public final RadioGroup areaUnitGroup;

  @NonNull
  public final MaterialButton calculateButton;

  @NonNull
  public final AreaValueInputView inputLayout;

  @NonNull
  public final TextView npkTitle;

  /**
   * Holds a binding for the included NPK values block rather than its raw view, so callers reach
   * editButton and the n, p and k value texts through npkValues.
   */
  @NonNull
  public final FertilizerNpkValuesViewBinding npkValues;

  @NonNull
  public final TextView npkValuesErrorText;

  @NonNull
  public final TextView unitTitle;

  public FertilizerCalculatorViewBinding(@NonNull CalculatorInputView rootView,
      @NonNull TextView areaInputTitle, @NonNull AppCompatRadioButton areaUnitButtonAcre,
      @NonNull AppCompatRadioButton areaUnitButtonGunta,
      @NonNull AppCompatRadioButton areaUnitButtonHectare, @NonNull RadioGroup areaUnitGroup,
      @NonNull MaterialButton calculateButton, @NonNull AreaValueInputView inputLayout,
      @NonNull TextView npkTitle, @NonNull FertilizerNpkValuesViewBinding npkValues,
      @NonNull TextView npkValuesErrorText, @NonNull TextView unitTitle) {
    this.rootView = rootView;
    this.areaInputTitle = areaInputTitle;
    this.areaUnitButtonAcre = areaUnitButtonAcre;
    this.areaUnitButtonGunta = areaUnitButtonGunta;
    this.areaUnitButtonHectare = areaUnitButtonHectare;
    this.areaUnitGroup = areaUnitGroup;
    this.calculateButton = calculateButton;
    this.inputLayout = inputLayout;
    this.npkTitle = npkTitle;
    this.npkValues = npkValues;
    this.npkValuesErrorText = npkValuesErrorText;
    this.unitTitle = unitTitle;
  }

  @Override
  @NonNull
  public CalculatorInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static FertilizerCalculatorViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens explicitly below, and when
    // attachToParent is true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fertilizer_calculator_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so the returned binding is the
    // same in both cases.
    return bind(root);
  }

  @NonNull
  public static FertilizerCalculatorViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the resource
    // id whose lookup failed.
    int id;
    // Each null lookup breaks out of this block and skips the return. For example, if
    // area_unit_button_gunta is absent, the title and acre lookups succeed, the gunta lookup
    // returns null, and id still equals R.id.area_unit_button_gunta at the throw. Only the first
    // absent id in this order is reported.
    missingId: {
      id = R.id.area_input_title;
      TextView areaInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (areaInputTitle == null) {
        break missingId;
      }

      id = R.id.area_unit_button_acre;
      AppCompatRadioButton areaUnitButtonAcre = ViewBindings.findChildViewById(rootView, id);
      if (areaUnitButtonAcre == null) {
        break missingId;
      }

      id = R.id.area_unit_button_gunta;
      AppCompatRadioButton areaUnitButtonGunta = ViewBindings.findChildViewById(rootView, id);
      if (areaUnitButtonGunta == null) {
        break missingId;
      }

      id = R.id.area_unit_button_hectare;
      AppCompatRadioButton areaUnitButtonHectare = ViewBindings.findChildViewById(rootView, id);
      if (areaUnitButtonHectare == null) {
        break missingId;
      }

      id = R.id.area_unit_group;
      RadioGroup areaUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (areaUnitGroup == null) {
        break missingId;
      }

      id = R.id.calculate_button;
      MaterialButton calculateButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      AreaValueInputView inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.npk_title;
      TextView npkTitle = ViewBindings.findChildViewById(rootView, id);
      if (npkTitle == null) {
        break missingId;
      }

      id = R.id.npk_values;
      View npkValues = ViewBindings.findChildViewById(rootView, id);
      if (npkValues == null) {
        break missingId;
      }
      // The found npk_values view must itself contain the ids FertilizerNpkValuesViewBinding.bind
      // requires; otherwise that call throws naming its own id, not npk_values.
      FertilizerNpkValuesViewBinding binding_npkValues = FertilizerNpkValuesViewBinding.bind(npkValues);

      id = R.id.npk_values_error_text;
      TextView npkValuesErrorText = ViewBindings.findChildViewById(rootView, id);
      if (npkValuesErrorText == null) {
        break missingId;
      }

      id = R.id.unit_title;
      TextView unitTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CalculatorInputView,
      // even when every child was found.
      return new FertilizerCalculatorViewBinding((CalculatorInputView) rootView, areaInputTitle,
          areaUnitButtonAcre, areaUnitButtonGunta, areaUnitButtonHectare, areaUnitGroup,
          calculateButton, inputLayout, npkTitle, binding_npkValues, npkValuesErrorText, unitTitle);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // message names the id instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
