/*
 * Looks up the retailer input view's three child views under a source view and assigns them to its
 * fields, and unbind sets those fields back to null. No listeners are attached here, so unbind
 * only clears references. It throws if called a second time.
 */
package com.lanrotro.plantix.sade.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;

public class RetailerNumberInputView_ViewBinding implements Unbinder {
  public RetailerNumberInputView target;

  @UiThread
  public RetailerNumberInputView_ViewBinding(RetailerNumberInputView target, View source) {
    this.target = target;

    // Each lookup is required and checked against the field's type, so the layout must contain all
    // three ids.
    target.numberInputLayout = Utils.findRequiredViewAsType(source, R.id.retailer_list_phone_number_inputLayout, "field 'numberInputLayout'", TextInputLayout.class);
    target.numberInput = Utils.findRequiredViewAsType(source, R.id.retailer_list_phone_number_input, "field 'numberInput'", TextInputEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.retailer_list_phone_number_input_submitBtn, "field 'submitButton'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerNumberInputView target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberInputLayout = null;
    target.numberInput = null;
    target.submitButton = null;
  }
}
