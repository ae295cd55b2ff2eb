/*
 * Wraps the post_list_empty_item layout, whose root FrameLayout is the only view the binding
 * exposes. inflate creates it, and bind just checks for null and casts, since there are no child
 * views to look up.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.community.R;

/**
 * Binding for the end of a post list that found no (more) posts.
 */
public final class PostListEmptyItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PostListEmptyItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListEmptyItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_empty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListEmptyItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store a null root, so this check is what rejects a null
        // view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a FrameLayout.
        return new PostListEmptyItemBinding((FrameLayout) rootView);
    }
}
