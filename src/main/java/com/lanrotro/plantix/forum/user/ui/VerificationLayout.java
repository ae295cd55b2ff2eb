/*
 * Shows a verification-code form inside a ConstraintLayout and passes the user's actions out
 * through three callbacks. Each text change is checked by the injected validator, which decides
 * whether the submit button is enabled and clickable. Submit and resend clicks go to their
 * callbacks, and each click first clears any error. The callbacks must be set before enableSubmit
 * or enableResend run, because those methods only attach a click listener when a callback is
 * already present. onError paints the input's box stroke red and shows a message; submit, resend,
 * onShow and setInProgress reset it to the idle stroke.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import butterknife.OnTextChanged;

import com.peat.GartenBank.R;

@SuppressWarnings("unused")
public class VerificationLayout extends ConstraintLayout implements Layout {

    @BindView(R.id.sign_up_verification_code_progress) View progress;
    @BindView(R.id.sign_up_verification_code_input) TextInputEditText codeInput;
    @BindView(R.id.sign_up_verification_code_inputLayout) TextInputLayout codeInputLayout;
    @BindView(R.id.sign_up_verification_code_submitBtn) MaterialButton submitBtn;
    @BindView(R.id.sign_up_verification_code_resendCode) MaterialButton resendBtn;

    /**
     * Both stroke colours are resolved once in the constructor. onError swaps to the error colour
     * and resetError swaps back.
     */
    private final int errorBorderColor;
    private final int idleBorderColor;

    @Nullable
    private OnSubmitCallback onSubmitCallback;
    @Nullable
    private OnRequestCodeCallback onRequestCodeCallback;
    @Nullable
    private OnInputCodeCallback onInputCodeCallback;

    public VerificationLayout(Context context) {
        // Each shorter constructor passes null attrs and a 0 style down to the three-argument one,
        // so the colours are resolved on every path.
        this(context, null);
    }

    public VerificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleBorderColor = ContextCompat.getColor(context, R.color.rock_grey);
        errorBorderColor = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist after inflation finishes, so the @BindView fields stay null
        // until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    public void enableButtons(boolean enabled) {
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        codeInput.setEnabled(enabled);
    }

    @SuppressWarnings("WeakerAccess")
    public void enableSubmit(boolean enabled) {
        // A listener is attached only when the button is enabled and a submit callback is set. So
        // enableSubmit(true) with no callback leaves an enabled button whose clicks do nothing.
        submitBtn.setEnabled(enabled);
        if (enabled && onSubmitCallback != null) {
            submitBtn.setOnClickListener((v) -> {
                submit(onSubmitCallback);
            });
        } else {
            submitBtn.setOnClickListener(null);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void enableResend(boolean enabled) {
        // Works the same way as enableSubmit, but uses the resend button and the request-code
        // callback.
        resendBtn.setEnabled(enabled);
        if (enabled && onRequestCodeCallback != null) {
            resendBtn.setOnClickListener((v) -> {
                resendCode(onRequestCodeCallback);
            });
        } else {
            resendBtn.setOnClickListener(null);
        }
    }

    private void submit(@NonNull OnSubmitCallback onSubmitCallback) {
        resetError();
        // A null Editable is sent as the empty string, so the callback never receives null.
        onSubmitCallback.onSubmit(
                codeInput.getText() != null ? codeInput.getText().toString() : ""
        );
    }

    private void resendCode(@NonNull OnRequestCodeCallback onRequestCodeCallback) {
        resetError();
        onRequestCodeCallback.onRequestNewCode();
    }

    @Override
    public void onShow() {
        // The order matters: clear the error, unlock the input, then re-check the text already in
        // the field. Text entered earlier can enable submit again without a new keystroke.
        resetError();
        enableUserInputs(true);
        checkCodeInput(codeInput.getText());
    }

    public void onError(@Nullable CharSequence errorMsg) {
        // After showing the message the input is unlocked again, so the user can correct the code.
        codeInputLayout.setBoxStrokeColor(errorBorderColor);
        codeInputLayout.setError(errorMsg);
        enableUserInputs(true);
    }

    public void setInProgress(boolean isInProgress) {
        // The delayed transition animates the progress view's switch between VISIBLE and GONE. Any
        // error is cleared whether progress starts or stops.
        TransitionManager.beginDelayedTransition(this);
        progress.setVisibility(isInProgress? View.VISIBLE : View.GONE);
        resetError();
    }

    private void resetError() {
        codeInputLayout.setBoxStrokeColor(idleBorderColor);
        // Disabling the error hides the message text that onError set.
        codeInputLayout.setErrorEnabled(false);
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.sign_up_verification_code_input)
    public void onChangeCode(CharSequence s) {
        // The binding calls this after every edit of the code input.
        checkCodeInput(s);
    }

    private void checkCodeInput(CharSequence s) {
        // If no validator has been set, submit stays disabled whatever is typed.
        enableSubmit(
                onInputCodeCallback != null && onInputCodeCallback.isValidCode(s)
        );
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
     * Receives the entered code, or "" when the field has no text.
     */
    public interface OnSubmitCallback {
        void onSubmit(String code);
    }

    public interface OnRequestCodeCallback {
        void onRequestNewCode();
    }

    /**
     * Decides, for each edit, whether the current text is allowed to enable submit.
     */
    public interface OnInputCodeCallback {
        boolean isValidCode(CharSequence code);
    }
}
