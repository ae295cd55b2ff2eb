/*
 * Holds the creator line of a post row: an image, a name and a tags text under a LinearLayout
 * root. bind looks up the three children in order and throws for the first one missing. The parent
 * bindings for post content and blocked users call this bind on their included view. bindPostUser
 * also calls it on the row's root each time it runs, so the lookups repeat on every bind.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

/**
 * Binding for the creator line of a post row: image, name, and the date and crop of the post.
 */
public final class PostListItemUserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView userImage;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userTags;

    public PostListItemUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView userImage, @NonNull TextView userName, @NonNull TextView userTags) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.userName = userName;
        this.userTags = userTags;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemUserBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemUserBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first; a layout lacking it fails before any text view is checked.
            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all three views exist.
            id = R.id.user_tags;
            TextView userTags = ViewBindings.findChildViewById(rootView, id);
            if (userTags == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new PostListItemUserBinding((LinearLayout) rootView, userImage, userName, userTags);
        }
        // Converts the stored ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
