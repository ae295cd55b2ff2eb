package com.lanrotro.plantix.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

/**
 * View binding for a layout whose root must be a ConstraintLayout. There is no inflate method, so
 * the caller inflates the view and passes it to bind.
 */
public final class FragmentPostsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view type in the layout satisfies this field.
     */
    @NonNull
    public final View fragmentPostsQueryClickBlocker;

    @NonNull
    public final RecyclerView fragmentPostsRecyclerview;

    @NonNull
    public final SwipeRefreshLayout fragmentPostsSwiperefresh;

    public FragmentPostsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View fragmentPostsQueryClickBlocker,
            @NonNull RecyclerView fragmentPostsRecyclerview,
            @NonNull SwipeRefreshLayout fragmentPostsSwiperefresh) {
        this.rootView = rootView;
        this.fragmentPostsQueryClickBlocker = fragmentPostsQueryClickBlocker;
        this.fragmentPostsRecyclerview = fragmentPostsRecyclerview;
        this.fragmentPostsSwiperefresh = fragmentPostsSwiperefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPostsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so after a break it names the first missing view among the
        // three.
        missingId: {
            id = R.id.fragment_posts_query_click_blocker;
            View fragmentPostsQueryClickBlocker = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPostsQueryClickBlocker == null) {
                break missingId;
            }

            id = R.id.fragment_posts_recyclerview;
            RecyclerView fragmentPostsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPostsRecyclerview == null) {
                break missingId;
            }

            id = R.id.fragment_posts_swiperefresh;
            SwipeRefreshLayout fragmentPostsSwiperefresh = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPostsSwiperefresh == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException once all
            // three lookups have succeeded.
            return new FragmentPostsBinding((ConstraintLayout) rootView,
                    fragmentPostsQueryClickBlocker, fragmentPostsRecyclerview,
                    fragmentPostsSwiperefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
