/*
 * Connects a RetailerNumberInputActivity to its views and keeps its submit button in step with the
 * phone number input. The constructor finds the button and the input in the source view. It sends
 * debounced clicks on the button to onSubmit. It also watches the input text, enabling the button
 * only while that text passes phone number validation and storing the accepted number on the
 * activity. unbind detaches everything the constructor attached, and it can run only once.
 */
package com.lanrotro.plantix.sade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.util.BuildFlavor;

public class RetailerNumberInputActivity_ViewBinding implements Unbinder {
  public RetailerNumberInputActivity target;

  public View view7e010069;

  public View view7e010067;

  public TextWatcher view7e010067TextWatcher;

  public RetailerNumberInputActivity_ViewBinding(final RetailerNumberInputActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without this button fails at bind
    // time instead of on first use.
    view = Utils.findRequiredView(source, R.id.retailer_phone_number_input_submitBtn, "field 'submitButton' and method 'onSubmit'");
    target.submitButton = Utils.castView(view, R.id.retailer_phone_number_input_submitBtn, "field 'submitButton'", MaterialButton.class);
    // Kept so unbind can remove the click listener from this same view.
    view7e010069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmit(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.retailer_phone_number_input, "method 'onTextChanged'");
    view7e010067 = view;
    // Held in a field because removeTextChangedListener needs the exact instance that was added.
    view7e010067TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text != null) {
          // Alpha builds validate the raw input, other builds sanitize it first.
          if (BuildFlavor.ALPHA.isCurrent()) {
            String phoneNumber = text.toString();
            if (com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(phoneNumber)) {
              // target.phoneNumber changes only on valid input, so after an invalid edit it still
              // holds the last valid number; the disabled button is what marks the input as
              // invalid.
              target.phoneNumber = phoneNumber;
              target.submitButton.setEnabled(true);
            } else {
              target.submitButton.setEnabled(false);
            }
          } else {
            // The sanitized text, not the raw text, is both validated and stored.
            String phoneNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(text.toString());
            if (PhoneNumberUtils.India.isValidPhoneNumber(phoneNumber)) {
              target.phoneNumber = phoneNumber;
              target.submitButton.setEnabled(true);
            } else {
              target.submitButton.setEnabled(false);
            }
          }
        } else {
          // Null text is treated like invalid input.
          target.submitButton.setEnabled(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view7e010067TextWatcher);
  }

  @Override
  public void unbind() {
    RetailerNumberInputActivity target = this.target;
    // Clearing target first is what lets a repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;

    // Detaching both listeners stops later clicks or edits from reaching the activity once the
    // bindings are cleared.
    view7e010069.setOnClickListener(null);
    view7e010069 = null;
    ((TextView) view7e010067).removeTextChangedListener(view7e010067TextWatcher);
    view7e010067TextWatcher = null;
    view7e010067 = null;
  }
}
