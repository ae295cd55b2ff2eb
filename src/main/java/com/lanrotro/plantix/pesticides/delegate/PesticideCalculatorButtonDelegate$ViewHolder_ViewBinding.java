/*
 * Looks up the calculator row's result text and open button by id with ButterKnife, and nulls both
 * fields on unbind.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class PesticideCalculatorButtonDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PesticideCalculatorButtonDelegate.ViewHolder target;

  public PesticideCalculatorButtonDelegate$ViewHolder_ViewBinding(
      PesticideCalculatorButtonDelegate.ViewHolder target, View source) {
    this.target = target;

    // Binding throws when the holder is created if the layout lacks these ids or they have other
    // view types.
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_resultText, "field 'resultTv'", TextView.class);
    target.openButton = Utils.findRequiredViewAsType(source, R.id.pesticide_details_calculator_openCalculator, "field 'openButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    PesticideCalculatorButtonDelegate.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTv = null;
    target.openButton = null;
  }
}
