/*
 * Binds VerificationLayout's child views to its fields by id and routes text changes in the code
 * input to onChangeCode. The view and watcher it adds are kept so unbind can detach them and null
 * out every bound field. Each lookup is a required one, so a missing id fails while binding rather
 * than later.
 */
package com.lanrotro.plantix.forum.user.ui;

import androidx.annotation.UiThread;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class VerificationLayout_ViewBinding implements Unbinder {
  private VerificationLayout target;

  private View codeInputView;
  private TextWatcher codeInputTextWatcher;

  @UiThread
  public VerificationLayout_ViewBinding(VerificationLayout target) {
    // The layout is its own root view, so it serves both as the object being filled and as the
    // view searched for ids.
    this(target, target);
  }

  @UiThread
  public VerificationLayout_ViewBinding(final VerificationLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sign_up_verification_code_progress, "field 'progress'");
    target.progress = view;
    // The found view is used twice: it is cast into the codeInput field and kept in codeInputView
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.sign_up_verification_code_input, "field 'codeInput' and method 'onChangeCode'");
    target.codeInput = Utils.castView(view, R.id.sign_up_verification_code_input, "field 'codeInput'", TextInputEditText.class);
    codeInputView = view;
    codeInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything. The Editable is passed as a CharSequence, so
        // onChangeCode sees the full text after each edit.
        target.onChangeCode(Utils.castParam(p0, "afterTextChanged", 0, "onChangeCode", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(codeInputTextWatcher);
    // These lookups find and cast in one step, because no listener needs the raw view.
    target.codeInputLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_verification_code_inputLayout, "field 'codeInputLayout'", TextInputLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_verification_code_submitBtn, "field 'submitBtn'", MaterialButton.class);
    target.resendBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_verification_code_resendCode, "field 'resendBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    VerificationLayout target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.codeInput = null;
    target.codeInputLayout = null;
    target.submitBtn = null;
    target.resendBtn = null;

    ((TextView) codeInputView).removeTextChangedListener(codeInputTextWatcher);
    // The watcher has already been removed from the input view, so both references can be dropped.
    // After this, further edits no longer reach onChangeCode.
    codeInputTextWatcher = null;
    codeInputView = null;
  }
}
