package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.image_ui.ImagePagerView;

/**
 * Binding for a post card. The post_content view is wrapped in its own nested binding rather than
 * exposed as a plain view.
 */
public final class PostListItemBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final PostListItemContentBinding postContent;

    @NonNull
    public final ImagePagerView postListItemImages;

    public PostListItemBinding(
            @NonNull MaterialCardView rootView,
            @NonNull PostListItemContentBinding postContent,
            @NonNull ImagePagerView postListItemImages) {
        this.rootView = rootView;
        this.postContent = postContent;
        this.postListItemImages = postListItemImages;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id must be set before each lookup so a break reports the view that was missing.
            id = R.id.post_content;
            View postContent = ViewBindings.findChildViewById(rootView, id);
            if (postContent == null) {
                break missingId;
            }
            // The nested bind runs before the image pager lookup and throws its own exception for
            // a view missing inside post_content, so that failure is reported before a missing
            // image pager.
            PostListItemContentBinding postContentBinding = PostListItemContentBinding.bind(postContent);

            id = R.id.post_list_item_images;
            ImagePagerView postListItemImages = ViewBindings.findChildViewById(rootView, id);
            if (postListItemImages == null) {
                break missingId;
            }

            // The root must be a MaterialCardView, or this cast throws ClassCastException.
            return new PostListItemBinding((MaterialCardView) rootView, postContentBinding,
                    postListItemImages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
