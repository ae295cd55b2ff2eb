/*
 * Shows a full-screen dialog that asks for the user's own phone number, keeps Send disabled until
 * the text passes validation, and passes the number to a Callback. The constructor inflates the
 * layout and binds the views, and the binding class hooks up onNumberInput as an after-text
 * watcher and onSubmit as Send's click handler. Each edit clears the error and re-validates. A
 * submit that matches the retailer's number only shows an error. Any other submit calls back and
 * then dismisses.
 */
package com.lanrotro.plantix.sade.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.util.PhoneNumberUtils;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.LinkTransformationMethod;

public class EnterUserPhoneNumberDialog extends AppCompatDialog {
    @BindView(R.id.dialog_enter_user_phone_number_legal)
    public TextView legalText;
    @BindView(R.id.dialog_enter_user_phone_number_sendBtn)
    public MaterialButton sendBtn;
    @BindView(R.id.dialog_enter_user_phone_number_closeBtn)
    public View closeBtn;
    @BindView(R.id.dialog_enter_user_phone_number_input)
    public TextInputEditText phoneNumberInput;
    @BindView(R.id.dialog_enter_user_phone_number_phoneInputLayout)
    public TextInputLayout phoneNumberInputLayout;

    /**
     * Compared character for character against the typed text in onSubmit so the retailer's own
     * number is refused.
     */
    public final String retailerPhoneNumber;
    public final Callback callback;

    public EnterUserPhoneNumberDialog(@NonNull Context context, @NonNull String retailerPhoneNumber, @NonNull Callback callback) {
        super(context, R.style.AppTheme_FullScreenDialog_NoBackground);
        this.retailerPhoneNumber = retailerPhoneNumber;

        // getWindow() may return null, so the animation is set only when a window exists.
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        this.callback = callback;

        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it; every bound field is null until then.
        setContentView(R.layout.dialog_enter_user_phone_number);
        ButterKnife.bind(this);

        // Send starts disabled, and only onNumberInput enables it after a text change that
        // validates.
        sendBtn.setEnabled(false);
        phoneNumberInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                FcmExecutors.openKeyboard(phoneNumberInput, 1);
            }
        });
        // The link movement method is what makes links in the legal text respond to taps.
        legalText.setTransformationMethod(new LinkTransformationMethod());
        legalText.setMovementMethod(LinkMovementMethod.getInstance());
        closeBtn.setOnClickListener(v -> dismiss());
    }

    @Override
    public final void show() {
        super.show();
        // The close button fades in 200 ms after showing. dismiss() sets its alpha back to 0 so
        // the next show fades in again.
        ViewCompat.animate(closeBtn).alpha(1f).setStartDelay(200).start();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            // Copying the current attributes keeps the window's other settings while width and
            // height are forced to fill the screen.
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        // The alpha reset is posted to run later on the view's queue rather than right away.
        closeBtn.post(() -> closeBtn.setAlpha(0f));
        KeyboardUtil.closeKeyboard(phoneNumberInput);
        super.dismiss();
    }

    @OnTextChanged(value = R.id.dialog_enter_user_phone_number_input,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNumberInput(@Nullable CharSequence charSequence) {
        // A null sequence leaves both the error state and the Send button unchanged.
        if (charSequence != null) {
            // Clears any error that onSubmit set, as soon as the user edits the number.
            phoneNumberInputLayout.setErrorEnabled(false);
            // The ALPHA flavor validates the raw text with the operator rules. Other flavors
            // sanitize with the India rules first and validate the sanitized string.
            if (BuildFlavor.ALPHA.isCurrent()) {
                String phoneNumber = charSequence.toString();
                sendBtn.setEnabled(com.lanrotro.plantix.operator.util.PhoneNumberUtils.isValidPhoneNumber(phoneNumber));
            } else {
                final String sanitizedPhoneNumber = PhoneNumberUtils.India.sanitizingPhoneNumber(charSequence.toString());
                sendBtn.setEnabled(PhoneNumberUtils.India.isValidPhoneNumber(sanitizedPhoneNumber));
            }
        }
    }

    @OnClick(R.id.dialog_enter_user_phone_number_sendBtn)
    void onSubmit() {
        Editable inputText = phoneNumberInput.getText();
        if (inputText == null) {
            return;
        }
        // The user has to enter their own number, not the retailer's.
        if (TextUtils.equals(inputText, retailerPhoneNumber)) {
            phoneNumberInputLayout.setError(getContext().getString(R.string.sade_error_enter_personal_phone_number));
            return;
        }

        // The callback runs while the dialog is still showing. It gets the text exactly as typed,
        // not sanitized.
        callback.onSubmit(this, inputText.toString());
        dismiss();
    }

    public interface Callback {
        void onSubmit(Dialog dialog, String phoneNumber);
    }
}
