/*
 * Switches a text view between a line-limited collapsed state and an unlimited expanded state,
 * animating its height by writing layout params on each frame. expand lifts the line limit before
 * animating up. collapse keeps the limit lifted until the animation ends, so all text stays laid
 * out while the height changes; finishAt then restores the limit and a WRAP_CONTENT height. After
 * each layout the line count is compared with the collapsed limit and reported to the listener
 * once per change, but not while an animation runs.
 */
package com.lanrotro.plantix.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows up to its max lines when collapsed and all lines when expanded. The
 * height change is animated, and a listener hears the progress and how the line count compares
 * with the max lines.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final long ANIMATION_DURATION = 250L;

    /**
     * The limit callers set; while expanded, the TextView's own max lines differ from it.
     */
    private int collapsedMaxLines;
    private boolean expanded;
    private float heightPercent;
    /**
     * -1 means no count has been reported for the current text, so the next layout reports again.
     */
    private int reportedLineCount = -1;
    @Nullable
    private ValueAnimator animator;
    @Nullable
    private StateChangeListener stateChangeListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapsedMaxLines = getMaxLines();
    }

    /**
     * Sets the line count of the collapsed state.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // While expanded the real limit stays unlimited, so the new value takes effect on the next
        // collapse.
        collapsedMaxLines = maxLines;
        if (!expanded) {
            super.setMaxLines(maxLines);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        reportedLineCount = -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipping this during an animation avoids reports caused by the changing height; the
        // count is checked again on a later layout.
        if (getLayout() != null && getLayout().getLineCount() != reportedLineCount && animator == null) {
            reportedLineCount = getLayout().getLineCount();
            dispatchLineCount();
        }
    }

    public void attachStateChangeListener(@Nullable StateChangeListener listener) {
        this.stateChangeListener = listener;
        if (listener != null) {
            // A new listener is brought up to date at once: it always gets the current height
            // fraction, and gets the line count only when one has been measured.
            listener.onHeightPercentChange(this, heightPercent);
            if (getLayout() != null && reportedLineCount >= 0) {
                dispatchLineCount();
            }
        }
    }

    private void dispatchLineCount() {
        if (stateChangeListener == null) {
            return;
        }
        int lineCount = reportedLineCount;
        // Example with a limit of 3: 2 lines undershoot, 3 lines equal, 5 lines exceed.
        if (lineCount < collapsedMaxLines) {
            stateChangeListener.onMaxLineCountUndershot(this, collapsedMaxLines, lineCount);
        } else if (lineCount == collapsedMaxLines) {
            stateChangeListener.onMaxLineCountEquals(this, collapsedMaxLines);
        } else {
            stateChangeListener.onMaxLineCountExceeded(this, collapsedMaxLines, lineCount);
        }
    }

    /**
     * True when the full text has more lines than the collapsed state shows.
     */
    public boolean isExpandable() {
        return getLayout() != null && getLayout().getLineCount() > collapsedMaxLines;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        // The limit is lifted before animating so the taller target height has text to show.
        super.setMaxLines(Integer.MAX_VALUE);
        animateTo(1f);
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // The limit stays lifted here; finishAt restores it once the height is back to collapsed.
        animateTo(0f);
    }

    private int heightForLines(int lines) {
        Layout layout = getLayout();
        // Example: for a limit of 3 on a 10-line layout, getLineTop(3) is the top of the fourth
        // line, which is the bottom of the third. On a 2-line layout the count is capped at 2, the
        // full text height.
        int count = Math.min(lines, layout.getLineCount());
        return layout.getLineTop(count) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    private void animateTo(float targetPercent) {
        if (animator != null) {
            animator.cancel();
        }
        // Without a layout, before the first layout pass, or when the text fits the collapsed
        // limit, there is nothing to animate, so the end state is applied at once.
        if (getLayout() == null || !isLaidOut() || !isExpandable()) {
            finishAt(targetPercent);
            return;
        }
        final int collapsedHeight = heightForLines(collapsedMaxLines);
        final int expandedHeight = heightForLines(Integer.MAX_VALUE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(heightPercent, targetPercent);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(animation -> {
            setHeightPercent((float) animation.getAnimatedValue());
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // Example: a collapsed height of 60 px, an expanded height of 180 px and a
                // fraction of 0.5 give a height of 120 px.
                params.height = Math.round(collapsedHeight + (expandedHeight - collapsedHeight) * heightPercent);
                setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Set when a newer animateTo cancels this one, so the stale animation does not apply
            // its end state over the new one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing it lets onLayout report line counts again once no animation runs.
                animator = null;
                if (!cancelled) {
                    finishAt(targetPercent);
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    private void finishAt(float percent) {
        if (!expanded) {
            super.setMaxLines(collapsedMaxLines);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Back at WRAP_CONTENT, the view sizes itself from its text again; the check avoids a
        // needless layout request.
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        setHeightPercent(percent);
    }

    private void setHeightPercent(float percent) {
        heightPercent = percent;
        if (stateChangeListener != null) {
            stateChangeListener.onHeightPercentChange(this, percent);
        }
    }

    public interface StateChangeListener {
        /**
         * 0 is the collapsed height, 1 the expanded height.
         */
        void onHeightPercentChange(ExpandableTextView view, float heightPercent);

        void onMaxLineCountUndershot(ExpandableTextView view, int maxLineCount, int lineCount);

        void onMaxLineCountEquals(ExpandableTextView view, int maxLineCount);

        void onMaxLineCountExceeded(ExpandableTextView view, int maxLineCount, int lineCount);
    }

    /**
     * Empty implementations, so subclasses override only the callbacks they need.
     */
    public static class SimpleStateChangeListener implements StateChangeListener {
        @Override
        public void onHeightPercentChange(ExpandableTextView view, float heightPercent) {
        }

        @Override
        public void onMaxLineCountUndershot(ExpandableTextView view, int maxLineCount, int lineCount) {
        }

        @Override
        public void onMaxLineCountEquals(ExpandableTextView view, int maxLineCount) {
        }

        @Override
        public void onMaxLineCountExceeded(ExpandableTextView view, int maxLineCount, int lineCount) {
        }
    }

    /**
     * Reduces the line count cases to one answer: whether the expand controls should show.
     */
    public abstract static class SimpleIsExpandableListener extends SimpleStateChangeListener {
        @Override
        public void onMaxLineCountUndershot(ExpandableTextView view, int maxLineCount, int lineCount) {
            onMeasureDone(false);
        }

        @Override
        public void onMaxLineCountEquals(ExpandableTextView view, int maxLineCount) {
            onMeasureDone(false);
        }

        @Override
        public void onMaxLineCountExceeded(ExpandableTextView view, int maxLineCount, int lineCount) {
            onMeasureDone(true);
        }

        protected abstract void onMeasureDone(boolean showExpandableControls);
    }
}
