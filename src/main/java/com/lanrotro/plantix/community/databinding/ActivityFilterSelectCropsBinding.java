/*
 * Holds the crop selection screen's list and toolbar, found by id under a FrameLayout root.
 * inflate builds the layout unattached, optionally adds it to parent and then calls bind. bind
 * looks up the list first and the toolbar second, throwing NullPointerException with the resource
 * name of the first one missing.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.community.R;

/**
 * View binding for activity_filter_select_crops. Every field is non-null once bind returns.
 */
public final class ActivityFilterSelectCropsBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityFilterSelectCropsBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView content,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterSelectCropsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilterSelectCropsBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so attachment happens only through addView below;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_filter_select_crops, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFilterSelectCropsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the missing view's id.
        missingId: {
            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout and throws ClassCastException
            // otherwise.
            return new ActivityFilterSelectCropsBinding((FrameLayout) rootView, content, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
