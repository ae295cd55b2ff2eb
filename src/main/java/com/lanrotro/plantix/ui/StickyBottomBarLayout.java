/*
 * A bottom bar that starts out of view and can be slid up to fully expanded or down to a collapsed
 * strip. On its first layout it records its height, moves itself below its own bottom edge and
 * notifies onLayoutPreparedListener. Callers then use showExpanded or showCollapsed, which move
 * translationY and notify onStateChangedListener. When the bar is collapsible and has a non-zero
 * collapsed height, touches drag it between the two positions and a release snaps it at the
 * halfway threshold. A GestureDetector turns flings into an immediate expand or collapse.
 */
package com.lanrotro.plantix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.lanrotro.plantix.R;

public class StickyBottomBarLayout extends ConstraintLayout {

    /**
     * The platform's minimum movement, in pixels, before a move counts as a drag. It is shared
     * with the fling listener.
     */
    public final float touchSlop;
    public final GestureDetector gestureDetector;
    /**
     * Makes the setup in onLayout run once, so later layouts do not reset the translation or the
     * threshold.
     */
    public boolean isLayoutPrepared = false;
    public boolean isCollapsible = false;
    public boolean isDragStarted = false;
    /**
     * The visible height of the collapsed bar in pixels. A value of 0 turns off dragging and
     * flinging.
     */
    public float collapsedHeight = 0;
    /**
     * The translation at which a released drag switches between expanding and collapsing: half the
     * travel from expanded (0) to collapsed.
     */
    public float pixelThresholdUntilCollapsed = 0;
    /**
     * initialTouchY and initialTranslationY are captured on ACTION_DOWN and act as the origin for
     * every move in the gesture.
     */
    public float initialTouchY = 0;
    public float initialTranslationY = 0;
    /**
     * The last clamped drag position, which is read on ACTION_UP to choose the snap direction.
     */
    public float currentTouchTranslationY = 0;
    public OnStateChangedListener onStateChangedListener;
    public OnLayoutPreparedListener onLayoutPreparedListener;

    public StickyBottomBarLayout(Context context) {
        this(context, null);
    }

    public StickyBottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyBottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.StickyBottomBarLayout);
            // Styleable index 1 supplies the collapsible flag and index 0 the collapsed height in
            // pixels. Both are off when the attribute is absent.
            isCollapsible = attributes.getBoolean(1, false);
            collapsedHeight = attributes.getDimensionPixelSize(0, 0);
            attributes.recycle();
        }
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // The listener receives this layout so that a fling can expand or collapse it directly.
        gestureDetector = new GestureDetector(context, new GestureListener(touchSlop, this));

        if (!isInEditMode()) {
            // Outside the layout editor the bar stays invisible until showExpanded makes it
            // visible.
            hide();
        }
    }

    public float getTouchSlop() {
        return touchSlop;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isInEditMode()) {
            return;
        }
        if (!isLayoutPrepared) {
            isLayoutPrepared = true;
            int height = bottom - top;
            // For example, with a 200 px bar and a 50 px collapsed height, the collapsed
            // translation is 150 and the threshold is (200 - 50) / 2 = 75.
            pixelThresholdUntilCollapsed = (height - collapsedHeight) / 2f;
            // Translating by the full height pushes the bar just past its bottom edge, so it
            // starts out of view.
            setTranslationY(height);
            // This listener fires only on the first layout, so it has to be set before the view is
            // first laid out.
            if (onLayoutPreparedListener != null) {
                onLayoutPreparedListener.onStickyBottomLayoutPrepared(this);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A bar that is not collapsible or has no collapsed height skips all drag handling.
        if (isCollapsible && collapsedHeight != 0f) {
            // A fling consumed by the detector ends any drag in progress, and the pressed state is
            // cleared 100 ms later.
            if (gestureDetector.onTouchEvent(event)) {
                isDragStarted = false;
                // simulate click
                postDelayed(() -> setPressed(false), 100L);
                return true;
            }

            float currentTouchY = event.getRawY();
            // Returning true on the down event keeps the rest of the gesture coming to this view.
            // The starting finger position and translation are recorded here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearAnimation();
                initialTouchY = currentTouchY;
                initialTranslationY = getTranslationY();
                return true;

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // deltaY is positive when the finger moves up, so subtracting it from the starting
                // translation moves the bar up with the finger.
                float deltaY = initialTouchY - currentTouchY;
                if (touchSlop < Math.abs(deltaY)) {
                    if (!isDragStarted && onStateChangedListener != null) {
                        onStateChangedListener.onStartDragging(this);
                    }
                    isDragStarted = true;

                    // The result is clamped between 0 and the measured height minus
                    // collapsedHeight. For example, with height 200, collapsed 50, a start of 150
                    // and an upward move of 40, the translation becomes 110.
                    currentTouchTranslationY = Math.max(
                            0f,
                            Math.min(
                                    getMeasuredHeight() - collapsedHeight,
                                    initialTranslationY - deltaY
                            )
                    );
                    setTranslationY(currentTouchTranslationY);
                    setPressed(false);// cancel simulated click
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only a drag that went past the slop snaps on release. A plain tap leaves the
                // position unchanged and falls through to the click handling in super.
                if (isDragStarted) {
                    if (currentTouchTranslationY < pixelThresholdUntilCollapsed) {
                        showExpanded();

                    } else {
                        // If the drag ended exactly at the collapsed position, the bar collapses
                        // without animation.
                        boolean animated = currentTouchTranslationY != getMeasuredHeight() - collapsedHeight;
                        showCollapsed(animated);
                    }
                }
                isDragStarted = false;
            }
            return super.onTouchEvent(event);
        } else {
            // Without a click listener the bar still consumes every touch, so touches do not reach
            // the views behind it.
            if (hasOnClickListeners()) {
                return super.onTouchEvent(event);
            } else {
                return true;
            }
        }
    }

    public final void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * onCollapse is notified before the move starts. The target translation leaves collapsedHeight
     * pixels showing.
     */
    public final void showCollapsed(boolean animate) {
        if (onStateChangedListener != null) {
            onStateChangedListener.onCollapse(this);
        }
        clearAnimation();
        float translationY = getMeasuredHeight() - collapsedHeight;
        if (animate) {
            ViewCompat.animate(this)
                    .translationY(translationY)
                    .start();
        } else {
            setTranslationY(translationY);
        }
    }

    private void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * Visibility is restored here, so the first showExpanded reveals the bar hidden in the
     * constructor and then slides it to translation 0.
     */
    public final void showExpanded() {
        clearAnimation();
        if (onStateChangedListener != null) {
            onStateChangedListener.onExpand(this);
        }
        setVisibility(VISIBLE);
        ViewCompat.animate(this)
                .translationY(0)
                .start();
    }

    public static class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public final float touchSlope;
        public final StickyBottomBarLayout layout;

        public GestureListener(float touchSlope, StickyBottomBarLayout layout) {
            this.touchSlope = touchSlope;
            this.layout = layout;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only when the two events are more than the slop apart vertically and
            // the vertical speed is over 200 pixels per second. An upward fling (positive deltaY)
            // expands the bar, and a downward one collapses it with animation.
            float deltaY = e1.getRawY() - e2.getRawY();
            boolean isFling = touchSlope < Math.abs(deltaY) && Math.abs(velocityY) > 200f;
            if (isFling) {
                if (!layout.isDragStarted && layout.onStateChangedListener != null) {
                    layout.onStateChangedListener.onStartDragging(layout);
                }
                if (deltaY > 0f) {
                    layout.showExpanded();
                } else {
                    layout.showCollapsed(true);
                }
                layout.setPressed(false); // cancel simulated click
            }
            // Returning true makes onTouchEvent treat the event as consumed and end the drag.
            return isFling;
        }
    }


    /**
     * Called once after the first layout, when the height and the threshold are known.
     */
    public interface OnLayoutPreparedListener {
        void onStickyBottomLayoutPrepared(StickyBottomBarLayout stickyBottomBarLayout);
    }

    /**
     * onStartDragging fires before the bar first moves in a drag or fling, and onCollapse and
     * onExpand fire as a snap begins.
     */
    public interface OnStateChangedListener {
        void onCollapse(StickyBottomBarLayout layout);

        void onExpand(StickyBottomBarLayout layout);

        void onStartDragging(StickyBottomBarLayout layout);
    }
}
