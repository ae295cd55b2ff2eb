/*
 * A compound vote button that shows an arrow icon in an ImageSwitcher next to a count label, and
 * implements VoteViewPresenter so callers can drive it without knowing its layout. The constructor
 * inflates the layout, binds the child views through ButterKnife and then reads the VoteView
 * attributes. The up/down flag read there fixes the arrow drawable and the slide directions, so it
 * has to come from XML; setting the field later changes neither. setHasVoted recolours the icon
 * background between grey and a voted colour, either at once or with an animated fade.
 * currentBackgroundTint holds the last colour applied and is the start point of the next fade.
 */
package com.lanrotro.plantix.forum.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.util.FcmExecutors;

public class ArrowVoteView extends ConstraintLayout implements VoteViewPresenter {

    public TextView countTextView;
    public View iconBox;
    public ImageSwitcher icon;

    public boolean isUpVoteView;
    /**
     * Arrow drawable chosen once in the constructor. The switcher factory reads it whenever it
     * builds a child, and setHasVoted reuses it to replay the swap.
     */
    public int iconRes;

    /**
     * Last tint applied to the icon background. It starts as soft grey, so the first animated
     * change fades from the unvoted colour.
     */
    public int currentBackgroundTint;
    /**
     * Kept so that a later setHasVoted call can cancel a fade that is still running.
     */
    public ValueAnimator backgroundAnimator;

    public ArrowVoteView(Context context) {
        this(context, null);
    }

    public ArrowVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.template_widget_arrow_vote_view, this);
        // Binding has to come before the attribute reads below, because setCountText and
        // setCountTextStyle write to countTextView.
        ButterKnife.bind(this, this);

        currentBackgroundTint = ContextCompat.getColor(context, R.color.soft_grey);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.VoteView);
            // Styleable entries are read by index: 2 is the up/down flag, 0 is the count text and
            // 1 is a text appearance resource. Without index 2 the view stays a down arrow.
            if (a.hasValue(2)) {
                isUpVoteView = a.getBoolean(2, false);
            }
            if (a.hasValue(0)) {
                setCountText(a.getString(0));
            }
            if (a.hasValue(1)) {
                setCountTextStyle(a.getResourceId(1, -1));
            }
            a.recycle();
        }

        iconRes = isUpVoteView ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
        int padding = getResources().getDimensionPixelSize(R.dimen.d_4dp);
        // ImageSwitcher builds its two children from this factory. Both show the same arrow with
        // equal padding on every side and fill the switcher's FrameLayout, so a swap changes
        // nothing but the motion.
        icon.setFactory(() -> {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(iconRes);
            imageView.setPadding(padding, padding, padding, padding);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                    );
            imageView.setLayoutParams(params);
            return imageView;
        });
        // Up arrows slide in from the bottom and out to the top, and down arrows do the reverse,
        // so each swap moves in the direction the arrow points.
        icon.setInAnimation(
                AnimationUtils.loadAnimation(getContext(), isUpVoteView ? R.anim.slide_in_from_bottom : R.anim.slide_in_from_top)
        );
        icon.setOutAnimation(
                AnimationUtils.loadAnimation(getContext(), isUpVoteView ? R.anim.slide_out_to_top : R.anim.slide_out_to_bottom)
        );
    }

    private void setCountTextStyle(int styleRes) {
        countTextView.setTextAppearance(getContext(), styleRes);
    }

    /**
     * Every tint change passes through here, so currentBackgroundTint matches the screen even on
     * intermediate fade frames.
     */
    private void setIconBackgroundTint(int tint) {
        currentBackgroundTint = tint;
        icon.setBackgroundTintList(ColorStateList.valueOf(currentBackgroundTint));
    }

    @Override
    public void setCountText(String text) {
        countTextView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The state is passed to each child so that their state-dependent drawables and text
        // colours follow the parent.
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        iconBox.setEnabled(enabled);
        countTextView.setEnabled(enabled);
    }

    @Override
    public void setHasVoted(boolean hasVoted, boolean animate) {
        // A fade that is still running is cancelled first. Its frames have already updated
        // currentBackgroundTint, so the new fade starts from the colour it reached, not from its
        // old target.
        if (backgroundAnimator != null && backgroundAnimator.isRunning()) {
            backgroundAnimator.cancel();
        }
        int toColorRes;
        if (hasVoted) {
            // An upvote uses the accent colour that FcmExecutors resolves for this context, a
            // downvote uses red, and clearing the vote returns to soft grey.
            toColorRes = isUpVoteView
                    ? FcmExecutors.getPrimaryAccentColorRes(getContext())
                    : R.color.red;
        } else {
            toColorRes = R.color.soft_grey;
        }

        int toColor = ContextCompat.getColor(getContext(), toColorRes);
        if (animate) {
            backgroundAnimator = ValueAnimator.ofInt(currentBackgroundTint, toColor);
            // ofInt alone would interpolate the packed colour as one integer and pass through
            // unrelated hues. ArgbEvaluator blends alpha, red, green and blue separately.
            backgroundAnimator.setEvaluator(new ArgbEvaluator());
            backgroundAnimator.addUpdateListener(valueAnimator ->
                    setIconBackgroundTint((int) valueAnimator.getAnimatedValue())
            );
            backgroundAnimator.start();
        } else {
            setIconBackgroundTint(toColor);
        }
        // Setting the arrow again makes the switcher show its other child with the slide
        // animations. The bounce therefore plays only when a vote is added with animation.
        if (animate && hasVoted) {
            icon.setImageResource(iconRes);
        }
    }
}
