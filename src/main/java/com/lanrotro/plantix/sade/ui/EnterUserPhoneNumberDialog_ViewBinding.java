/*
 * Connects the dialog's view fields to views found under a source view and attaches two listeners.
 * A debounced click on Send calls onSubmit, and a TextWatcher passes the edited text to
 * onNumberInput after each change. The Send view, the input view and the watcher are kept in
 * fields so unbind can detach exactly what was attached. unbind clears the target's fields and
 * listeners, and calling it a second time throws.
 */
package com.lanrotro.plantix.sade.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;

public class EnterUserPhoneNumberDialog_ViewBinding implements Unbinder {
  public EnterUserPhoneNumberDialog target;

  public View sendBtnView;

  public View phoneNumberInputView;

  public TextWatcher phoneNumberInputTextWatcher;

  @UiThread
  public EnterUserPhoneNumberDialog_ViewBinding(EnterUserPhoneNumberDialog target, View source) {
    this.target = target;

    // The description string names the field and method, so a failed lookup can say which binding
    // went wrong.
    target.legalText = Utils.findRequiredViewAsType(source, R.id.dialog_enter_user_phone_number_legal, "field 'legalText'", TextView.class);
    View view;
    // A single lookup serves both the sendBtn field and the onSubmit click binding. The raw view
    // is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.dialog_enter_user_phone_number_sendBtn, "field 'sendBtn' and method 'onSubmit'");
    target.sendBtn = Utils.castView(view, R.id.dialog_enter_user_phone_number_sendBtn, "field 'sendBtn'", MaterialButton.class);
    sendBtnView = view;
    // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so one
    // burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.closeBtn = Utils.findRequiredView(source, R.id.dialog_enter_user_phone_number_closeBtn, "field 'closeBtn'");
    view = Utils.findRequiredView(source, R.id.dialog_enter_user_phone_number_input, "field 'phoneNumberInput' and method 'onNumberInput'");
    target.phoneNumberInput = Utils.castView(view, R.id.dialog_enter_user_phone_number_input, "field 'phoneNumberInput'", TextInputEditText.class);
    phoneNumberInputView = view;
    // Only afterTextChanged forwards to the dialog. Its Editable is cast to the CharSequence
    // parameter that onNumberInput declares, and the other two callbacks do nothing.
    phoneNumberInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onNumberInput(
            Utils.castParam(p0, "afterTextChanged", 0, "onNumberInput", 0, CharSequence.class)
        );
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberInputTextWatcher);
    target.phoneNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.dialog_enter_user_phone_number_phoneInputLayout, "field 'phoneNumberInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterUserPhoneNumberDialog target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later call hits the check above.
    this.target = null;

    target.legalText = null;
    target.sendBtn = null;
    target.closeBtn = null;
    target.phoneNumberInput = null;
    target.phoneNumberInputLayout = null;

    // The listeners are detached from the stored views, because the target's fields were already
    // set to null just above.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    ((TextView) phoneNumberInputView).removeTextChangedListener(phoneNumberInputTextWatcher);
    phoneNumberInputTextWatcher = null;
    phoneNumberInputView = null;
  }
}
