package com.lanrotro.plantix.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

/**
 * Watches the activity's window for the soft keyboard: the part of the window that the keyboard
 * covers is its height. Reports opening, closing and each change of that height while enabled.
 */
public class KeyboardStateUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * A covered part smaller than this share of the window is taken for system bars, not a keyboard.
     */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    private final View rootView;
    private final Rect visibleFrame = new Rect();
    @Nullable
    public OnKeyboardListener keyboardListener;
    public boolean keyboardOpen;
    public int keyboardHeight;

    public KeyboardStateUtil(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setListener(@Nullable OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public boolean isKeyboardClosed() {
        return !keyboardOpen;
    }

    public void enable() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void disable() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = rootView.getHeight();
        int covered = Math.max(0, windowHeight - visibleFrame.bottom);
        boolean open = covered > windowHeight * MIN_KEYBOARD_SHARE;
        int height = open ? covered : 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardOffsetChanged(height);
            }
        }
        if (open != keyboardOpen) {
            keyboardOpen = open;
            if (keyboardListener != null) {
                if (open) {
                    keyboardListener.onKeyboardOpen();
                } else {
                    keyboardListener.onKeyboardClosed();
                }
            }
        }
    }

    public interface OnKeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClosed();

        /**
         * The keyboard's height in pixels, 0 when it is closed.
         */
        void onKeyboardOffsetChanged(int offset);
    }
}
