/*
 * Serves as snackbar content: after inflation it binds its children with ButterKnife, and it fades
 * every child together when the snackbar calls the ContentViewCallback hooks.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.ContentViewCallback;

import butterknife.ButterKnife;

/**
 * Content of a {@link QuickStartSnackbar} (layout snackbar_quickstart): a message with accept and
 * decline buttons. It fades its children in and out with the bar.
 */
public class QuickStartSnackbarView extends LinearLayout implements ContentViewCallback {

    public Button declineButton;
    public Button acceptButton;
    public TextView message;

    public QuickStartSnackbarView(Context context) {
        super(context);
    }

    public QuickStartSnackbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickStartSnackbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs in onFinishInflate because only then have the layout's children been added.
        ButterKnife.bind(this, this);
    }

    public TextView getMessage() {
        return message;
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        for (int i = 0; i < getChildCount(); i++) {
            // Resetting alpha before animating makes the fade start from fully hidden even if an
            // earlier fade was cut short.
            getChildAt(i).setAlpha(0f);
            getChildAt(i).animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        for (int i = 0; i < getChildCount(); i++) {
            // The same reset applies to the fade out, which starts from fully visible and uses the
            // delay and duration the snackbar passes.
            getChildAt(i).setAlpha(1f);
            getChildAt(i).animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
