/*
 * Shows a full-screen, transparent dialog with three numbered photo tips. showIfNeeded shows it
 * only while a stored flag is set and clears that flag first. The guide button and the back key
 * both go through dismissDialog, which shrinks and fades the dialog toward the centre of
 * dismissTarget before the Dialog is dismissed. The target's on-screen rectangle is read after
 * layout, through a post from onCreateView, and isDismissing stops a second close animation from
 * starting.
 */
package com.lanrotro.plantix.diagnosis;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.Locale;

public class PhotoGuidelineDialog extends DialogFragment {

    @BindView(R.id.dialog_root)
    public View dialogRoot;

    @BindView(R.id.dialog_photo_guideline_number_tip1)
    public TextView listNrTip1;

    @BindView(R.id.dialog_photo_guideline_number_tip2)
    public TextView listNrTip2;

    @BindView(R.id.dialog_photo_guideline_number_tip3)
    public TextView listNrTip3;

    /**
     * Null when the fragment is re-created by the system.
     */
    public final View dismissTarget;
    /**
     * Filled in screen coordinates by updateDismissTargetRect; if it is never filled it stays
     * empty.
     */
    public final Rect dismissTargetRect = new Rect();
    /**
     * Never reset, so after the first close request every later call on this instance is ignored.
     */
    public boolean isDismissing;
    public Unbinder unbinder;

    public PhotoGuidelineDialog(View dismissTarget) {
        this.dismissTarget = dismissTarget;
    }

    // Used when the system re-creates the fragment; there is no target then, so the close
    // animation heads for the top-left origin.
    public PhotoGuidelineDialog() {
        this.dismissTarget = null;
    }

    /**
     * Logs the open event, then adds the dialog by tag. commitAllowingStateLoss lets this run even
     * after the activity has saved its state.
     */
    public static void show(AppCompatActivity activity, View dismissTarget) {
        UnifiedAnalytics.onDiagnosisOpenDiagnosisDialog();
        PhotoGuidelineDialog photoGuidelineDialog = new PhotoGuidelineDialog(dismissTarget);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(photoGuidelineDialog, "PHOTO_GUIDE_LINE");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The flag defaults to true and is cleared before showing, so the dialog is offered once, even
     * if showing it then fails.
     */
    public static void showIfNeeded(AppCompatActivity activity, View dismissTarget) {
        if (PeatPreferences.SHOW_PHOTO_GUIDELINE.get(true)) {
            PeatPreferences.SHOW_PHOTO_GUIDELINE.set(false);
            show(activity, dismissTarget);
        }
    }

    @OnClick(R.id.dialog_photo_guideline_btn)
    public void dismiss() {
        dismissDialog();
    }

    public final void dismissDialog() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;

        UnifiedAnalytics.onDiagnosisCloseDiagnosisDialog();
        // x and y are the view's top-left position, so half the dialog size is subtracted to put
        // its centre on the target's centre. For example, a target with left 100 and width 40 has
        // its centre at 120; with a dialog width of 1080, x becomes 120 - 540 = -420. Scaling uses
        // the default centre pivot, so the shrinking view ends centred on the target.
        float translateX = dismissTargetRect.left + dismissTargetRect.width() / 2f - dialogRoot.getWidth() / 2f;
        float translateY = dismissTargetRect.top + dismissTargetRect.height() / 2f - dialogRoot.getHeight() / 2f;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(dialogRoot, "scaleX", 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(dialogRoot, "scaleY", 0f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(dialogRoot, "x", translateX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(dialogRoot, "y", translateY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dialogRoot, "alpha", 0f);

        // Only the scale animators get an explicit 300 ms; the move and fade keep the animator
        // default.
        scaleX.setDuration(300);
        scaleY.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, translationX, translationY, alpha);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        // The Dialog is dismissed whether the animation ends or is cancelled, so it does not stay
        // open without its animation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                requireDialog().dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationEnd(animation);
                requireDialog().dismiss();
            }
        });
        animatorSet.start();
    }

    /**
     * Needs a non-null dismissTarget; onCreateView only posts this when there is one.
     */
    void updateDismissTargetRect() {
        dismissTarget.getGlobalVisibleRect(dismissTargetRect);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, plus a transparent style, so only the inflated layout is visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogTransparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses go through dismissDialog, so they animate like the button instead of
        // closing at once.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissDialog();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_guideline, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Formatting with the default locale writes the numbers in that locale's digits.
        Locale inLocale = Locale.getDefault();
        listNrTip1.setText(String.format(inLocale, "%d.", 1));
        listNrTip2.setText(String.format(inLocale, "%d.", 2));
        listNrTip3.setText(String.format(inLocale, "%d.", 3));

        if (dismissTarget != null) {
            // post defers the read until the target has been laid out; read earlier, the rectangle
            // could still be empty.
            dismissTarget.post(this::updateDismissTargetRect);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // The window is stretched to the full screen so the dialog covers the whole display.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * Uses the same state-loss-tolerant commit as the static show.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
