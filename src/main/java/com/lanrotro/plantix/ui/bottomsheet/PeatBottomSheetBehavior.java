/*
 * A BottomSheetBehavior that can veto the start of a drag, depending on where the touch lands.
 * Touches are not intercepted before the first layout pass or while the sheet is not shown. After
 * that, the first registered view whose visible rectangle holds the touch lets the listener decide
 * whether the standard intercept logic runs. Touches outside every registered view get the
 * standard behavior.
 */
package com.lanrotro.plantix.ui.bottomsheet;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Collection;

public class PeatBottomSheetBehavior extends BottomSheetBehavior<View> {
    public interface BehaviorForViewListener {
        boolean onStartBehaviorFor(View view);
    }

    /**
     * Set by onLayoutChild; until then onInterceptTouchEvent returns false.
     */
    public boolean onLayoutChildDone = false;
    public Collection<View> behaviorViews;
    public BehaviorForViewListener behaviorForViewListener;
    /**
     * Reused for every touch, so no Rect is allocated per event.
     */
    public final Rect tempRect = new Rect();

    public PeatBottomSheetBehavior() {
    }

    public PeatBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if(!onLayoutChildDone) {
            // OnLayoutChild not called yet
            return false;
        }
        if(!child.isShown()) {
            // Only if shown
            return false;
        }
        if (behaviorForViewListener != null && !behaviorViews.isEmpty()) {
            // Views are checked in order and the first hit decides. Raw coordinates are cut to
            // int, so a touch at (120.7, 900.2) is tested as (120, 900).
            for (View view : behaviorViews) {
                if (view != null) {
                    view.getGlobalVisibleRect(tempRect);
                    if (tempRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        if (behaviorForViewListener.onStartBehaviorFor(view)) {
                            return super.onInterceptTouchEvent(parent, child, event);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The return value of super is ignored and true is always returned, which tells
        // CoordinatorLayout that the behavior laid out the child.
        super.onLayoutChild(parent, child, layoutDirection);
        onLayoutChildDone = true;
        return onLayoutChildDone;
    }

    public void registerStartBehaviorForView(Collection<View> views, BehaviorForViewListener behaviorForViewListener) {
        // Each call replaces the earlier views and listener.
        this.behaviorViews = views;
        this.behaviorForViewListener = behaviorForViewListener;
    }
}
