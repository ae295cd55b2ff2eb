/*
 * Shows three sign-up buttons (phone, Google, Facebook) and reports each click to one Callback as
 * a Button value. Google and Facebook each have a progress view, and at most one of the two is
 * shown at a time. The bound views are null until onFinishInflate runs, so enableButtons and the
 * progress methods must be called after inflation. Click listeners are attached only by
 * enableButtons, and only when a callback is already set, so setCallback has to come first.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class ButtonLayout extends ConstraintLayout implements Layout {

    @BindView(R.id.sign_up_button_phone) View phoneBtn;
    @BindView(R.id.sign_up_button_google) View googleBtn;
    @BindView(R.id.sign_up_button_googleProgress) View googleProgress;
    @BindView(R.id.sign_up_button_facebook) View facebookBtn;
    @BindView(R.id.sign_up_button_facebookProgress) View facebookProgress;

    /**
     * Read only inside enableButtons, so changing it has no effect on clicks until enableButtons
     * runs again.
     */
    Callback callback;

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
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the annotated view fields; every other method depends on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public void enableButtons(boolean enabled) {
        googleBtn.setEnabled(enabled);
        facebookBtn.setEnabled(enabled);
        phoneBtn.setEnabled(enabled);

        // The listener is removed as well as the button disabled, so a missing callback is never
        // invoked even if the view still receives a click.
        googleBtn.setOnClickListener((enabled && callback != null) ? view -> callback.onButtonClick(Button.GOOGLE) : null);
        facebookBtn.setOnClickListener((enabled && callback != null ? view -> callback.onButtonClick(Button.FACEBOOK) : null));
        phoneBtn.setOnClickListener((enabled && callback != null) ? view -> callback.onButtonClick(Button.PHONE) : null);
    }

    @Override
    public void enableUserInputs(boolean enabled) {
        // Nothing to do
    }

    @Override
    public void onShow() {
        // Each time the layout is shown, both progress views are hidden and both buttons get their
        // normal end padding back.
        showProgressFor(googleBtn, googleProgress, false);
        showProgressFor(facebookBtn, facebookProgress, false);
    }


    /**
     * Hides the Facebook progress in the same step, so the two providers never show progress
     * together.
     */
    public void showGoogleProgress(boolean show) {
        showProgressFor(googleBtn, googleProgress, show);
        showProgressFor(facebookBtn, facebookProgress, false);
    }

    public void showFacebookProgress(boolean show) {
        showProgressFor(googleBtn, googleProgress, false);
        showProgressFor(facebookBtn, facebookProgress, show);
    }

    /**
     * The change is animated, and the end padding is set to d_48dp while progress shows and to
     * content_margin when it is hidden.
     */
    private void showProgressFor(View button, View progress, boolean show) {
        TransitionManager.beginDelayedTransition(this);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setPaddingRelative(
                button.getPaddingStart(),
                button.getPaddingTop(),
                button.getResources().getDimensionPixelSize(show ? R.dimen.d_48dp : R.dimen.content_margin),
                button.getPaddingBottom()
        );
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public enum Button {
        PHONE,
        GOOGLE,
        FACEBOOK
    }

    public interface Callback {
        void onButtonClick(Button button);
    }
}
