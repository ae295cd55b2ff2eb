/*
 * Email entry step: it checks the text through an OnInputCallback on every edit, colours the input
 * border idle, valid or error, shows a check icon for valid input and enables submit only then.
 * Submitting clears the error state and passes the current text to OnSubmitCallback. The
 * isInProgress flag, set by setInProgress, keeps the icon hidden and the button disabled while a
 * request runs. With no OnInputCallback set, every input is treated as still being entered, so
 * submit stays disabled.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.ResourceHelper;

public class EmailLayout extends ConstraintLayout implements Layout {

    @BindView(R.id.sign_up_email_emailProgress) View emailProgress;
    @BindView(R.id.sign_up_email_emailInput) TextInputEditText emailInput;
    @BindView(R.id.sign_up_email_emailInputLayout) TextInputLayout emailLayout;
    @BindView(R.id.sign_up_email_emailCheckIcon) View emailCheck;
    @BindView(R.id.sign_up_email_emailSubmitBtn) MaterialButton emailSubmitBtn;

    /**
     * Border colours are resolved once at construction: the theme's secondary colour for valid
     * input, rock_grey when idle, red for errors.
     */
    private final int idleBorderColor;
    private final int validBorderColor;
    private final int errorBorderColor;
    private boolean isInProgress;

    private OnSubmitCallback onSubmitCallback;
    private OnInputCallback onInputCallback;

    public EmailLayout(Context context) {
        this(context, null);
    }

    public EmailLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        validBorderColor = ResourceHelper.getSecondaryColor(context);
        idleBorderColor = ContextCompat.getColor(context, R.color.rock_grey);
        errorBorderColor = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    public void enableButtons(boolean enabled) {
        emailSubmitBtn.setEnabled(enabled);
        // The current callback is captured here; if it is null, the button gets no listener even
        // when enabled.
        emailSubmitBtn.setOnClickListener((enabled && onSubmitCallback != null) ? (view -> submit(onSubmitCallback)) : null);
    }

    private void submit(OnSubmitCallback callback) {
        // Clears the error state first, so an error the callback reports replaces any earlier one.
        resetError();
        callback.onSubmit(getEmail());
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        emailInput.setEnabled(enabled);
    }

    @Override
    public void onShow() {
        resetError();
        // Re-checks the text already in the field, so the icon, border and button match text set
        // while the layout was hidden.
        checkCurrentEmailInput(getEmail());
    }

    /**
     * Hides the check icon, turns the border red and re-enables typing so the address can be
     * corrected; button state is left unchanged.
     */
    public void onError(CharSequence message) {
        dismissEmailCheck();
        emailLayout.setBoxStrokeColor(errorBorderColor);
        emailLayout.setError(message);
        enableUserInputs(true);
    }

    /**
     * While in progress the border still turns the valid colour, but the icon stays hidden and
     * enableButtons gets false; for example, valid text with isInProgress true leaves submit
     * disabled.
     */
    public void onValidEmail() {
        resetError();
        if (!isInProgress) {
            showEmailCheck();
        }
        emailLayout.setBoxStrokeColor(validBorderColor);
        enableButtons(!isInProgress);
    }

    /**
     * Handles any text that does not validate, including null, and always disables submit.
     */
    public void onEnteringEmail() {
        if(!isInProgress) {
            dismissEmailCheck();
        }
        resetError();
        enableButtons(false);
    }

    private void dismissEmailCheck() {
        // isShown also requires every ancestor to be visible, so the transition starts only when
        // the icon is actually on screen.
        if (emailCheck.isShown()) {
            TransitionManager.beginDelayedTransition(this);
            emailCheck.setVisibility(GONE);
        }
    }

    private void showEmailCheck() {
        if (!emailCheck.isShown()) {
            TransitionManager.beginDelayedTransition(this);
            emailCheck.setVisibility(VISIBLE);
        }
    }

    /**
     * onValidEmail calls this and then applies its own colour, so the idle colour only shows when
     * nothing else follows.
     */
    private void resetError() {
        emailLayout.setBoxStrokeColor(idleBorderColor);
        emailLayout.setErrorEnabled(false);
    }

    public void setEmail(String email) {
        emailInput.setText(email);
    }

    public String getEmail() {
        Editable text = emailInput.getText();
        // Can return null, so isValidEmail and onSubmit must accept null.
        return text == null ? null : text.toString();
    }

    public void setSubmitButtonText(int text) {
        emailSubmitBtn.setText(text);
    }

    public void setInProgress(boolean inProgress) {
        // Stored so that later edits also keep the icon hidden and submit disabled until progress
        // ends.
        isInProgress = inProgress;
        TransitionManager.beginDelayedTransition(this);
        emailProgress.setVisibility(inProgress ? VISIBLE : GONE);
        // Ending progress shows the check icon only for a valid input without an error.
        emailCheck.setVisibility(!inProgress && emailLayout.getError() == null
                && onInputCallback != null && onInputCallback.isValidEmail(getEmail()) ? VISIBLE : GONE);
    }

    @OnTextChanged(R.id.sign_up_email_emailInput)
    public void onChangeEmail(CharSequence text) {
        // Called after every edit by the TextWatcher the binding installs.
        checkCurrentEmailInput(text == null ? null : text.toString());
    }

    private void checkCurrentEmailInput(String email) {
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

    public interface OnSubmitCallback {
        void onSubmit(String email);
    }

    public interface OnInputCallback {
        boolean isValidEmail(String email);
    }
}
