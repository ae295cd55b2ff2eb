/*
 * Frame holding a 48dp image button and a 24dp indeterminate progress bar, both centred and both
 * hidden at first. setButton picks icon and description, showButton toggles the icon, and
 * showProgress and hideProgress swap between the two.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanrotro.plantix.ui.R;

/**
 * Action view of a share menu item: an icon button that is swapped for a progress indicator while
 * a share is being prepared.
 */
public class ActionbarShareIcon extends FrameLayout {
    public final ImageButton button;
    public final ProgressBar progressBar;

    public ActionbarShareIcon(Context context) {
        this(context, null);
    }

    public ActionbarShareIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int size = getResources().getDimensionPixelSize(R.dimen.d_48dp);
        button = new ImageButton(context);
        // A null background drops the button's default frame, so only the icon shows.
        button.setBackground(null);
        addView(button, new LayoutParams(size, size, Gravity.CENTER));
        int progressSize = getResources().getDimensionPixelSize(R.dimen.d_24dp);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));
        progressBar.setVisibility(GONE);
        // Nothing shows until showButton(true) or hideProgress is called.
        button.setVisibility(GONE);
    }

    public void setButton(@DrawableRes int iconRes, @StringRes int contentDescriptionRes) {
        button.setImageResource(iconRes);
        button.setContentDescription(getContext().getString(contentDescriptionRes));
    }

    public void showButton(boolean show) {
        button.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Clicks on the icon reach the listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        super.setOnClickListener(listener);
        // The button consumes its own clicks, so they are forwarded with this frame as the clicked
        // view, and the listener sees the share icon rather than the inner button.
        button.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    public void showProgress() {
        // INVISIBLE keeps the button's 48dp space, so the frame keeps its size while the smaller
        // progress bar shows.
        button.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
        // Shows the button even if showButton(false) hid it earlier.
        button.setVisibility(VISIBLE);
    }
}
