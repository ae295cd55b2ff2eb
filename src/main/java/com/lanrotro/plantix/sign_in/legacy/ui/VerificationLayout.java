/*
 * Builds a verification-code step with a code field, a submit button, a resend control and a
 * progress indicator. Every edit and every onShow runs checkCodeInput, which asks the input-code
 * callback whether the text is valid and enables submit only if it is; with no callback set,
 * submit stays disabled. Submitting passes the untrimmed code to the submit callback and resending
 * calls the request-code callback, and both first clear any error. The buttons are handled by
 * enableSubmit and enableResend rather than enableButtons. The binding is set in onFinishInflate,
 * so the views are only usable after inflation.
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

import com.lanrotro.plantix.sign_in.databinding.AuthenticationVerificationCodeLayoutBinding;
import com.lanrotro.plantix.ui.R;
import com.lanrotro.plantix.ui.utils.UiUtils;

public class VerificationLayout extends ConstraintLayout implements Layout {

    public final int idleBorderColor;
    public final int errorBorderColor;
    /**
     * Each callback is read only when enableSubmit or enableResend runs, so it has to be set
     * before those calls to take effect.
     */
    public OnSubmitCallback onSubmitCallback;
    public OnRequestCodeCallback onRequestCodeCallback;
    /**
     * If this is null, checkCodeInput treats every code as invalid.
     */
    public OnInputCodeCallback onInputCodeCallback;
    public AuthenticationVerificationCodeLayoutBinding binding;

    public VerificationLayout(Context context) {
        this(context, null);
    }

    public VerificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleBorderColor = ContextCompat.getColor(context, R.color.neutrals_grey_700);
        errorBorderColor = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binds to children already inflated into this layout, after super.onFinishInflate.
        binding = AuthenticationVerificationCodeLayoutBinding.bind(this);
        binding.signUpVerificationCodeInput.setOnFocusChangeListener(this::openKeyboard);

        binding.signUpVerificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validating on each edit keeps the submit button's state in step with the
                // current text.
                checkCodeInput(s);
            }
        });
    }

    private void openKeyboard(View view, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.showKeyboard(view);
        }
    }


    /**
     * Intentionally does nothing for this layout.
     */
    @Override
    public void enableButtons(boolean enabled) {
        // Dedicated in separate methods
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        binding.signUpVerificationCodeInput.setEnabled(enabled);
    }

    /**
     * Called through checkCodeInput on each edit; valid text with no submit callback still enables
     * the button, but without a listener.
     */
    public void enableSubmit(boolean enabled) {
        binding.signUpVerificationCodeSubmitBtn.setEnabled(enabled);
        if (enabled && onSubmitCallback != null) {
            binding.signUpVerificationCodeSubmitBtn.setOnClickListener(v -> submit(onSubmitCallback));
        } else {
            binding.signUpVerificationCodeSubmitBtn.setOnClickListener(null);
        }
    }

    public void enableResend(boolean enabled) {
        binding.signUpVerificationCodeResendCode.setEnabled(enabled);
        // Same rule as submit: enabled with a null callback means an enabled control that ignores
        // taps.
        binding.signUpVerificationCodeResendCode.setOnClickListener(enabled && onRequestCodeCallback != null ? v -> resendCode(onRequestCodeCallback) : null);
    }

    /**
     * Unlike the phone form, the code is passed without trimming; missing text becomes an empty
     * string.
     */
    public final void submit(@NonNull OnSubmitCallback submitCallback) {
        resetError();
        submitCallback.onSubmit(binding.signUpVerificationCodeInput.getText() != null ? binding.signUpVerificationCodeInput.getText().toString() : "");
    }

    public final void resendCode(@NonNull OnRequestCodeCallback requestCodeCallback) {
        resetError();
        requestCodeCallback.onRequestNewCode();
    }

    /**
     * Re-checks the text already in the field, such as one set earlier by setCode, so the submit
     * state matches it when the step is shown.
     */
    @Override
    public void onShow() {
        resetError();
        enableUserInputs(true);
        checkCodeInput(binding.signUpVerificationCodeInput.getText());
    }

    /**
     * Re-enables the input but, unlike the phone form's error methods, does not move focus.
     */
    public void onError(@NonNull CharSequence error) {
        binding.signUpVerificationCodeInputLayout.setBoxStrokeColor(errorBorderColor);
        binding.signUpVerificationCodeInputLayout.setError(error);
        enableUserInputs(true);
    }

    /**
     * Showing or hiding progress also clears any error.
     */
    public void setInProgress(boolean inProgress) {
        TransitionManager.beginDelayedTransition(VerificationLayout.this);
        binding.signUpVerificationCodeProgress.setVisibility(inProgress ? VISIBLE : GONE);
        resetError();
    }

    private void resetError() {
        binding.signUpVerificationCodeInputLayout.setBoxStrokeColor(idleBorderColor);
        binding.signUpVerificationCodeInputLayout.setErrorEnabled(false);
    }

    /**
     * A missing validator, or one returning false, disables submit and removes its listener.
     */
    public final void checkCodeInput(CharSequence code) {
        boolean codeValid = onInputCodeCallback != null && onInputCodeCallback.isValidCode(code);
        enableSubmit(codeValid);
    }

    public interface OnSubmitCallback {
        void onSubmit(String code);
    }

    public interface OnRequestCodeCallback {
        void onRequestNewCode();
    }

    public interface OnInputCodeCallback {
        boolean isValidCode(CharSequence userInput);
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public void setOnRequestCodeCallback(OnRequestCodeCallback onRequestCodeCallback) {
        this.onRequestCodeCallback = onRequestCodeCallback;
    }

    public void setOnInputCodeCallback(OnInputCodeCallback onInputCodeCallback) {
        this.onInputCodeCallback = onInputCodeCallback;
    }

    /**
     * Setting text triggers the text watcher, so the code is validated and the submit state
     * updated right away.
     */
    public void setCode(CharSequence code) {
        binding.signUpVerificationCodeInput.setText(code);
    }
}
