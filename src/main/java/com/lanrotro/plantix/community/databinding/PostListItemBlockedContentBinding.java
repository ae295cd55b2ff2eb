/*
 * Wraps the post_list_item_blocked_content layout, whose root is a single TextView with no
 * children. inflate creates it unattached, optionally adds it to the parent, and bind checks for
 * null and casts. Other bindings also call bind directly on an included view of this layout.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.community.R;

/**
 * Binding for the notice that replaces the content of a post by a blocked user.
 */
public final class PostListItemBlockedContentBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public PostListItemBlockedContentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListItemBlockedContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_item_blocked_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListItemBlockedContentBinding bind(@NonNull View rootView) {
        // A cast of null would pass silently, so null is rejected here instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself is the TextView, so a view of any other type fails here with
        // ClassCastException.
        return new PostListItemBlockedContentBinding((TextView) rootView);
    }
}
