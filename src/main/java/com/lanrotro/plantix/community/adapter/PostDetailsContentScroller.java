package com.lanrotro.plantix.community.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.HighlightRunnable;

/**
 * Smooth scroller that brings one adapter position to the start of the list, shifted by offset,
 * and highlights that item once scrolling settles. Fields hold the last request until the scroll
 * ends.
 */
public class PostDetailsContentScroller extends LinearSmoothScroller {
    public int targetPosition;
    public int offset;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The listener removes itself on the first idle state, so each
                // startScrollAndHighlight call yields at most one highlight.
                recyclerView.removeOnScrollListener(this);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(targetPosition);
                if (holder != null) {
                    // Posted so the highlight runs on a later message-loop turn rather than inside
                    // the scroll-state callback.
                    recyclerView.post(() -> highlight(holder));
                }
                // Cleared so a later idle event cannot reuse a stale position.
                targetPosition = RecyclerView.NO_POSITION;
            }
        }
    };

    public PostDetailsContentScroller(Context context) {
        super(context);
    }

    public final void highlight(RecyclerView.ViewHolder holder) {
        Animator animator = AnimatorInflater.loadAnimator(holder.itemView.getContext(), R.animator.comment_highlight);
        animator.setTarget(holder.itemView);
        animator.start();
        holder.itemView.setBackgroundResource(R.drawable.post_details_comment_hightlight_background);
        // No-op listener so the highlighted item shows its pressed state.
        holder.itemView.setOnClickListener(v -> {

        });
        new HighlightRunnable(holder.itemView, 800L).run();
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel such that one inch takes 40 ms. At 480 dpi, 40 / 480 is about
        // 0.083 ms per pixel, so 1000 px take about 83 ms.
        return 40f / displayMetrics.densityDpi;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        int target = super.calculateDyToMakeVisible(view, snapPreference);
        // With SNAP_TO_START, the item's top ends offset pixels before the start edge. A negative
        // offset leaves a gap instead.
        return target - offset;
    }

    /**
     * With no layout manager this does nothing, and no listener is registered.
     */
    public void startScrollAndHighlight(int position, int offset, LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        if (layoutManager == null) {
            return;
        }
        targetPosition = position;
        this.offset = offset;
        setTargetPosition(position);
        // Registered before the scroll starts so the idle state that ends this scroll is seen.
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager.startSmoothScroll(this);
    }
}
