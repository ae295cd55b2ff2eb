/*
 * Binds the post_list_item_blocked_user layout, a card that includes two sub-layouts. bind finds
 * each included root by ID and hands it to that sub-layout's own bind, so the card exposes nested
 * bindings instead of the individual views. A missing include throws here with its ID; a failure
 * inside a sub-layout throws from that sub-layout's bind.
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

/**
 * Binding for a post row of a blocked user: the creator line and the blocked notice.
 */
public final class PostListItemBlockedUserBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final PostListItemBlockedContentBinding blockPostContent;

    @NonNull
    public final PostListItemUserBinding userContent;

    public PostListItemBlockedUserBinding(@NonNull MaterialCardView rootView, @NonNull PostListItemBlockedContentBinding blockPostContent, @NonNull PostListItemUserBinding userContent) {
        this.rootView = rootView;
        this.blockPostContent = blockPostContent;
        this.userContent = userContent;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item_blocked_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemBlockedUserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The view found at block_post_content is the root of the included blocked-content
            // layout.
            id = R.id.block_post_content;
            View blockPostContentView = ViewBindings.findChildViewById(rootView, id);
            if (blockPostContentView == null) {
                break missingId;
            }
            // Its bind only casts to TextView, so an include of another type throws
            // ClassCastException here, not via missingId.
            PostListItemBlockedContentBinding blockPostContent = PostListItemBlockedContentBinding.bind(blockPostContentView);

            id = R.id.user_content;
            View userContentView = ViewBindings.findChildViewById(rootView, id);
            if (userContentView == null) {
                break missingId;
            }
            // PostListItemUserBinding.bind resolves user_image, user_name and user_tags inside
            // this view; if one is missing, the exception names that inner ID, not user_content.
            PostListItemUserBinding userContent = PostListItemUserBinding.bind(userContentView);

            return new PostListItemBlockedUserBinding((MaterialCardView) rootView, blockPostContent, userContent);
        }
        // Reached only when one of the two include roots is absent; id names that include.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
