/*
 * Binds the post_list_item_with_video layout: a card holding the post's text part and a video
 * view. bind resolves the post_content include and wraps it with PostListItemContentBinding.bind,
 * which in turn binds the creator line. It then looks up the video view. Binding one row therefore
 * resolves three levels of views. A missing one throws from whichever level's bind did the lookup.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.youtube_ui.YoutubeVideoView;

/**
 * Binding for a post row with a video: the post text and the first video of the post.
 */
public final class PostListItemWithVideoBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final PostListItemContentBinding postContent;

    /**
     * A YoutubeVideoView found by ID; its own behaviour lives in its class.
     */
    @NonNull
    public final YoutubeVideoView youtubeVideoView;

    public PostListItemWithVideoBinding(@NonNull MaterialCardView rootView, @NonNull PostListItemContentBinding postContent, @NonNull YoutubeVideoView youtubeVideoView) {
        this.rootView = rootView;
        this.postContent = postContent;
        this.youtubeVideoView = youtubeVideoView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemWithVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item_with_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemWithVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Resolved before the video view, so a broken text part fails first.
            id = R.id.post_content;
            View postContentView = ViewBindings.findChildViewById(rootView, id);
            if (postContentView == null) {
                break missingId;
            }
            // Nested bind: a missing title, text, answer count or creator view throws from
            // PostListItemContentBinding or PostListItemUserBinding, naming that inner ID.
            PostListItemContentBinding postContent = PostListItemContentBinding.bind(postContentView);

            id = R.id.youtube_video_view;
            // A view of another type at this ID throws ClassCastException at the assignment.
            YoutubeVideoView youtubeVideoView = ViewBindings.findChildViewById(rootView, id);
            if (youtubeVideoView == null) {
                break missingId;
            }

            return new PostListItemWithVideoBinding((MaterialCardView) rootView, postContent, youtubeVideoView);
        }
        // Reached only when post_content or youtube_video_view is absent; id names which.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
