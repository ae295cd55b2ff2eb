/*
 * The sign-in method picker, with phone, email, Google and Facebook buttons and progress
 * indicators beside the Google and Facebook ones. Views are bound in onFinishInflate, after XML
 * inflation. Click listeners are attached only when enableButtons(true) runs while a callback is
 * set, so setCallback must come before that call. onShow resets both progress indicators.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.content.res.Resources;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class ButtonLayout extends ConstraintLayout implements Layout {

    /**
     * Receives the method code: 0 phone, 1 email, 2 Google, 3 Facebook.
     */
    public interface Callback {
        void onButtonClick(int method);
    }

    @BindView(R.id.sign_up_button_phone)
    public View phoneBtn;
    @BindView(R.id.sign_up_button_email)
    public View emailBtn;
    @BindView(R.id.sign_up_button_google)
    public View googleBtn;
    @BindView(R.id.sign_up_button_googleProgress)
    public View googleProgress;
    @BindView(R.id.sign_up_button_facebook)
    public View facebookBtn;
    @BindView(R.id.sign_up_button_facebookProgress)
    public View facebookProgress;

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
        // Binding happens here, not in the constructors, because child views exist only once XML
        // inflation has finished.
        ButterKnife.bind(this, this);
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @Override
    public void enableButtons(boolean enable) {
        googleBtn.setEnabled(enable);
        facebookBtn.setEnabled(enable);
        phoneBtn.setEnabled(enable);
        emailBtn.setEnabled(enable);

        // A listener is attached only if enabled is true and a callback is set now; the lambdas
        // read the callback field at click time, so a later setCallback(null) makes clicks a no-op
        // and a replaced callback receives them.
        googleBtn.setOnClickListener(enable && callback != null ? v -> { if (callback != null) callback.onButtonClick(2); } : null);
        facebookBtn.setOnClickListener(enable && callback != null ? v -> { if (callback != null) callback.onButtonClick(3); } : null);
        phoneBtn.setOnClickListener(enable && callback != null ? v -> { if (callback != null) callback.onButtonClick(0); } : null);
        emailBtn.setOnClickListener(enable && callback != null ? v -> { if (callback != null) callback.onButtonClick(1); } : null);
    }

    @Override
    public void enableUserInputs(boolean enable) {
        // nothing to be done here...
    }

    @Override
    public void onShow() {
        // Reopening the layout clears any progress left from an earlier Google or Facebook
        // attempt.
        showProgressFor(googleBtn, googleProgress, false);
        showProgressFor(facebookBtn, facebookProgress, false);
    }

    public final void showProgressFor(View button, View progress, boolean show) {
        // The delayed transition animates the visibility and padding changes that follow.
        TransitionManager.beginDelayedTransition(this);
        progress.setVisibility(show ? VISIBLE : GONE);

        final Resources res = button.getResources();
        // Only the end padding changes, between d_48dp while progress shows and content_margin
        // otherwise; start, top and bottom keep their values.
        button.setPaddingRelative(button.getPaddingStart(),
                button.getPaddingTop(),
                show ? res.getDimensionPixelSize(R.dimen.d_48dp) : res.getDimensionPixelSize(R.dimen.content_margin),
                button.getPaddingBottom());
    }

}
