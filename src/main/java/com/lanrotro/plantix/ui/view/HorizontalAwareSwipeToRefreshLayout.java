/*
 * Tracks each touch gesture from its down event and stops pull-to-refresh from intercepting once
 * the gesture proves mainly horizontal.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh that leaves a gesture to its children once it moves more sideways than down, so
 * horizontal lists inside can be scrolled.
 */
public class HorizontalAwareSwipeToRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * True from the move that first counts as sideways until the next down event.
     */
    private boolean horizontalGesture;

    public HorizontalAwareSwipeToRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalAwareSwipeToRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalGesture) {
                    // Once classed as horizontal, the gesture stays with the children even if it
                    // later turns downward.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Example with a slop of 16 px: a move of 20 px across and 5 px down counts as
                // horizontal, while 20 across and 30 down goes to the refresh layout.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalGesture = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
