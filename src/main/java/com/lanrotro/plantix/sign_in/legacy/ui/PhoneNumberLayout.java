/*
 * Builds a sign-in form with a user name field, a phone number field, a submit button, an optional
 * existing-code link and a progress indicator, all reached through a view binding set in
 * onFinishInflate. Each edit to either field goes to the optional input listener together with the
 * current value of the other field, so the listener always sees both values. The submit button
 * only gets a click listener when enableButtons(true) runs with a submit callback already set, so
 * setOnSubmitCallback must come first. Error methods tint a field's border, show a message and
 * refocus it. resetErrors restores the idle state and runs before every submit and every progress
 * change.
 */
package com.lanrotro.plantix.sign_in.legacy.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.sign_in.databinding.AuthenticationPhoneNumberLayoutBinding;
import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.utils.UiUtils;

public class PhoneNumberLayout extends ConstraintLayout implements Layout {
    /**
     * Both colors are resolved once in the constructor; resetErrors applies the idle color and the
     * onError methods apply the error color as the box stroke.
     */
    public final int idleBorderColor;
    public final int errorBorderColor;

    /**
     * Only checked when enableButtons runs: setting it after enableButtons(true) leaves the button
     * without a listener until enableButtons is called again.
     */
    public OnSubmitCallback onSubmitCallback;
    public OnInputChangeListener inputChangeListener;
    /**
     * Null until onFinishInflate, so every method that touches the views must only run after
     * inflation.
     */
    public AuthenticationPhoneNumberLayoutBinding binding;

    public PhoneNumberLayout(Context context) {
        this(context, null);
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with a null attribute set and a zero style
     * attribute.
     */
    public PhoneNumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        idleBorderColor = ContextCompat.getColor(context, R.color.neutrals_grey_700);
        errorBorderColor = ContextCompat.getColor(context, R.color.red);
    }

    public CharSequence getPhoneNumber() {
        return binding.signUpPhoneNumberInput.getText();
    }

    public void setPhoneNumber(String phoneNumber) {
        binding.signUpPhoneNumberInput.setText(phoneNumber);
    }

    public void setName(String userName) {
        binding.signUpPhoneNumberUserNameInput.setText(userName);
    }

    public void requestFocusOnNumber() {
        binding.signUpPhoneNumberInput.requestFocus();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binds to children already inflated into this layout, which is why it must follow
        // super.onFinishInflate.
        binding = AuthenticationPhoneNumberLayoutBinding.bind(this);
        // Both fields share the focus handler, so whichever field gains focus, including through
        // requestFocusOnNumber or an error method, shows the keyboard.
        binding.signUpPhoneNumberInput.setOnFocusChangeListener(this::openKeyboard);
        binding.signUpPhoneNumberUserNameInput.setOnFocusChangeListener(this::openKeyboard);

        binding.signUpPhoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole text after the edit, not only the changed range.
                onNumberInputChanged(s);
            }
        });

        binding.signUpPhoneNumberUserNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onUserNameInputChanged(s);
            }
        });
    }

    public final void openKeyboard(View view, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.showKeyboard(view);
        }
    }

    @Override
    public void enableButtons(boolean enabled) {
        binding.signUpPhoneNumberSubmitBtn.setEnabled(enabled);
        // The button can be enabled without a listener: enableButtons(true) with no callback set
        // enables it, but taps do nothing.
        if (enabled && onSubmitCallback != null) {
            binding.signUpPhoneNumberSubmitBtn.setOnClickListener(v -> submit(onSubmitCallback));
        } else {
            binding.signUpPhoneNumberSubmitBtn.setOnClickListener(null);
        }
    }

    /**
     * Errors are cleared before the callback runs so the callback can show a fresh one. Missing
     * text becomes an empty string and both values are trimmed, so a name typed as "  Ana "
     * reaches the callback as "Ana".
     */
    public final void submit(@NonNull OnSubmitCallback submitCallback) {
        resetErrors();
        submitCallback.onSubmit(
                binding.signUpPhoneNumberUserNameInput.getText() != null ? binding.signUpPhoneNumberUserNameInput.getText().toString().trim() : "",
                binding.signUpPhoneNumberInput.getText() != null ? binding.signUpPhoneNumberInput.getText().toString().trim() : ""
        );
    }

    /**
     * The link is shown only when enabled is true and an action is given; otherwise it is hidden
     * (GONE, taking no space) and its listener removed.
     */
    public void enableExistingCodeButton(boolean enabled, Runnable onClick) {
        if (enabled && onClick != null) {
            binding.signUpPhoneNumberVerifyExistingCode.setVisibility(VISIBLE);
            binding.signUpPhoneNumberVerifyExistingCode.setOnClickListener(v -> onClick.run());
        } else {
            binding.signUpPhoneNumberVerifyExistingCode.setVisibility(GONE);
            binding.signUpPhoneNumberVerifyExistingCode.setOnClickListener(null);
        }
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        binding.signUpPhoneNumberInput.setEnabled(enabled);
        binding.signUpPhoneNumberUserNameInput.setEnabled(enabled);
    }

    /**
     * setInProgress(false) hides the progress indicator and also clears errors; button state is
     * left as it was.
     */
    @Override
    public void onShow() {
        setInProgress(false);
        enableUserInputs(true);
    }

    /**
     * Marks the field as failed with an empty message.
     */
    public void onErrorUserName() {
        onErrorUserName("");
    }

    public void onErrorPhoneNumber() {
        onErrorPhoneNumber("");
    }

    /**
     * Besides marking the field, it moves focus back to it and re-enables both inputs, for example
     * after they were disabled while a request was running.
     */
    public void onErrorUserName(@NonNull CharSequence errorText) {
        binding.signUpPhoneNumberUserNameInputLayout.setBoxStrokeColor(errorBorderColor);
        binding.signUpPhoneNumberUserNameInputLayout.setError(errorText);
        binding.signUpPhoneNumberUserNameInput.requestFocus();
        enableUserInputs(true);

    }

    public void onErrorPhoneNumber(@NonNull CharSequence errorText) {
        binding.signUpPhoneNumberInputLayout.setBoxStrokeColor(errorBorderColor);
        binding.signUpPhoneNumberInputLayout.setError(errorText);
        binding.signUpPhoneNumberInput.requestFocus();
        enableUserInputs(true);

    }

    public void setInProgress(boolean inProgress) {
        // Starting the transition before the visibility change lets the layout animate showing or
        // hiding the indicator.
        TransitionManager.beginDelayedTransition(PhoneNumberLayout.this);
        binding.signUpPhoneNumberProgress.setVisibility(inProgress ? VISIBLE : GONE);
        resetErrors();
    }

    /**
     * Disabling the error on each field removes its message; the border colors return to idle.
     */
    public void resetErrors() {
        binding.signUpPhoneNumberUserNameInputLayout.setBoxStrokeColor(idleBorderColor);
        binding.signUpPhoneNumberInputLayout.setBoxStrokeColor(idleBorderColor);
        binding.signUpPhoneNumberInputLayout.setErrorEnabled(false);
        binding.signUpPhoneNumberUserNameInputLayout.setErrorEnabled(false);
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public void setInputChangeListener(OnInputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    /**
     * Sends the new number together with the user name currently in the other field.
     */
    public final void onNumberInputChanged(CharSequence phoneNumber) {
        if (inputChangeListener != null) {
            inputChangeListener.onInputsChanged(PhoneNumberLayout.this, binding.signUpPhoneNumberUserNameInput.getText(), phoneNumber);
        }
    }

    /**
     * Sends the new name together with the number currently in the other field.
     */
    public final void onUserNameInputChanged(CharSequence userName) {
        if (inputChangeListener != null) {
            inputChangeListener.onInputsChanged(PhoneNumberLayout.this, userName, binding.signUpPhoneNumberInput.getText());
        }
    }

    public interface OnInputChangeListener {
        void onInputsChanged(@NonNull PhoneNumberLayout phoneNumberLayout, CharSequence userName, CharSequence phoneNumber);
    }

    public interface OnSubmitCallback {
        void onSubmit(String userName, String phoneNumber);
    }
}
