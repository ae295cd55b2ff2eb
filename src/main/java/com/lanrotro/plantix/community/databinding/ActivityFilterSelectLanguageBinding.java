package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.ui.legacy.ActionbarSearchBoxM3;

/**
 * View binding for activity_filter_select_language. Every field is non-null once bind returns.
 */
public final class ActivityFilterSelectLanguageBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final RecyclerView activityFilterSelectLanguageRv;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ActionbarSearchBoxM3 searchBox;

    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityFilterSelectLanguageBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appbarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull RecyclerView activityFilterSelectLanguageRv,
            @NonNull RecyclerView content,
            @NonNull CoordinatorLayout coordinator,
            @NonNull ActionbarSearchBoxM3 searchBox,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.activityFilterSelectLanguageRv = activityFilterSelectLanguageRv;
        this.content = content;
        this.coordinator = coordinator;
        this.searchBox = searchBox;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilterSelectLanguageBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, then added by hand, so the returned view is the layout root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_filter_select_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFilterSelectLanguageBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. On a break it names the view that was not found, and only
        // the first missing view in this order is reported.
        missingId: {
            id = R.id.appbar_layout;
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.activity_filter_select_language_rv;
            RecyclerView activityFilterSelectLanguageRv = ViewBindings.findChildViewById(rootView, id);
            if (activityFilterSelectLanguageRv == null) {
                break missingId;
            }

            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // coordinator is the root view itself, so rootView must be a CoordinatorLayout or this
            // cast throws ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.search_box;
            ActionbarSearchBoxM3 searchBox = ViewBindings.findChildViewById(rootView, id);
            if (searchBox == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityFilterSelectLanguageBinding((CoordinatorLayout) rootView, appbarLayout,
                    collapsingToolbar, activityFilterSelectLanguageRv, content, coordinator, searchBox, toolbar);
        }
        // The resource name has the package:type/entry form, which makes the thrown message point
        // at the layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
