/*
 * Phone sign-up step that collects a user name, a country number and a phone number, each with its
 * own input and error state. Submitting clears every error and passes the three trimmed texts to
 * OnSubmitCallback, using an empty string for a field with no text. Callers report problems
 * through the onError methods, each of which marks one field red, focuses it and re-enables
 * typing. setInProgress shows or hides a progress view and also clears all errors. An optional
 * second button can run a supplied action for an existing code.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class PhoneNumberLayout extends ConstraintLayout implements Layout {


    @BindView(R.id.sign_up_phone_number_progress) View progress;
    @BindView(R.id.sign_up_phone_number_input) TextInputEditText numberInput;
    @BindView(R.id.sign_up_phone_number_inputLayout) TextInputLayout numberLayout;
    @BindView(R.id.sign_up_phone_number_country_input) TextInputEditText numberCountryInput;
    @BindView(R.id.sign_up_phone_number_country_inputLayout) TextInputLayout numberCountryLayout;
    @BindView(R.id.sign_up_phone_number_userNameInput) TextInputEditText userNameInput;
    @BindView(R.id.sign_up_phone_number_userNameInputLayout) TextInputLayout userNameLayout;
    @BindView(R.id.sign_up_phone_number_submitBtn) MaterialButton submitBtn;
    @BindView(R.id.sign_up_phone_number_verify_existing_code) MaterialButton existingCodeBtn;

    /**
     * Resolved once at construction; an error turns a field's border red, and resetErrors puts all
     * three back to rock_grey.
     */
    private final int idleBorderColor;
    private final int errorBorderColor;

    private OnSubmitCallback onSubmitCallback;

    public PhoneNumberLayout(Context context) {
        this(context, null);
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleBorderColor = ContextCompat.getColor(context, R.color.rock_grey);
        errorBorderColor = ContextCompat.getColor(context, R.color.red);
    }

    /**
     * The setters write into bound views, so they work only after onFinishInflate has run.
     */
    public void setNumber(String number) {
        numberInput.setText(number);
    }

    public void setCountryNumber(String countryNumber) {
        numberCountryInput.setText(countryNumber);
    }

    public void setCountryNumberHint(String hint) {
        numberCountryInput.setHint(hint);
    }

    public void setName(String name) {
        userNameInput.setText(name);
    }

    public void requestFocusOnNumber() {
        numberInput.requestFocus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void enableButtons(boolean enabled) {
        submitBtn.setEnabled(enabled);
        // When enabled but no callback is set, the button looks enabled yet has no click action.
        if (enabled && onSubmitCallback != null) {
            submitBtn.setOnClickListener(view -> submit(onSubmitCallback));
        } else {
            submitBtn.setOnClickListener(null);
        }
    }

    private void submit(OnSubmitCallback callback) {
        resetErrors();
        // Arguments follow OnSubmitCallback's order of name, country number, phone number; a null
        // getText becomes "" and outer whitespace is trimmed, so " 42 " arrives as "42".
        callback.onSubmit(
                userNameInput.getText() != null ? userNameInput.getText().toString().trim() : "",
                numberCountryInput.getText() != null ? numberCountryInput.getText().toString().trim() : "",
                numberInput.getText() != null ? numberInput.getText().toString().trim() : ""
        );
    }

    /**
     * The button appears only when show is true and a Runnable is given; otherwise it is hidden
     * and its listener removed, so a null Runnable is never run.
     */
    public void enableExistingCodeButton(boolean show, Runnable onExistingCodeClick) {
        if (show && onExistingCodeClick != null) {
            existingCodeBtn.setVisibility(VISIBLE);
            existingCodeBtn.setOnClickListener(view -> onExistingCodeClick.run());
        } else {
            existingCodeBtn.setVisibility(GONE);
            existingCodeBtn.setOnClickListener(null);
        }
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        numberInput.setEnabled(enabled);
        userNameInput.setEnabled(enabled);
        numberCountryInput.setEnabled(enabled);
    }

    @Override
    public void onShow() {
        // setInProgress(false) hides progress and clears all errors before the inputs are
        // re-enabled.
        setInProgress(false);
        enableUserInputs(true);
    }

    /**
     * The no-argument variants pass an empty message; the border colour and focus still change.
     */
    public void onErrorUserName() {
        onErrorUserName("");
    }

    public void onErrorPhoneNumber() {
        onErrorPhoneNumber("");
    }

    public void onErrorPhoneCountryNumber() {
        onErrorPhoneCountryNumber("");
    }

    /**
     * Buttons are left as they are; because each variant requests focus, when several errors are
     * reported the last one called keeps the focus.
     */
    public void onErrorUserName(CharSequence message) {
        userNameLayout.setBoxStrokeColor(errorBorderColor);
        userNameLayout.setError(message);
        userNameInput.requestFocus();
        enableUserInputs(true);
    }

    public void onErrorPhoneNumber(CharSequence message) {
        numberLayout.setBoxStrokeColor(errorBorderColor);
        numberLayout.setError(message);
        numberInput.requestFocus();
        enableUserInputs(true);
    }

    public void onErrorPhoneCountryNumber(CharSequence message) {
        numberCountryLayout.setBoxStrokeColor(errorBorderColor);
        numberCountryLayout.setError(message);
        numberCountryInput.requestFocus();
        enableUserInputs(true);
    }

    /**
     * Also clears every error, so a previous error disappears as soon as a new request starts.
     */
    public void setInProgress(boolean inProgress) {
        TransitionManager.beginDelayedTransition(this);
        progress.setVisibility(inProgress ? VISIBLE : GONE);
        resetErrors();
    }

    /**
     * Restores the idle colour on all three fields and removes their error messages.
     */
    private void resetErrors() {
        userNameLayout.setBoxStrokeColor(idleBorderColor);
        numberLayout.setBoxStrokeColor(idleBorderColor);
        numberCountryLayout.setBoxStrokeColor(idleBorderColor);
        numberLayout.setErrorEnabled(false);
        userNameLayout.setErrorEnabled(false);
        numberCountryLayout.setErrorEnabled(false);
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public interface OnSubmitCallback {
        void onSubmit(String name, String phoneNumberCountry, String phoneNumber);
    }
}
