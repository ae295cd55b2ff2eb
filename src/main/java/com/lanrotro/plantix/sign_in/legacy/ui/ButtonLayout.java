/*
 * Shows the four sign-up buttons (Google, Facebook, phone, email), bound when inflation finishes.
 * enableButtons toggles them and routes clicks to the Callback with fixed ids. The progress
 * methods show a spinner next to the Google or Facebook button by widening that button's end
 * padding.
 */
package com.lanrotro.plantix.sign_in.legacy.ui;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrotro.plantix.sign_in.databinding.AuthenticationButtonLayoutBinding;
import com.lanrotro.plantix.ui.utils.UiUtils;

public class ButtonLayout extends ConstraintLayout implements Layout {

    public AuthenticationButtonLayoutBinding binding;
    public Callback callback;

    public ButtonLayout(Context context) {
        super(context);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // binding stays null until this runs, so every other method needs inflation to have
        // finished.
        binding = AuthenticationButtonLayoutBinding.bind(this);
    }

    @Override
    public void enableButtons(boolean enable) {
        // Click listeners are removed while the buttons are disabled.
        binding.signUpButtonGoogle.setEnabled(enable);
        binding.signUpButtonFacebook.setEnabled(enable);
        binding.signUpButtonPhone.setEnabled(enable);
        binding.signUpButtonEmail.setEnabled(enable);
        // Ids: phone 0, email 1, Google 2, Facebook 3. The null check uses the callback present
        // now, so setCallback after enableButtons(true) needs another enableButtons call before
        // clicks are routed.
        binding.signUpButtonGoogle.setOnClickListener(enable && callback != null ? v -> callback.onButtonClick(2) : null);
        binding.signUpButtonFacebook.setOnClickListener(enable && callback != null ? v -> callback.onButtonClick(3) : null);
        binding.signUpButtonPhone.setOnClickListener(enable && callback != null ? v -> callback.onButtonClick(0) : null);
        binding.signUpButtonEmail.setOnClickListener(enable && callback != null ? v -> callback.onButtonClick(1) : null);
    }

    /**
     * No input fields here, so nothing to toggle.
     */
    @Override
    public void enableUserInputs(boolean enable) {
    }

    @Override
    public void onShow() {
        // Showing the layout clears both spinners.
        showProgressFor(binding.signUpButtonGoogle, binding.signUpButtonGoogleProgress, false);
        showProgressFor(binding.signUpButtonFacebook, binding.signUpButtonFacebookProgress, false);
    }

    public void showGoogleProgress(boolean show) {
        // At most one spinner is visible; the other is always reset.
        showProgressFor(binding.signUpButtonGoogle, binding.signUpButtonGoogleProgress, show);
        showProgressFor(binding.signUpButtonFacebook, binding.signUpButtonFacebookProgress, false);
    }

    public void showFacebookProgress(boolean show) {
        showProgressFor(binding.signUpButtonGoogle, binding.signUpButtonGoogleProgress, false);
        showProgressFor(binding.signUpButtonFacebook, binding.signUpButtonFacebookProgress, show);
    }

    public final void showProgressFor(View button, View progress, boolean show) {
        // Animates the change; the end padding becomes 48dp with the spinner and 16dp without,
        // leaving room for it inside the button.
        TransitionManager.beginDelayedTransition(this);
        progress.setVisibility(show ? VISIBLE : GONE);
        button.setPaddingRelative(
                button.getPaddingStart(),
                button.getPaddingTop(),
                (int) UiUtils.dpToPx(show ? 48 : 16),
                button.getPaddingBottom());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onButtonClick(int buttonId);
    }
}
