/*
 * Inflates fragment_pesticides_calculator and resolves its views into typed fields once. Five
 * fields are plain views, and three come from included layouts, each wrapped in its own binding
 * class by calling that class's bind on the included root. bind returns only a complete binding;
 * otherwise it throws NullPointerException naming the first missing id, checking close_button,
 * title, input_view, area_unit_group, weight_unit_group, pump_size_group and calculator_button in
 * that order. The root is cast to LinearLayout.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.pesticide_ui.DosageInputView;
import com.lanrotro.plantix.pesticide_ui.databinding.DosageCalculatorAreaUnitGroupBinding;
import com.lanrotro.plantix.pesticide_ui.databinding.DosageCalculatorPumpSizeGroupBinding;
import com.lanrotro.plantix.pesticide_ui.databinding.DosageCalculatorWeightUnitGroupBinding;
import com.lanrotro.plantix.pesticides.R;

/**
 * Binding over fragment_pesticides_calculator, the dosage value input dialog.
 */
public final class FragmentPesticidesCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final DosageInputView inputView;

  @NonNull
  public final DosageCalculatorAreaUnitGroupBinding areaUnitGroup;

  @NonNull
  public final DosageCalculatorWeightUnitGroupBinding weightUnitGroup;

  @NonNull
  public final DosageCalculatorPumpSizeGroupBinding pumpSizeGroup;

  @NonNull
  public final Button calculatorButton;

  private FragmentPesticidesCalculatorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull TextView title, @NonNull DosageInputView inputView, @NonNull DosageCalculatorAreaUnitGroupBinding areaUnitGroup, @NonNull DosageCalculatorWeightUnitGroupBinding weightUnitGroup, @NonNull DosageCalculatorPumpSizeGroupBinding pumpSizeGroup, @NonNull Button calculatorButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
    this.inputView = inputView;
    this.areaUnitGroup = areaUnitGroup;
    this.weightUnitGroup = weightUnitGroup;
    this.pumpSizeGroup = pumpSizeGroup;
    this.calculatorButton = calculatorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPesticidesCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPesticidesCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only on request; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pesticides_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPesticidesCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // holding the id that failed.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.input_view;
      DosageInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View by the id on its include tag, then handed
      // to its own binding class.
      id = R.id.area_unit_group;
      View areaUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (areaUnitGroup == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws for a view missing
      // inside area_unit_group comes out of this method before weight_unit_group is checked.
      DosageCalculatorAreaUnitGroupBinding binding_areaUnitGroup = DosageCalculatorAreaUnitGroupBinding.bind(areaUnitGroup);

      id = R.id.weight_unit_group;
      View weightUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitGroup == null) {
        break missingId;
      }
      DosageCalculatorWeightUnitGroupBinding binding_weightUnitGroup = DosageCalculatorWeightUnitGroupBinding.bind(weightUnitGroup);

      id = R.id.pump_size_group;
      View pumpSizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (pumpSizeGroup == null) {
        break missingId;
      }
      DosageCalculatorPumpSizeGroupBinding binding_pumpSizeGroup = DosageCalculatorPumpSizeGroupBinding.bind(pumpSizeGroup);

      id = R.id.calculator_button;
      Button calculatorButton = ViewBindings.findChildViewById(rootView, id);
      if (calculatorButton == null) {
        break missingId;
      }

      // Reached only when every lookup and all three nested binds succeeded.
      return new FragmentPesticidesCalculatorBinding((LinearLayout) rootView, closeButton, title, inputView, binding_areaUnitGroup, binding_weightUnitGroup, binding_pumpSizeGroup, calculatorButton);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
