/*
 * Shows two children on top of each other. Each is laid out over the full bounds and clipped
 * during drawing to its side of a draggable split line, with a round handle drawn at the line's
 * centre. splitValue is the fraction of height (HORIZONTAL) or width (VERTICAL) given to the first
 * child. Drawing computes the clip, line, touch and handle rectangles, and touch handling reads
 * them, so hit tests use the geometry of the last frame drawn. A down on the line or handle starts
 * a drag that changes splitValue; any other down picks the child under the finger and forwards the
 * gesture to it.
 */
package com.lanrotro.plantix.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.ResourceHelper;

/**
 * A very raw implementation of a SplitScreen / SplitPane like View as a ViewGroup
 *
 * It is custom build for this app.
 *
 * TODO: Handle different Layout Directions
 * TODO: Handle RTL languages
 * TODO: Make Splitter Size customizable
 */
public class SplitScreen extends ViewGroup {

    /**
     * Starts at an even split; drags keep it between 0.15 and 0.85.
     */
    public float splitValue = 0.5F;
    public final Drawable splitter;
    public final RectF firstChildRect = new RectF();
    public final RectF secondChildRect = new RectF();
    public final RectF splitterLineRectDraw = new RectF();
    /**
     * The 4 px line widened by 25 px on each side, so the thin line is easy to hit.
     */
    public final RectF splitterLineTouchRect = new RectF();
    public final Paint splitterLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF splitterRect = new RectF();
    /**
     * Width of the handle drawable in pixels, taken from the bounds set in the constructor.
     */
    public final int splitterSize;
    public boolean trackSplitter = false;
    /**
     * Distance from the finger to the centre of the touched line or handle at down. It is
     * subtracted while dragging so the split does not jump to the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Child receiving the currently forwarded gesture; it is cleared on UP or CANCEL.
     */
    public View dispatchingView = null;
    /**
     * HORIZONTAL draws a horizontal line and splits top from bottom; VERTICAL draws a vertical
     * line and splits left from right.
     */
    public int splitOrientation = LinearLayout.HORIZONTAL;
    public AnimatorSet splitAnimator;

    public SplitScreen(Context context) {
        this(context, null);
    }

    public SplitScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        splitterLinePaint.setColor(ResourceHelper.getColorByAttribute(context, R.attr.colorPrimary));

        final Context c = getContext();
        final Resources r = c.getResources();
        final int size = r.getDimensionPixelSize(R.dimen.d_36dp);

        Drawable d = AppCompatResources.getDrawable(c, R.drawable.circle_accent);
        // mutate gives this view its own drawable state, so the alpha animations do not change
        // other users of the same drawable.
        d = d.mutate();
        d.setBounds(0, 0, size, size);
        splitter = d;
        splitterSize = splitter.getBounds().width();
    }

    /**
     * Once a drag has ended, fades the handle to half opacity (128 of 255) and the line to fully
     * transparent over 400 ms.
     */
    public Runnable delayedHideSplitter = new Runnable() {
        @Override
        public void run() {
            animateSplitterTo(128, 0, 400L);
        }
    };

    public final void animateSplitterTo(int splitterAlpha, int lineAlpha, long duration) {
        // Cancels a pending fade-out and any running fade, so a new fade-in is not overridden by
        // an older animation.
        removeCallbacks(delayedHideSplitter);
        if(splitAnimator != null && splitAnimator.isRunning()) {
            splitAnimator.cancel();
        }
        splitAnimator = new AnimatorSet();
        ObjectAnimator alphaSplitter = ObjectAnimator.ofInt(splitter, "alpha", splitter.getAlpha(), splitterAlpha);
        ObjectAnimator alphaSplitterLine= ObjectAnimator.ofInt(splitterLinePaint, "alpha", splitterLinePaint.getAlpha(), lineAlpha);
        // Only the line animator triggers redraws. The set gives both animators the same duration,
        // so each redraw also picks up the handle's current alpha.
        alphaSplitterLine.addUpdateListener(animation -> {
            postInvalidate();
        });
        splitAnimator.playTogether(alphaSplitter, alphaSplitterLine);
        splitAnimator.setInterpolator(new FastOutSlowInInterpolator());
        splitAnimator.setDuration(duration);
        splitAnimator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the children with this view's own specs, so each child is sized for the full
        // area, matching the full-bounds layout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View first = getChildAt(0);
        View second = getChildAt(1);

        int left = 0;
        int top = 0;
        int right = r - l;
        int bottom = b - t;

        // Both children cover the whole view; drawChild restricts each one to its part.
        first.layout(left, top, right, bottom);
        second.layout(left, top, right, bottom);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only more than two children are rejected here.
        if(getChildCount() > 2) {
            throw new IllegalStateException(SplitScreen.class + " can only handle 2 childs.");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View first = getChildAt(0);
        View second = getChildAt(1);
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Both rectangles come from the last dispatchDraw. If both contain the point, the
            // line's centre is used for the offset.
            boolean splitterLineTouch = splitterLineTouchRect.contains(ev.getX(), ev.getY());
            boolean splitterTouch = splitterRect.contains(ev.getX(), ev.getY());
            if(splitterLineTouch) {
                Budgie.d("Touches Line");
                touchOffsetX = ev.getX() - splitterLineTouchRect.centerX();
                touchOffsetY = ev.getY() - splitterLineTouchRect.centerY();
            } else if(splitterTouch) {
                Budgie.d("Touches Splitter");
                touchOffsetX = ev.getX() - splitterRect.centerX();
                touchOffsetY = ev.getY() - splitterRect.centerY();
            }

            trackSplitter = splitterLineTouch || splitterTouch;
            if(trackSplitter) {
                animateSplitterTo(255, 255, 150L);
                // Returning true for the down sends the rest of the gesture to onTouchEvent, which
                // performs the drag.
                return true;
            }

            // The two child rectangles share their border, so a down exactly on it goes to the
            // second child.
            if(firstChildRect.contains(ev.getX(), ev.getY())) {
                dispatchingView = first;
            }
            if(secondChildRect.contains(ev.getX(), ev.getY())) {
                dispatchingView = second;
            }
            if(dispatchingView != null) {
                dispatchingView.dispatchTouchEvent(ev);
            }
        }
        // Always intercepting means every later event of the gesture reaches onTouchEvent, which
        // forwards it to dispatchingView.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every event, so clips, line and handle follow the new splitValue.
        postInvalidate();
        if(dispatchingView != null) {
            // The DOWN was already forwarded in onInterceptTouchEvent.
            if(event.getAction() != MotionEvent.ACTION_DOWN) {
                dispatchingView.dispatchTouchEvent(event);
            }
        } else if(trackSplitter && event.getAction() == MotionEvent.ACTION_MOVE) {
            float va = this.splitValue;
            switch (splitOrientation) {
                case LinearLayout.HORIZONTAL:
                    // Example: with height 1000, a touch at y 620 with offset 20 gives 0.6.
                    // Dragging to y 920 gives 0.9, which is clamped to 0.85.
                    va = (event.getY() - touchOffsetY) / getMeasuredHeight();
                    break;
                case LinearLayout.VERTICAL:
                    va = (event.getX() - touchOffsetX) / getMeasuredWidth();
                    break;
            }
            this.splitValue = Math.min(0.85F, Math.max(0.15F, va));
        }
        // UP or CANCEL ends both forwarding and dragging. After a drag, the handle fades out 100 ms later.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dispatchingView = null;
            if(trackSplitter) {
                postDelayed(delayedHideSplitter, 100);
            }
            trackSplitter = false;
        }
        return true;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The canvas is saved and restored around each child, so one child's clip does not limit
        // the next.
        canvas.save();

        switch (splitOrientation) {
            case LinearLayout.HORIZONTAL: {
                int w = canvas.getWidth();
                int h = canvas.getHeight();
                if (indexOfChild(child) == 0) {
                    // The first child gets the area from the top down to the split, for example 0
                    // to 500 at height 1000 and splitValue 0.5; the second child gets the rest.
                    firstChildRect.set(0, 0, w, h * splitValue);
                    canvas.clipRect(firstChildRect.left, firstChildRect.top, firstChildRect.right, firstChildRect.bottom);
                } else {
                    secondChildRect.set(0, h * splitValue, w, h);
                    canvas.clipRect(secondChildRect.left, secondChildRect.top, secondChildRect.right, secondChildRect.bottom);
                }
                break;
            }
            case LinearLayout.VERTICAL: {
                int w = canvas.getWidth();
                int h = canvas.getHeight();
                if (indexOfChild(child) == 0) {
                    firstChildRect.set(0, 0, w * splitValue, h);
                    canvas.clipRect(firstChildRect.left, firstChildRect.top, firstChildRect.right, firstChildRect.bottom);
                } else {
                    secondChildRect.set(w * splitValue, 0, w, h);
                    canvas.clipRect(secondChildRect.left, secondChildRect.top, secondChildRect.right, secondChildRect.bottom);
                }
                break;
            }
        }

        super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Line and handle are drawn after the children, so they appear on top of both.
        super.dispatchDraw(canvas);

        final int w = canvas.getWidth();
        final int h = canvas.getHeight();

        int rotation = 0;
        switch (splitOrientation) {
            case LinearLayout.HORIZONTAL: {
                // A 4 px tall band centred on the split.
                splitterLineRectDraw.set(0, (int) (h * splitValue) - 2, w, h * splitValue + 2);
                splitterLineTouchRect.set(splitterLineRectDraw.left, splitterLineRectDraw.top - 25, splitterLineRectDraw.right, splitterLineRectDraw.bottom + 25);
                break;
            }
            case LinearLayout.VERTICAL: {
                splitterLineRectDraw.set( w * splitValue - 2, 0, w * splitValue + 2, h );
                splitterLineTouchRect.set(splitterLineRectDraw.left - 25, splitterLineRectDraw.top, splitterLineRectDraw.right + 25, splitterLineRectDraw.bottom);
                rotation = 90;
                break;
            }
        }
        // A square centred on the line where the handle is drawn and hit-tested. Integer division
        // drops half a pixel for an odd splitterSize, so 37 gives 18.
        splitterRect.set(splitterLineRectDraw.centerX() - splitterSize/2, splitterLineRectDraw.centerY() - splitterSize/2, splitterLineRectDraw.centerX() + splitterSize/2, splitterLineRectDraw.centerY() + splitterSize/2);
        canvas.drawRect(splitterLineRectDraw, splitterLinePaint);

        canvas.save();
        canvas.translate((int) (splitterLineRectDraw.centerX() - splitterSize/2), (int) (splitterLineRectDraw.centerY() - splitterSize/2));
        // For a vertical line, turns the handle 90 degrees about its own centre.
        canvas.rotate(rotation, splitterSize/2, splitterSize/2);
        splitter.draw(canvas);
        canvas.restore();
    }

    public int getSplitOrientation() {
        return splitOrientation;
    }
}
