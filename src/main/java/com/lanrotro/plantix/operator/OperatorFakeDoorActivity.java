/*
 * Same phone-number form as the active-door screen, but results carry RESULT_ACTION "fake_door"
 * and send always starts disabled, even with a stored number. The screen also fixes an
 * illustration's size after its first layout and scrolls the content by keyboard offsets while
 * resumed. Input flows from the generated binding into onPhoneNumberChanged and onSendClicked,
 * which validate through OperatorFakeDoorViewModel. A valid send finishes with RESULT_OK, and back
 * finishes with RESULT_CANCELED.
 */
package com.lanrotro.plantix.operator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.KeyboardStateUtil;

public class OperatorFakeDoorActivity extends SecondLevelActivity implements KeyboardStateUtil.OnKeyboardListener {

    /**
     * Intent key for the caller's source label, stored in source and passed to analytics when a
     * number is sent.
     */
    private static final String EXTRA_SOURCE = "extra_source";

    public OperatorFakeDoorViewModel viewModel;

    public TextInputEditText phoneNumberInput;
    public MaterialButton sendButton;
    public View phoneNumberEditBtn;
    public TextView numberMessage;
    public NestedScrollView rootScrollView;
    public View illustration;
    public TextInputLayout phoneNumberInputLayout;
    public KeyboardStateUtil keyboardStateUtil;
    public String source;

    /**
     * The caller receives the result in onActivityResult under requestCode; RESULT_ACTION is
     * "fake_door" for both OK and cancel.
     */
    public static void startForResult(@NonNull Activity from, int requestCode, String source) {
        Intent startIntent = new Intent(from, OperatorFakeDoorActivity.class).putExtra(EXTRA_SOURCE, source);
        from.startActivityForResult(startIntent, requestCode);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_fake_door);
        // Binding has to follow setContentView; rootScrollView and the other view fields are null
        // before it runs.
        ButterKnife.bind(this);
        homeUpButtonAsClose(true);

        source = getIntent().getStringExtra(EXTRA_SOURCE);
        ViewTreeObserver viewTreeObserver = rootScrollView.getViewTreeObserver();
        // Fix the illustration's size once it has been measured for the first time
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first pass so the size is taken only once. The observer taken in
                // onCreate is no longer alive once the view is attached, so the current one is used.
                rootScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int measuredHeight = illustration.getMeasuredHeight();
                final int measuredWidth = illustration.getMeasuredWidth();

                final ViewGroup.LayoutParams layoutParams = illustration.getLayoutParams();
                // Copying the measured size into the layout params turns it into a fixed pixel
                // size: an illustration first measured at 300 by 200 px keeps width 300 and height
                // 200 through later layouts.
                layoutParams.height = measuredHeight;
                layoutParams.width = measuredWidth;
                illustration.setLayoutParams(layoutParams);
            }
        });

        // The listener is set here, before onResume calls enable; enable is paired with disable in
        // onPause.
        keyboardStateUtil = new KeyboardStateUtil(this);
        keyboardStateUtil.keyboardListener = this;

        // viewModel must exist before the setText below, which fires the bound watcher and so
        // calls onPhoneNumberChanged.
        viewModel = ViewModelProviders.of(this, new OperatorFakeDoorViewModel.Factory()).get(OperatorFakeDoorViewModel.class);

        String userPhoneNumber = viewModel.getUserPhoneNumber();

        if (userPhoneNumber == null) {
            numberMessage.setText(R.string.operator_fake_door_number_text);
            phoneNumberInput.setEnabled(true);
            phoneNumberEditBtn.setVisibility(View.GONE);
        } else {
            numberMessage.setText(R.string.operator_fake_door_number_sent_text);
            phoneNumberInput.setEnabled(false);
            phoneNumberInput.setText(userPhoneNumber);
            phoneNumberEditBtn.setVisibility(View.VISIBLE);
        }

        // Runs after setText so it overrides the watcher, which enabled send for the prefilled
        // number; the button turns on only after the user edits the text.
        sendButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardStateUtil.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardStateUtil.disable();
    }

    /**
     * Send is enabled for any non-empty text because validity is checked on click. The error is
     * only cleared here: typing "98" leaves an earlier error in place until the text is valid.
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

    /**
     * Null text does nothing, and invalid text shows an error. A valid number is logged, sent and
     * locked, and the screen finishes with RESULT_OK.
     */
    public void onSendClicked() {
        Editable number = phoneNumberInput.getText();
        if (number != null) {
            if (viewModel.isValidNumber(number.toString())) {
                UnifiedAnalytics.onOperatorSendNumber(source);
                viewModel.sendNumber(number.toString());
                phoneNumberInput.setEnabled(false);
                sendButton.setEnabled(false);
                numberMessage.setText(R.string.operator_fake_door_number_sent_text);

                Intent result = new Intent();
                result.putExtra("RESULT_ACTION", "fake_door");
                setResult(RESULT_OK, result);
                finish();
            } else {
                phoneNumberInputLayout.setError(getString(R.string.sign_in_error_invalid_phone_credential));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("RESULT_ACTION", "fake_door");
        setResult(RESULT_CANCELED, result);
        finish();
    }

    @Override
    public void onKeyboardOffsetChanged(int offset) {
        // Scrolls vertically by offset pixels: 120 scrolls the content down by 120, and -120
        // scrolls it back up.
        rootScrollView.scrollBy(0, offset);
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onKeyboardOpen() {

    }
}
