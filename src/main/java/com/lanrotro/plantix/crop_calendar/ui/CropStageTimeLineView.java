/*
 * Draws a crop cycle as a horizontal progress bar, with one icon per stage set beneath it.
 * renderTimeline rebuilds every child view, adds the bar and posts the rest of the work until
 * after layout, when the bar's measured width is known. It then fills the bar with a two-part
 * gradient split at the current day. For each stage it lays out a divider, a spacer sized to that
 * stage's share of the total days, and an icon. Right-to-left layouts reverse the stage order, the
 * two gradient halves and the fill fraction.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Space;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.util.ResourceHelper;

public class CropStageTimeLineView extends ConstraintLayout {
    // View id of the progress line, the stage items are constrained to it
    private static final int PROGRESS_LINE_ID = 999;

    /**
     * Set by renderTimeline and read later by the posted render; currentDay is clamped so it never
     * exceeds maxDayDuration.
     */
    private int maxDayDuration;
    private int currentDay;

    /**
     * Pixel sizes resolved from dimension resources while the view is constructed; the ongoing
     * stage gets the larger icon size.
     */
    private int activeIconSize = getSize(R.dimen.d_36dp);
    private int normalIconSize = getSize(R.dimen.d_24dp);
    private int lineWidth = getSize(R.dimen.d_1dp);
    private int progressHeight = getSize(R.dimen.d_12dp);

    /**
     * Background of the bar; its halves are swapped in right-to-left layouts so the coloured part
     * sits on the side where reading starts.
     */
    private final CombinedGradient gradient;
    private final int margin = getSize(R.dimen.d_6dp);
    private final boolean isRtl = getResources().getBoolean(R.bool.is_rtl);
    private final int cornerRad = getSize(R.dimen.d_4dp);
    /**
     * Replaced on each renderTimeline call; its measured width also sets the width of every stage
     * spacer.
     */
    private View progressLine;

    public CropStageTimeLineView(@NonNull Context context) {
        this(context, null);
    }

    public CropStageTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropStageTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        GradientDrawable foregroundDrawable = createGradient(ResourceHelper.getColorResByAttribute(getContext(), R.attr.colorSecondaryMedium), ResourceHelper.getColorResByAttribute(getContext(), R.attr.colorSecondaryLight));
        GradientDrawable backgroundDrawable = createGradient(R.color.pale_grey, R.color.soft_grey);

        gradient = new CombinedGradient(isRtl ? backgroundDrawable : foregroundDrawable, !isRtl ? backgroundDrawable : foregroundDrawable);
    }

    /**
     * Every call discards all child views and rebuilds them, so it must be called again to show
     * new data.
     */
    public void renderTimeline(@NonNull CropCycleTimeLine timeLine) {
        maxDayDuration = timeLine.getDaysDuration();
        currentDay = Math.min(timeLine.getCurrentDay(), maxDayDuration);

        removeAllViews();

        progressLine = addProgress();
        final View postedLine = progressLine;
        // Posted so it runs after the bar has been measured, because before layout its measured
        // width would be zero.
        progressLine.post(() -> {
            // A later call has replaced the bar, so only its own posted render applies.
            if (postedLine != progressLine) {
                return;
            }
            TransitionManager.beginDelayedTransition(this);
            // Example: day 30 of 120 gives 0.25, and 0.75 in right-to-left layouts, because the
            // fill then grows from the right edge.
            float percent = Math.max(0f, Math.min(1f,  ((float) currentDay / maxDayDuration)));
            if(isRtl) {
                percent = 1f - percent;
            }
            gradient.setPercent(percent);
            adjustGradientCorners(percent);
            progressLine.setBackground(gradient);
            renderItems(progressLine.getMeasuredWidth(), timeLine);
        });

    }

    /**
     * Each radii array gives x and y pairs for the top-left, top-right, bottom-right and
     * bottom-left corners. Only the bar's outer ends are rounded, so the seam between the halves
     * stays square. A half that covers the whole bar is rounded on all four corners.
     */
    private void adjustGradientCorners(float percent) {
        float[] startRad, endRad;
        if(percent >= 1f) {
            startRad = new float[]{cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad};
            endRad = new float[]{0f, 0f, cornerRad, cornerRad, cornerRad, cornerRad, 0, 0};
        } else if(percent <= 0.0){
            startRad = new float[]{cornerRad, cornerRad, 0f, 0f, 0f, 0f, cornerRad, cornerRad};
            endRad = new float[]{cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad, cornerRad};
        } else {
            startRad = new float[]{cornerRad, cornerRad, 0f, 0f, 0f, 0f, cornerRad, cornerRad};
            endRad = new float[]{0f, 0f, cornerRad, cornerRad, cornerRad, cornerRad, 0, 0};
        }
        gradient.start.setCornerRadii(startRad);
        gradient.end.setCornerRadii(endRad);
    }

    /**
     * Spacer ids run upward from 101 and divider ids from 201, one per stage, so space.getId() - 1
     * is the previous stage's spacer and the spacers tile the bar in order.
     */
    private void renderItems(int progressWidth, @NonNull CropCycleTimeLine timeLine) {
        @IdRes int stageId = 1;
        AppCompatImageView child = null;
        final int amount = timeLine.getStageAmount();
        for (int idx = 0; idx < amount; idx++) {
            // Stages are visited in reverse order for right-to-left layouts.
            CropStage stage = timeLine.getStageAt(isRtl ? amount - 1 - idx : idx);
            int iconSize = normalIconSize;
            @ColorRes
            int tintColor = R.color.white;
            @DrawableRes
            int iconRes;
            @NonNull TenseState tenseState = timeLine.getTenseStateFor(stage);
            // Ongoing stages get the active icon at the larger size; past stages get the active
            // icon; upcoming stages get the inactive icon; any other state gets a plain white
            // circle.
            switch (tenseState) {
                case ONGOING:
                    iconRes = stage.activeIconRes;
                    iconSize = activeIconSize;
                    tintColor = ResourceHelper.getColorResByAttribute(getContext() ,R.attr.colorSecondaryLight);
                    break;
                case PAST:
                    iconRes = stage.activeIconRes;
                    break;
                case UPCOMING:
                    iconRes = stage.inactiveIconRes;
                    break;
                default:
                    iconRes = com.lanrotro.plantix.R.drawable.circle_white;
                    break;
            }

            View line = new View(getContext());
            line.setId(stageId + 200);
            line.setBackgroundColor(ResourceHelper.getSecondaryColor(getContext()));

            AppCompatImageView imageView = new AppCompatImageView(getContext());
            imageView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
            imageView.setImageResource(iconRes);

            Space space = new Space(getContext());
            space.setId(stageId + 100);

            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            LayoutParams lineParams = new LayoutParams(lineWidth, progressHeight);

            // Ongoing stages get a tinted circle background and a divider 10 px taller than the
            // bar; the last one found is kept so it can be raised after the loop.
            if(tenseState == TenseState.ONGOING) {
                lineParams.height += 10;
                child = imageView;
                imageView.setBackgroundResource(com.lanrotro.plantix.R.drawable.circle_white);
                imageView.setBackgroundTintList(ColorStateList.valueOf(getColor(tintColor)));
            } else {
                imageView.setBackground(null);
            }

            // Example: a 30-day stage in a 120-day cycle on a 600 px bar gives a 150 px spacer.
            // The cast truncates, so rounding can leave a few pixels unused at the bar's end.
            int width = (int) (((float) timeLine.getDaysDurationFor(stage) / maxDayDuration) * progressWidth);

            LayoutParams lParamsSpace = new LayoutParams(width, progressHeight);

            final int progressLineId = PROGRESS_LINE_ID;
            lineParams.bottomToBottom = progressLineId;
            lineParams.topToTop = progressLineId;
            lParamsSpace.bottomToBottom = progressLineId;
            lParamsSpace.topToTop = progressLineId;
            // Icons hang below the bar, centred horizontally on their stage's divider.
            iconParams.topToBottom = progressLineId;
            iconParams.endToEnd = line.getId();
            iconParams.startToStart = line.getId();
            iconParams.topMargin = margin;
            // The first spacer is anchored to the bar's start, and each later spacer is chained to
            // the end of the previous one.
            if (idx == 0) {
                lParamsSpace.startToStart = progressLineId;
                lineParams.verticalBias = 0.5F;
                if (isRtl) {
                    lineParams.endToEnd = space.getId();
                } else {
                    // In left-to-right layouts the first divider would sit on the bar's start
                    // edge, so it is hidden; each later divider marks the start of its stage.
                    lineParams.startToStart = progressLineId;
                    line.setVisibility(View.INVISIBLE);
                }

            } else {
                lineParams.verticalBias = 0.0F;
                // In right-to-left layouts each divider sits at its own spacer's end, and the last
                // divider is the one hidden instead.
                if (isRtl) {
                    lineParams.endToEnd = space.getId();
                    if(idx == amount - 1) {
                        line.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lineParams.startToEnd = space.getId() - 1;
                }
                lParamsSpace.startToEnd = space.getId() - 1;
            }
            addView(line, lineParams);
            addView(space, lParamsSpace);
            addView(imageView, iconParams);
            stageId++;
        }
        // Raises the ongoing icon above views added after it, so its larger circle is not covered.
        if(child != null) {
            bringChildToFront(child);
        }
    }

    /**
     * The colour arguments are resource ids resolved here; the gradient runs in the layout's
     * reading direction.
     */
    private GradientDrawable createGradient(@ColorRes int startColor, @ColorRes int endColor) {
        int[] colors = new int[2];
        colors[0] = getColor(startColor);
        colors[1] = getColor(endColor);
        return new GradientDrawable(isRtl ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    /**
     * Adds the horizontal bar. With zero width and both start and end constraints, it spans the
     * parent minus 24dp on each side, and every stage view is constrained to its PROGRESS_LINE_ID.
     */
    private View addProgress() {
        View verticalLine = new View(this.getContext());
        verticalLine.setId(PROGRESS_LINE_ID);
        LayoutParams lParamsLine = new LayoutParams(0, progressHeight);
        lParamsLine.startToStart = LayoutParams.PARENT_ID;
        lParamsLine.topToTop = LayoutParams.PARENT_ID;
        lParamsLine.endToEnd = LayoutParams.PARENT_ID;
        lParamsLine.rightMargin = lParamsLine.leftMargin = getSize(R.dimen.d_24dp);
        addView(verticalLine, lParamsLine);
        return verticalLine;
    }

    private  int getSize(@DimenRes int sizeRes){
        final Resources res = getResources();
        return res.getDimensionPixelSize(sizeRes);
    }

    private int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Draws two gradients side by side: the first covers the share of the width given by percent,
     * and the second covers the rest.
     */
    private class CombinedGradient extends android.graphics.drawable.Drawable {
        private final GradientDrawable start;
        private final GradientDrawable end;
        private Rect lastBounds = null;
        private float percent;
        private float lastPercent;

        CombinedGradient(GradientDrawable start, GradientDrawable end) {
            this.start = start;
            this.end = end;
        }

        private void setPercent(float percent) {
            this.percent = percent;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            final Rect bounds = getBounds();
            // Child bounds are recomputed only when the bounds or percent change; lastBounds
            // starts null, so the first draw always computes them.
            if(!bounds.equals(lastBounds) || lastPercent != percent) {
                this.lastBounds = new Rect(bounds);
                this.lastPercent = percent;
                // Example: a 600 px wide bar at 0.25 gives a section of 150, so start spans 0 to
                // 150 and end spans 150 to 600.
                int section = (int) (bounds.width() * percent);
                start.setBounds(bounds.left, bounds.top, section, bounds.bottom);
                end.setBounds(section, bounds.top, bounds.right, bounds.bottom);
            }
            start.draw(canvas);
            end.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            start.setAlpha(alpha);
            end.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            start.setColorFilter(colorFilter);
            end.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
