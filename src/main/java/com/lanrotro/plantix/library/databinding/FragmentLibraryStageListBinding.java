/*
 * Binds an already inflated stage-list layout by finding five required child views under a
 * ConstraintLayout root and keeping them in final fields. bind checks the ids in a fixed order and
 * stops at the first one it can't find, then throws with that view's resource name. getRoot
 * returns the root for the fragment to use. No layout is inflated here, so the caller must inflate
 * the layout before calling bind.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.library.R;

public final class FragmentLibraryStageListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView actionbarSubTitle;
    @NonNull
    public final TextView actionbarTitle;
    @NonNull
    public final ConstraintLayout actionbarTitleContainer;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final MaterialToolbar toolbar;

    public FragmentLibraryStageListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionbarSubTitle, @NonNull TextView actionbarTitle, @NonNull ConstraintLayout actionbarTitleContainer, @NonNull RecyclerView content, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.actionbarSubTitle = actionbarSubTitle;
        this.actionbarTitle = actionbarTitle;
        this.actionbarTitleContainer = actionbarTitleContainer;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentLibraryStageListBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the id
        // that failed. For example, if content is missing, id equals R.id.content when the throw
        // is reached, and the later lookups never run.
        int id = R.id.actionbar_sub_title;
        TextView actionbarSubTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (actionbarSubTitle != null) {
            id = R.id.actionbar_title;
            TextView actionbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (actionbarTitle != null) {
                id = R.id.actionbar_title_container;
                ConstraintLayout actionbarTitleContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (actionbarTitleContainer != null) {
                    id = R.id.content;
                    RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (content != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The root is cast to ConstraintLayout without a check, so a root of
                            // another type throws ClassCastException instead of the
                            // NullPointerException below.
                            return new FragmentLibraryStageListBinding((ConstraintLayout) view, actionbarSubTitle, actionbarTitle, actionbarTitleContainer, content, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. getResourceName turns the failing id into its resource
        // name, so the message names the view that is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
