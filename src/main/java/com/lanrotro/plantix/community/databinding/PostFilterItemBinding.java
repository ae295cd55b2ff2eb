/*
 * Holds typed references to the post_filter_item layout: the chip group, the title text and the
 * change-filter control. inflate creates the layout unattached, adds it to the parent only on
 * request, and passes the root to bind. bind resolves the three children in order and throws for
 * the first one not found. The root must be a FrameLayout for the final cast to succeed.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.SingleLineFilterChipsGroup;

/**
 * Binding for the filter head of the post list: title, filter chips and the change-filter button.
 */
public final class PostFilterItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SingleLineFilterChipsGroup postFilterItemChips;

    @NonNull
    public final TextView filterTitle;

    /**
     * Typed only as View, so any widget type at change_filter_button passes the lookup, and
     * callers get no widget-specific methods from it.
     */
    @NonNull
    public final View changeFilterButton;

    public PostFilterItemBinding(@NonNull FrameLayout rootView, @NonNull SingleLineFilterChipsGroup postFilterItemChips, @NonNull TextView filterTitle, @NonNull View changeFilterButton) {
        this.rootView = rootView;
        this.postFilterItemChips = postFilterItemChips;
        this.filterTitle = filterTitle;
        this.changeFilterButton = changeFilterButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PostFilterItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view the layout's root, which bind needs, rather
        // than the parent.
        View root = inflater.inflate(R.layout.post_filter_item, parent, false);
        // parent must be non-null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostFilterItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup jumps past the return to the throw below.
        missingId: {
            id = R.id.post_filter_item_chips;
            SingleLineFilterChipsGroup postFilterItemChips = ViewBindings.findChildViewById(rootView, id);
            if (postFilterItemChips == null) {
                break missingId;
            }

            id = R.id.filter_title;
            TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
            if (filterTitle == null) {
                break missingId;
            }

            id = R.id.change_filter_button;
            View changeFilterButton = ViewBindings.findChildViewById(rootView, id);
            if (changeFilterButton == null) {
                break missingId;
            }

            return new PostFilterItemBinding((FrameLayout) rootView, postFilterItemChips, filterTitle, changeFilterButton);
        }
        // id still holds the failed lookup, so when only the chips were found, the message names
        // filter_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
