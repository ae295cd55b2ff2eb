package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The thumb vote view of the shared UI. It holds the community thumb vote view (icon, count and
 * press animation, set up from the same attributes) and offers the vote state as a property that
 * retints the icon when set.
 */
public class ThumbVoteView extends FrameLayout {
    public final com.lanrotro.plantix.community.ui.ThumbVoteView voteView;

    public ThumbVoteView(@NonNull Context context) {
        this(context, null);
    }

    public ThumbVoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        voteView = new com.lanrotro.plantix.community.ui.ThumbVoteView(context, attrs);
        // The inner view must not take this view's id, background or padding from the attributes.
        voteView.setId(NO_ID);
        voteView.setBackground(null);
        voteView.setPadding(0, 0, 0, 0);
        addView(voteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public boolean getHasVoted() {
        return voteView.hasVoted;
    }

    public void setHasVoted(boolean hasVoted) {
        voteView.setHasVoted(hasVoted, false);
    }

    public void setCountText(String countText) {
        voteView.setCountText(countText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        voteView.setEnabled(enabled);
    }

    /**
     * The inner view takes the touches (so its press animation runs) and reports clicks as clicks
     * on this view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        voteView.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }
}
