/*
 * Binds EmailLayout's five views and wires its text field to onChangeEmail through a TextWatcher
 * that forwards from afterTextChanged. The input view and the watcher are kept so that unbind can
 * detach the watcher; without that, edits would still call into a layout whose fields are null.
 */
package com.lanrotro.plantix.forum.user.ui;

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

public class EmailLayout_ViewBinding implements Unbinder {
  private EmailLayout target;

  private View emailInputView;
  private TextWatcher emailInputTextWatcher;

  public EmailLayout_ViewBinding(EmailLayout target) {
    this(target, target);
  }

  public EmailLayout_ViewBinding(EmailLayout target, View source) {
    this.target = target;

    View view;
    target.emailProgress = Utils.findRequiredView(source, R.id.sign_up_email_emailProgress, "field 'emailProgress'");
    // The description names both the field and the method, so a missing view reports both in the
    // error.
    view = Utils.findRequiredView(source, R.id.sign_up_email_emailInput, "field 'emailInput' and method 'onChangeEmail'");
    // Fails if the view found is not a TextInputEditText.
    target.emailInput = Utils.castView(view, R.id.sign_up_email_emailInput, "field 'emailInput'", TextInputEditText.class);
    emailInputView = view;
    // Only afterTextChanged forwards, and the other two callbacks are empty, so onChangeEmail runs
    // once per edit with the final text.
    emailInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // castParam checks that the Editable can be passed as the CharSequence parameter
        // onChangeEmail declares.
        target.onChangeEmail(Utils.castParam(editable, "afterTextChanged", 0, "onChangeEmail", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(emailInputTextWatcher);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_email_emailInputLayout, "field 'emailLayout'", TextInputLayout.class);
    target.emailCheck = Utils.findRequiredView(source, R.id.sign_up_email_emailCheckIcon, "field 'emailCheck'");
    target.emailSubmitBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_email_emailSubmitBtn, "field 'emailSubmitBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    EmailLayout target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailProgress = null;
    target.emailInput = null;
    target.emailLayout = null;
    target.emailCheck = null;
    target.emailSubmitBtn = null;

    ((TextView) emailInputView).removeTextChangedListener(emailInputTextWatcher);
    // Both references are dropped only after the watcher has been detached from the view.
    emailInputTextWatcher = null;
    emailInputView = null;
  }
}
