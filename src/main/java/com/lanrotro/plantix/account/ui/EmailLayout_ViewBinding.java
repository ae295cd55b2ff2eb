/*
 * Binds EmailLayout's views, resolves its three border colors from resources, and attaches a
 * TextWatcher that passes the email input's text to checkCurrentEmailInput after every edit. The
 * watcher and the view it is attached to are kept in fields so unbind can detach it: unbind nulls
 * the bound fields first, then removes the listener from the saved view.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;

public class EmailLayout_ViewBinding implements Unbinder {
  public EmailLayout target;

  /**
   * Kept so that unbind removes the watcher from the same view it was added to, even after
   * target.emailInput is nulled.
   */
  public View emailInputView;
  public TextWatcher emailInputWatcher;

  @UiThread
  public EmailLayout_ViewBinding(final EmailLayout target, View source) {
    this.target = target;

    target.emailProgress = Utils.findRequiredView(source, R.id.sign_up_email_emailProgress, "field 'emailProgress'");
    View view;
    // The view is fetched untyped first, so the same reference serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.sign_up_email_emailInput, "field 'emailInput' and method 'onChangeEmail'");
    target.emailInput = Utils.castView(view, R.id.sign_up_email_emailInput, "field 'emailInput'", TextInputEditText.class);
    emailInputView = view;
    // Only afterTextChanged does work, so the check sees the text once the edit is complete.
    emailInputWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam checks the Editable as a CharSequence; a null value reaches
        // checkCurrentEmailInput as null rather than as a string.
        CharSequence sequence = Utils.castParam(p0, "afterTextChanged", 0, "onChangeEmail", 0, CharSequence.class);
        target.checkCurrentEmailInput(sequence != null ? sequence.toString() : null);
      }
    };
    ((TextView) view).addTextChangedListener(emailInputWatcher);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_email_emailInputLayout, "field 'emailLayout'", TextInputLayout.class);
    target.emailCheck = Utils.findRequiredView(source, R.id.sign_up_email_emailCheckIcon, "field 'emailCheck'");
    target.emailSubmitBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_email_emailSubmitBtn, "field 'emailSubmitBtn'", MaterialButton.class);
    // The colors are resolved once, at bind time, with the source view's context.
    Context context = source.getContext();
    target.validBorderColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.idleBorderColor = ContextCompat.getColor(context, R.color.rock_grey);
    target.errorBorderColor = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before it touches the fields or the
    // watcher.
    this.target = null;

    target.emailProgress = null;
    target.emailInput = null;
    target.emailLayout = null;
    target.emailCheck = null;
    target.emailSubmitBtn = null;

    ((TextView) emailInputView).removeTextChangedListener(emailInputWatcher);
    // Dropping both references after removal keeps this binding from holding on to the view.
    emailInputWatcher = null;
    emailInputView = null;
  }
}
