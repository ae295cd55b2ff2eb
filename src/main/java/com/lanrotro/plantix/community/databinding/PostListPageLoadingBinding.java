/*
 * Wraps the post_list_page_loading layout, exposing only its FrameLayout root. inflate creates it
 * unattached, optionally adds it to the parent, and bind checks for null and casts, since no child
 * views are looked up.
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
 * Binding for the end of a post list while the next page loads.
 */
public final class PostListPageLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public PostListPageLoadingBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListPageLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_list_page_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListPageLoadingBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave a null root, so null is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the view is not a FrameLayout.
        return new PostListPageLoadingBinding((FrameLayout) rootView);
    }
}
