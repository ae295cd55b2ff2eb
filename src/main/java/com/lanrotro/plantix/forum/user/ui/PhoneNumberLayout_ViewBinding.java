/*
 * Binds PhoneNumberLayout's nine views by id and sets them back to null on unbind; no listeners
 * are attached here, since the layout wires clicks itself. Every lookup is required, so a missing
 * id throws with the field's name. Each typed lookup also fails when the view has a different
 * class: for example, a plain EditText under the number input id would fail to bind as
 * TextInputEditText.
 */
package com.lanrotro.plantix.forum.user.ui;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PhoneNumberLayout_ViewBinding implements Unbinder {
  private PhoneNumberLayout target;

  public PhoneNumberLayout_ViewBinding(PhoneNumberLayout target) {
    // Searches the layout's own children.
    this(target, target);
  }

  public PhoneNumberLayout_ViewBinding(PhoneNumberLayout target, View source) {
    this.target = target;

    // progress is bound as a plain View, so any view class is accepted for it.
    target.progress = Utils.findRequiredView(source, R.id.sign_up_phone_number_progress, "field 'progress'");
    target.numberInput = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_input, "field 'numberInput'", TextInputEditText.class);
    target.numberLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_inputLayout, "field 'numberLayout'", TextInputLayout.class);
    target.numberCountryInput = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_country_input, "field 'numberCountryInput'", TextInputEditText.class);
    target.numberCountryLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_country_inputLayout, "field 'numberCountryLayout'", TextInputLayout.class);
    target.userNameInput = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_userNameInput, "field 'userNameInput'", TextInputEditText.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_userNameInputLayout, "field 'userNameLayout'", TextInputLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_submitBtn, "field 'submitBtn'", MaterialButton.class);
    target.existingCodeBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_number_verify_existing_code, "field 'existingCodeBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    PhoneNumberLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.progress = null;
    target.numberInput = null;
    target.numberLayout = null;
    target.numberCountryInput = null;
    target.numberCountryLayout = null;
    target.userNameInput = null;
    target.userNameLayout = null;
    target.submitBtn = null;
    target.existingCodeBtn = null;
  }
}
