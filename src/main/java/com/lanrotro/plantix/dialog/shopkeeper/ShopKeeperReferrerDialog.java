/*
 * Shows an alert that cannot be cancelled and asks for a five-digit numeric referrer code, with an
 * OK button and a skip button. The constructor only prepares the builder and a text watcher that
 * keeps code in step with the field. show must then be called to create the dialog and look up its
 * OK button. That button starts disabled and is enabled by the watcher only while the text is
 * exactly five characters long.
 */
package com.lanrotro.plantix.dialog.shopkeeper;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.peat.GartenBank.R;

public class ShopKeeperReferrerDialog {

    public final AlertDialog.Builder builder;
    /**
     * Holds the field text after each edit; it stays empty until the user types.
     */
    public String code = "";
    public AlertDialog dialog;
    /**
     * This is null until show runs, which is why the watcher checks it before toggling.
     */
    public Button okButton;

    public ShopKeeperReferrerDialog(AppCompatActivity activity, final OnActionListener listener) {

        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        params.setMargins(margin, 0, margin, 0);

        EditText editText = new EditText(activity);
        // Numeric input plus the length filter below cap the code at five digits, so the enable
        // check is met only when the code is complete.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        editText.setHint(activity.getString(R.string.shopkeeper_referrer_dialog_hint));
        editText.setSingleLine();
        editText.setLayoutParams(params);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null editable is treated as empty text, which keeps the length check from
                // failing.
                code = editable != null ? editable.toString() : "";
                if (okButton != null) {
                    // Enabling happens at exactly five characters, for example "1234" keeps OK
                    // disabled while "12345" enables it.
                    okButton.setEnabled(code.length() == 5);
                }
            }
        });

        container.addView(editText);

        // Because cancelling is off, back or an outside tap cannot close the dialog, so one of the
        // two buttons must end it.
        builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.boarding_welcome_title))
                .setMessage(activity.getString(R.string.shopkeeper_referrer_dialog_message))
                .setView(container)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.action_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The value submitted is the watcher's latest text, which is five digits
                    // because OK is only enabled then.
                    listener.onSubmit(code);
                })
                .setNegativeButton(activity.getString(R.string.action_skip), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSkip();
                });
    }

    public void show() {
        // The button can only be fetched after builder.show creates the dialog; it is disabled
        // here because the field starts empty.
        dialog = builder.show();
        okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false);
    }

    public interface OnActionListener {
        void onSkip();

        void onSubmit(String code);
    }
}
