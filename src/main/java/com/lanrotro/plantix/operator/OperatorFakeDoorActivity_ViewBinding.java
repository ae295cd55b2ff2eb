/*
 * Binds OperatorFakeDoorActivity's fields to layout views and routes the phone field's text
 * changes and the send and edit taps to the activity's handlers. Besides the form views, it binds
 * the scroll view and the illustration that the activity uses for keyboard scrolling and sizing.
 * The views with listeners are kept here so unbind can detach them; unbind clears every bound
 * field and may be called once.
 */
package com.lanrotro.plantix.operator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;

public class OperatorFakeDoorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public OperatorFakeDoorActivity target;

  public View phoneInputView;
  public TextWatcher phoneInputWatcher;
  public View sendBtnView;
  public View editBtnView;

  @UiThread
  public OperatorFakeDoorActivity_ViewBinding(final OperatorFakeDoorActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and handler that need this view and is used if the required
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.activity_operator_fake_door_phoneInput, "field 'phoneNumberInput' and method 'onPhoneNumberChanged'");
    target.phoneNumberInput = Utils.castView(view, R.id.activity_operator_fake_door_phoneInput, "field 'phoneNumberInput'", TextInputEditText.class);
    phoneInputView = view;
    // Only afterTextChanged calls the activity, passing the final text, so setText in onCreate
    // also reaches onPhoneNumberChanged.
    phoneInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam passes the Editable on as the CharSequence that the handler takes.
        target.onPhoneNumberChanged(Utils.castParam(p0, "afterTextChanged", 0, "onPhoneNumberChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(phoneInputWatcher);
    view = Utils.findRequiredView(source, R.id.activity_operator_fake_door_sendBtn, "field 'sendButton' and method 'onSendClicked'");
    target.sendButton = Utils.castView(view, R.id.activity_operator_fake_door_sendBtn, "field 'sendButton'", MaterialButton.class);
    sendBtnView = view;
    // Debounced, so a quick double tap produces one onSendClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.numberMessage = Utils.findRequiredViewAsType(source, R.id.activity_operator_fake_door_number_text, "field 'numberMessage'", TextView.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.activity_operator_fake_door_scroll, "field 'rootScrollView'", NestedScrollView.class);
    // illustration needs no cast, since the activity treats it as a plain View for measuring.
    target.illustration = Utils.findRequiredView(source, R.id.activity_operator_fake_door_illustration, "field 'illustration'");
    view = Utils.findRequiredView(source, R.id.activity_operator_fake_door_phoneInput_edit_btn, "field 'phoneNumberEditBtn' and method 'onEditPhoneNumberClicked'");
    target.phoneNumberEditBtn = view;
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneNumberClicked();
      }
    });
    target.phoneNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_operator_fake_door_phoneInputLayout, "field 'phoneNumberInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorFakeDoorActivity target = this.target;
    // Throws when the bindings were already cleared, which keeps unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no views after unbind.
    target.phoneNumberInput = null;
    target.sendButton = null;
    target.numberMessage = null;
    target.rootScrollView = null;
    target.illustration = null;
    target.phoneNumberEditBtn = null;
    target.phoneNumberInputLayout = null;

    ((TextView) phoneInputView).removeTextChangedListener(phoneInputWatcher);
    phoneInputWatcher = null;
    phoneInputView = null;
    // Listeners come off through the views kept here because the activity's fields are already
    // null; the text watcher was removed the same way just before this.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
