/*
 * Fakes a press on a view so that it shows its pressed highlight. run() sends a DOWN event at the
 * view's centre, and after highlightDuration milliseconds sends an UP event at the same point.
 * Both events go straight to onTouchEvent as copies. The view is held weakly, so a cleared
 * reference makes run() return without doing anything.
 */
package com.lanrotro.plantix.community.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class HighlightRunnable implements Runnable {
    public final WeakReference<View> weakTargetView;

    public final long highlightDuration;

    public HighlightRunnable(@NonNull View targetView, long highlightDuration) {
        this.weakTargetView = new WeakReference<>(targetView);
        this.highlightDuration = highlightDuration;
    }

    @Override
    public void run() {
        View targetView = weakTargetView.get();
        if (targetView == null) {
            return;
        }

        // The centre comes from the measured size; a 200×80 view is pressed at (100, 40).
        int width = targetView.getMeasuredWidth();
        int height = targetView.getMeasuredHeight();

        MotionEvent down = MotionEvent.obtain(
                0, 0,
                MotionEvent.ACTION_DOWN,
                width / 2f, height / 2f,
                0
        );
        delegateEvent(targetView, down);
        down.recycle();


        // The lambda captures the strong targetView reference, so the view stays reachable until
        // the UP event is sent.
        targetView.postDelayed(() -> {
            MotionEvent up = MotionEvent.obtain(
                    0, 0,
                    MotionEvent.ACTION_UP,
                    width / 2f, height / 2f,
                    0
            );
            delegateEvent(targetView, up);
            // After the simulated release, the view is left non-clickable.
            targetView.setClickable(false);
            up.recycle();
        }, highlightDuration);
    }

    /**
     * The caller keeps ownership of the original event and recycles it; only the copy is recycled
     * here.
     */
    public final void delegateEvent(@NonNull View view, @NonNull MotionEvent event) {
        MotionEvent eventCopy = MotionEvent.obtain(event);
        // The copy keeps the view-local position that onTouchEvent expects.
        //noinspection ResultOfMethodCallIgnored
        view.onTouchEvent(eventCopy);
        eventCopy.recycle();
    }

}
