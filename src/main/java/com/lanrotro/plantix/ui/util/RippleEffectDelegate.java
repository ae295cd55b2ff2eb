/*
 * Forwards a touch event to childView, shifted by view's position in its parent.
 */
package com.lanrotro.plantix.ui.util;

import android.view.MotionEvent;
import android.view.View;

public class RippleEffectDelegate {

    public static void delegate(final View view, final View childView, final MotionEvent event) {
        // A copy leaves the caller's event untouched and is recycled after dispatch; (5, 5) in a
        // view at left 40, top 10 becomes (45, 15).
        final MotionEvent newEvent = MotionEvent.obtain(event);
        newEvent.offsetLocation(view.getLeft(), view.getTop());
        childView.onTouchEvent(newEvent);
        newEvent.recycle();
    }

    public interface RippleEffectDelegateListener {
        void onDelegate(View view, MotionEvent event);
    }
}
