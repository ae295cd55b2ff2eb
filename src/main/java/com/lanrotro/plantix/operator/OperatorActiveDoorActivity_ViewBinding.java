/*
 * Wires OperatorActiveDoorActivity to its layout. The constructor finds each view by id, casts it
 * into the activity's field and attaches listeners that forward to the activity's handlers.
 * References to the views that carry listeners are kept here, so unbind can detach them after
 * clearing the activity's fields. unbind may run once: it sets target to null, and a second call
 * throws.
 */
package com.lanrotro.plantix.operator;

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

public class OperatorActiveDoorActivity_ViewBinding implements Unbinder {
  public OperatorActiveDoorActivity target;

  /**
   * These views and the watcher are kept only so unbind can remove the listeners attached here.
   */
  public View phoneInputView;
  public TextWatcher phoneInputWatcher;
  public View sendBtnView;
  public View editBtnView;

  @UiThread
  public OperatorActiveDoorActivity_ViewBinding(final OperatorActiveDoorActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view and is used if the required
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.activity_operator_active_door_phoneInput, "field 'phoneNumberInput' and method 'onPhoneNumberChanged'");
    target.phoneNumberInput = Utils.castView(view, R.id.activity_operator_active_door_phoneInput, "field 'phoneNumberInput'", TextInputEditText.class);
    phoneInputView = view;
    // Only afterTextChanged forwards, so the activity gets the full text once per edit, including
    // edits made through setText.
    phoneInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneNumberChanged(Utils.castParam(p0, "afterTextChanged", 0, "onPhoneNumberChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(phoneInputWatcher);
    view = Utils.findRequiredView(source, R.id.activity_operator_active_door_sendBtn, "field 'sendButton' and method 'onSendClicked'");
    target.sendButton = Utils.castView(view, R.id.activity_operator_active_door_sendBtn, "field 'sendButton'", MaterialButton.class);
    sendBtnView = view;
    // The debouncing listener drops a repeated tap in the same frame, so a double tap does not run
    // onSendClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_operator_active_door_phoneInput_editBtn, "field 'phoneNumberEditBtn' and method 'onEditPhoneNumberClicked'");
    // Stored as a plain View with no cast, matching the activity's field type.
    target.phoneNumberEditBtn = view;
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneNumberClicked();
      }
    });
    // Views without handlers are looked up and cast in one call, and no reference to them is kept
    // here.
    target.numberMessage = Utils.findRequiredViewAsType(source, R.id.activity_operator_active_door_text, "field 'numberMessage'", TextView.class);
    target.legalText = Utils.findRequiredViewAsType(source, R.id.activity_operator_active_door_textViewLegal, "field 'legalText'", TextView.class);
    target.phoneNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_operator_active_door_phoneInputLayout, "field 'phoneNumberInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorActiveDoorActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberInput = null;
    target.sendButton = null;
    target.phoneNumberEditBtn = null;
    target.numberMessage = null;
    target.legalText = null;
    target.phoneNumberInputLayout = null;

    ((TextView) phoneInputView).removeTextChangedListener(phoneInputWatcher);
    phoneInputWatcher = null;
    phoneInputView = null;
    // Listeners are removed through the views held here because the activity's fields were nulled
    // above; the watcher was removed the same way just before this.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
