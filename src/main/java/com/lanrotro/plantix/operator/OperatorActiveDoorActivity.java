/*
 * Shows a phone-number form, validates the input through OperatorActiveDoorViewModel and, on a
 * valid send, hands the number to the view model and finishes with RESULT_OK. onCreate binds the
 * views, then either prefills a stored number in a locked field with the edit button shown, or
 * leaves the field open with send disabled. Text edits reach onPhoneNumberChanged and taps reach
 * the click handlers through the generated binding class. The send and back paths both return
 * RESULT_ACTION "active" and differ only in result code.
 */
package com.lanrotro.plantix.operator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.LinkTransformationMethod;

public class OperatorActiveDoorActivity extends SecondLevelActivity {

    /**
     * Intent key for the caller's source label, read in onCreate and passed to analytics when a
     * number is sent.
     */
    private static final String EXTRA_SOURCE = "extra_source";

    public OperatorActiveDoorViewModel viewModel;

    public TextInputEditText phoneNumberInput;
    public MaterialButton sendButton;
    public View phoneNumberEditBtn;
    public TextView numberMessage;
    public TextView legalText;
    public TextInputLayout phoneNumberInputLayout;
    public String source;

    public static void startForResult(@NonNull Activity from, int requestCode, String source) {
        Intent startIntent = new Intent(from, OperatorActiveDoorActivity.class).putExtra(EXTRA_SOURCE, source);
        from.startActivityForResult(startIntent, requestCode);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("RESULT_ACTION", "active");
        setResult(RESULT_CANCELED, result);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_active_door);
        // Must follow setContentView, since binding looks the views up in that layout; every view
        // field is null until this runs.
        ButterKnife.bind(this);
        homeUpButtonAsClose(true);

        source = getIntent().getStringExtra(EXTRA_SOURCE);

        // The view model is assigned before the setText below because that call fires the bound
        // text watcher, whose handler uses viewModel.
        viewModel = ViewModelProviders.of(this, new OperatorActiveDoorViewModel.Factory()).get(OperatorActiveDoorViewModel.class);

        String userPhoneNumber = viewModel.getUserPhoneNumber();

        if (userPhoneNumber == null) {
            numberMessage.setText(R.string.operator_active_door_text);
            phoneNumberInput.setEnabled(true);
            phoneNumberEditBtn.setVisibility(View.GONE);
            sendButton.setEnabled(false);
        } else {
            numberMessage.setText(R.string.operator_active_door_number_sent_text);
            phoneNumberInput.setEnabled(false);
            phoneNumberInput.setText(userPhoneNumber);
            phoneNumberEditBtn.setVisibility(View.VISIBLE);
            // The setText above has already enabled send through the watcher for a non-empty
            // number; this keeps it enabled explicitly.
            sendButton.setEnabled(true);
        }

        legalText.setTransformationMethod(new LinkTransformationMethod());
        legalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Send is enabled for any non-empty text, valid or not, because validity is checked on click;
     * an error is only cleared here, never set. Typing one digit enables send, while an earlier
     * error stays until the text becomes valid.
     */
    public void onPhoneNumberChanged(CharSequence s) {
        boolean sendBtnEnabled = s != null && !s.toString().isEmpty();
        sendButton.setEnabled(sendBtnEnabled);
        if (s != null) { //Clean error if valid
            if (viewModel.isValidNumber(s.toString())) {
                phoneNumberInputLayout.setError(null);
            }
        }
    }

    public void onEditPhoneNumberClicked() {
        phoneNumberInput.setEnabled(true);
        phoneNumberEditBtn.setVisibility(View.GONE);
    }

    public void onSendClicked() {
        Editable number = phoneNumberInput.getText();
        // A null Editable does nothing; invalid text only shows the error, and the screen stays
        // open.
        if (number != null) {
            if (viewModel.isValidNumber(number.toString())) {
                UnifiedAnalytics.onOperatorSendNumber(source);
                viewModel.sendNumber(number.toString());
                phoneNumberInput.setEnabled(false);
                sendButton.setEnabled(false);
                numberMessage.setText(R.string.operator_active_door_number_sent_text);

                Intent result = new Intent();
                result.putExtra("RESULT_ACTION", "active");
                // RESULT_OK is returned once the view model has been handed the number, including
                // when sendNumber skips sending because it finds no location.
                setResult(RESULT_OK, result);
                finish();
            } else {
                phoneNumberInputLayout.setError(getString(R.string.sign_in_error_invalid_phone_credential));
            }
        }
    }
}
