/*
 * Binds the activity_debug_pesticide_calc layout to typed fields, among them three included
 * layouts wrapped in their own binding classes. bind resolves each child in field order: plain
 * views are stored directly, while included ones are found as a View and passed to the nested
 * binding's bind. Any top-level ID not found stops binding and raises NullPointerException naming
 * it.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsDosageCalculatorItemBinding;
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsInstructionsTextItemBinding;

public final class ActivityDebugPesticideCalcBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Wraps the included layout found under application_method; its inner views are reached through
   * this nested binding, not as fields here.
   */
  @NonNull
  public final PppDetailsInstructionsTextItemBinding applicationMethod;

  @NonNull
  public final MaterialDivider applicationMethodDivider;

  @NonNull
  public final PppDetailsDosageCalculatorItemBinding calculatorInput;

  @NonNull
  public final MaterialButton debugSetPesticideButton;

  @NonNull
  public final TextView dummyText;

  @NonNull
  public final TextView errorText;

  /**
   * Uses the same binding type as applicationMethod, so both includes expose the same set of inner
   * fields.
   */
  @NonNull
  public final PppDetailsInstructionsTextItemBinding weatherInstructions;

  public ActivityDebugPesticideCalcBinding(@NonNull NestedScrollView rootView,
      @NonNull PppDetailsInstructionsTextItemBinding applicationMethod,
      @NonNull MaterialDivider applicationMethodDivider,
      @NonNull PppDetailsDosageCalculatorItemBinding calculatorInput,
      @NonNull MaterialButton debugSetPesticideButton, @NonNull TextView dummyText,
      @NonNull TextView errorText,
      @NonNull PppDetailsInstructionsTextItemBinding weatherInstructions) {
    this.rootView = rootView;
    this.applicationMethod = applicationMethod;
    this.applicationMethodDivider = applicationMethodDivider;
    this.calculatorInput = calculatorInput;
    this.debugSetPesticideButton = debugSetPesticideButton;
    this.dummyText = dummyText;
    this.errorText = errorText;
    this.weatherInstructions = weatherInstructions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugPesticideCalcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugPesticideCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's own root because attachToRoot is false; a requested
    // attach happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_pesticide_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugPesticideCalcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.application_method;
      // Looked up as a plain View; typed access comes from binding it with
      // PppDetailsInstructionsTextItemBinding below.
      View applicationMethod = ViewBindings.findChildViewById(rootView, id);
      if (applicationMethod == null) {
        break missingId;
      }
      // Binding happens right after the null check, so a missing include stops at this layout's
      // check and never reaches the nested bind with null.
      PppDetailsInstructionsTextItemBinding binding_applicationMethod = PppDetailsInstructionsTextItemBinding.bind(applicationMethod);

      id = R.id.application_method_divider;
      MaterialDivider applicationMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (applicationMethodDivider == null) {
        break missingId;
      }

      id = R.id.calculator_input;
      View calculatorInput = ViewBindings.findChildViewById(rootView, id);
      if (calculatorInput == null) {
        break missingId;
      }
      PppDetailsDosageCalculatorItemBinding binding_calculatorInput = PppDetailsDosageCalculatorItemBinding.bind(calculatorInput);

      id = R.id.debug_set_pesticide_button;
      MaterialButton debugSetPesticideButton = ViewBindings.findChildViewById(rootView, id);
      if (debugSetPesticideButton == null) {
        break missingId;
      }

      // Each plain view follows the same steps: set id, look the view up, and break on null so the
      // error path reports this ID.
      id = R.id.dummy_text;
      TextView dummyText = ViewBindings.findChildViewById(rootView, id);
      if (dummyText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.weather_instructions;
      View weatherInstructions = ViewBindings.findChildViewById(rootView, id);
      if (weatherInstructions == null) {
        break missingId;
      }
      // The two instruction includes go through separate bind calls, so each gets its own nested
      // binding instance.
      PppDetailsInstructionsTextItemBinding binding_weatherInstructions = PppDetailsInstructionsTextItemBinding.bind(weatherInstructions);

      // The constructor takes the nested bindings, not the raw include views; the root is cast to
      // NestedScrollView.
      return new ActivityDebugPesticideCalcBinding((NestedScrollView) rootView,
          binding_applicationMethod, applicationMethodDivider, binding_calculatorInput,
          debugSetPesticideButton, dummyText, errorText, binding_weatherInstructions);
    }
    // For example, if weather_instructions is absent, every earlier lookup succeeded, id holds
    // R.id.weather_instructions, and its resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
