/*
 * Connects the fields of a PesticideCalculatorView to the child views with matching ids and clears
 * them again on unbind. The constructor resolves each id under source through ButterKnife's Utils,
 * which throws if a required view is missing or has the wrong type. unbind nulls every field, and
 * a second unbind call throws.
 */
package com.lanrotro.plantix.pesticides.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputEditText;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PesticideCalculatorView_ViewBinding implements Unbinder {
  private PesticideCalculatorView target;

  @UiThread
  public PesticideCalculatorView_ViewBinding(PesticideCalculatorView target) {
    // The single-argument form searches the target view's own children.
    this(target, target);
  }

  @UiThread
  public PesticideCalculatorView_ViewBinding(PesticideCalculatorView target, View source) {
    this.target = target;

    // Each description string names the field in the error raised for a missing or mistyped view.
    target.head = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_head, "field 'head'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_resultText, "field 'resultText'", TextView.class);
    target.areaInputContainer = Utils.findRequiredView(source, R.id.pesticide_details_calculator_areaInputContainer, "field 'areaInputContainer'");
    target.areaInput = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_areaInput, "field 'areaInput'", TextInputEditText.class);
    target.areaUnits = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_areaUnitGrp, "field 'areaUnits'", RadioGroup.class);
    target.seedsContainer = Utils.findRequiredView(source, R.id.pesticide_details_calculator_seedInputContainer, "field 'seedsContainer'");
    target.seedsInput = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_seedsInput, "field 'seedsInput'", TextInputEditText.class);
    target.seedsWeightUnitText = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_seedsWeightText, "field 'seedsWeightUnitText'", TextView.class);
    // The two container ids are looked up again in the @BindViews order, so the list holds the
    // same objects as areaInputContainer and seedsContainer; listFilteringNull leaves nulls out of
    // the list.
    target.containers = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.pesticide_details_calculator_areaInputContainer, "field 'containers'"), 
        Utils.findRequiredView(source, R.id.pesticide_details_calculator_seedInputContainer, "field 'containers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PesticideCalculatorView target = this.target;
    // A repeated unbind fails loudly, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.head = null;
    target.resultText = null;
    target.areaInputContainer = null;
    target.areaInput = null;
    target.areaUnits = null;
    target.seedsContainer = null;
    target.seedsInput = null;
    target.seedsWeightUnitText = null;
    target.containers = null;
  }
}
