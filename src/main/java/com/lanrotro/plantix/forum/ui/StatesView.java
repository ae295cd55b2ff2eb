/*
 * Shows up-vote and down-vote counts with one thumb view each, inflated from
 * widget_vote_states_view and bound by ButterKnife in the constructor. Clicks reach VoteCallback
 * through the upVote and downVote listeners, and the thumbs are enabled and clickable only while a
 * callback is set. setUpVoted and setDownVoted keep the two marks exclusive.
 */
package com.lanrotro.plantix.forum.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

import java.util.Locale;

public class StatesView extends ConstraintLayout {

    @BindView(R.id.post_states_upVotesCount)
    public ThumbVoteView upVoteView;
    @BindView(R.id.post_states_downVotesCount)
    public ThumbVoteView downVoteView;

    public VoteCallback callback;
    public final View.OnClickListener upVote = v -> {
        if (callback != null) {
            callback.onVote(true);
        }
    };
    public final View.OnClickListener downVote = v -> {
        if (callback != null) {
            callback.onVote(false);
        }
    };
    public StatesView(Context context) {
        this(context, null);
    }

    public StatesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public StatesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_vote_states_view, this);
        ButterKnife.bind(this, this);

    }

    /**
     * Both conditions are needed: setEnabled(true) with no callback, or removeVoteCallback, leaves
     * the thumbs inert.
     */
    private void setVoteViewsEnabled(boolean enabled) {
        upVoteView.setEnabled(enabled && callback != null);
        upVoteView.setClickable(enabled && callback != null);
        downVoteView.setEnabled(enabled && callback != null);
        downVoteView.setClickable(enabled && callback != null);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview both counts show their zero-state labels.
        if (isInEditMode()) {
            setUpVotes(0);
            setDownVotes(0);
        }
    }

    public void removeVoteCallback() {
        this.callback = null;
        upVoteView.setOnClickListener(null);
        downVoteView.setOnClickListener(null);
        setVoteViewsEnabled(false);
    }

    public void setDownVoted(boolean downVoted, boolean animate) {
        downVoteView.setHasVoted(downVoted, animate);
        // Marking a down vote clears the up vote. setUpVoted(false) does not call back, so the
        // pair cannot recurse.
        if (downVoted) {
            setUpVoted(false, animate);
        }
    }

    public void setDownVotes(int downVotes) {
        // Zero or negative counts show the action label instead of a number, while 12 shows "12"
        // in the default locale's digits.
        if (downVotes <= 0) {
            downVoteView.setCountText(getResources().getString(R.string.action_downvote));
        } else {
            downVoteView.setCountText(String.format(Locale.getDefault(), "%d", downVotes));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setVoteViewsEnabled(enabled);
        // Alpha drops to 0.6 while disabled. The change is posted, so it applies on a later pass
        // of the UI message queue rather than at once.
        post(() -> setAlpha(enabled ? 1f : 0.6f));
    }

    public void setUpVoted(boolean upVoted, boolean animate) {
        upVoteView.setHasVoted(upVoted, animate);
        if (upVoted) {
            setDownVoted(false, animate);
        }
    }

    public void setUpVotes(int upVotes) {
        if (upVotes <= 0) {
            upVoteView.setCountText(getResources().getString(R.string.action_upvote));
        } else {
            upVoteView.setCountText(String.format(Locale.getDefault(), "%d", upVotes));
        }
    }

    public void setVoteCallback(VoteCallback callback) {
        this.callback = callback;
        upVoteView.setOnClickListener(upVote);
        downVoteView.setOnClickListener(downVote);
        setVoteViewsEnabled(true);
    }

    public interface VoteCallback {
        void onVote(boolean upvote);
    }
}
