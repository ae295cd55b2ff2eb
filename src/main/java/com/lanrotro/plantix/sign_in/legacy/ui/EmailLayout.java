/*
 * Handles email entry and its submit button. A text watcher passes every change through
 * OnInputCallback.isValidEmail: valid text shows a check icon and primary border and enables
 * submit, anything else hides the icon and disables submit. isInProgress hides the icon and keeps
 * submit disabled, and onError shows a message with a red border. Submitting hands the current
 * text to OnSubmitCallback.
 */
package com.lanrotro.plantix.sign_in.legacy.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.sign_in.databinding.AuthenticationEmailLayoutBinding;
import com.lanrotro.plantix.ui.R;

public class EmailLayout extends ConstraintLayout implements Layout {

    /**
     * Colors are resolved once here because every constructor delegates to the three-argument one.
     */
    public final int errorBorderColor;
    public final int idleBorderColor;
    public final int validBorderColor;

    public AuthenticationEmailLayoutBinding binding;
    public boolean isInProgress = false;
    public OnInputCallback onInputCallback;
    public OnSubmitCallback onSubmitCallback;

    public EmailLayout(Context context) {
        this(context, null, 0);
    }

    public EmailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        errorBorderColor = ContextCompat.getColor(context, R.color.red);
        idleBorderColor = ContextCompat.getColor(context, R.color.neutrals_grey_700);
        validBorderColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        binding = AuthenticationEmailLayoutBinding.bind(this);
        // Registered once; it also fires for setEmail, so programmatic text is validated too.
        binding.signUpEmailEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable passes null, whose validity is left to the callback.
                checkCurrentEmailInput(s == null ? null : s.toString());
            }
        });
    }

    @Override
    public void enableButtons(boolean enable) {
        binding.signUpEmailEmailSubmitBtn.setEnabled(enable);
        // The listener is attached only if a submit callback is set at this moment; setting one
        // later needs another enableButtons call.
        binding.signUpEmailEmailSubmitBtn.setOnClickListener(enable && onSubmitCallback != null ? v -> submit(onSubmitCallback) : null);
    }

    public final void submit(@NonNull OnSubmitCallback onSubmitCallback) {
        resetError();
        // Any previous error is cleared before the text is handed over.
        onSubmitCallback.onSubmit(getEmail());
    }

    @Override
    public void enableUserInputs(boolean enable) {
        binding.signUpEmailEmailInput.setEnabled(enable);
    }

    @Override
    public void onShow() {
        resetError();
        // Re-validates existing text so the icon and button match it when the layout is shown
        // again.
        checkCurrentEmailInput(getEmail());
    }

    /**
     * Re-enables the text field but leaves the submit button as it was.
     */
    public void onError(@NonNull CharSequence error) {
        dismissEmailCheck();
        binding.signUpEmailEmailInputLayout.setBoxStrokeColor(errorBorderColor);
        binding.signUpEmailEmailInputLayout.setError(error);
        enableUserInputs(true);
    }

    public void onValidEmail() {
        resetError();
        // While in progress the icon stays hidden and submit stays disabled, though the border
        // still turns valid.
        if (!isInProgress) {
            showEmailCheck();
        }
        binding.signUpEmailEmailInputLayout.setBoxStrokeColor(validBorderColor);
        enableButtons(!isInProgress);
    }

    public void onEnteringEmail() {
        if (!isInProgress) {
            dismissEmailCheck();
        }
        resetError();
        // Invalid text always disables submit, whether or not a request is in progress.
        enableButtons(false);
    }

    public final void dismissEmailCheck() {
        // isShown is also false when an ancestor is hidden; the guards avoid starting transitions
        // for no change.
        if (binding.signUpEmailEmailCheckIcon.isShown()) {
            TransitionManager.beginDelayedTransition(this);
            binding.signUpEmailEmailCheckIcon.setVisibility(GONE);
        }
    }

    public final void showEmailCheck() {
        if (!binding.signUpEmailEmailCheckIcon.isShown()) {
            TransitionManager.beginDelayedTransition(this);
            binding.signUpEmailEmailCheckIcon.setVisibility(VISIBLE);
        }
    }

    public final void resetError() {
        binding.signUpEmailEmailInputLayout.setBoxStrokeColor(idleBorderColor);
        // Disabling the error removes its text; the border returns to grey.
        binding.signUpEmailEmailInputLayout.setErrorEnabled(false);
    }

    @NonNull
    public String getEmail() {
        final Editable emailInputText = binding.signUpEmailEmailInput.getText();
        // Returns "" when there is no text.
        return emailInputText == null ? "" : emailInputText.toString();
    }

    public void setEmail(String email) {
        binding.signUpEmailEmailInput.setText(email);
    }

    public void setSubmitButtonText(@StringRes int stringRes) {
        binding.signUpEmailEmailSubmitBtn.setText(stringRes);
    }

    public void setInProgress(boolean inProgress) {
        this.isInProgress = inProgress;
        TransitionManager.beginDelayedTransition(this);
        binding.signUpEmailEmailProgress.setVisibility(inProgress ? VISIBLE : GONE);
        // The icon shows only when not in progress, with no error, a callback set and valid text;
        // e.g. after onError the error is non-null, so it stays hidden. The submit button is not
        // changed here, so ending progress leaves it disabled until the next text change or
        // onShow.
        binding.signUpEmailEmailCheckIcon.setVisibility(!inProgress
                && binding.signUpEmailEmailInputLayout.getError() == null
                && onInputCallback != null
                && onInputCallback.isValidEmail(getEmail()) ? VISIBLE : GONE);
    }

    public final void checkCurrentEmailInput(String email) {
        // Without a callback any text counts as still being entered, so submit stays disabled.
        if (onInputCallback != null && onInputCallback.isValidEmail(email)) {
            onValidEmail();
        } else {
            onEnteringEmail();
        }
    }

    public void setOnInputCallback(OnInputCallback onInputCallback) {
        this.onInputCallback = onInputCallback;
    }

    public void setOnSubmitCallback(OnSubmitCallback onSubmitCallback) {
        this.onSubmitCallback = onSubmitCallback;
    }

    public interface OnInputCallback {

        boolean isValidEmail(String email);
    }

    public interface OnSubmitCallback {

        void onSubmit(@NonNull String email);
    }
}
