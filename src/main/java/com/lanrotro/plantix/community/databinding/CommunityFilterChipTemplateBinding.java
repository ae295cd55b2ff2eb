/*
 * Wraps a single Chip that is the whole layout, so there are no child lookups. inflate builds the
 * chip unattached, optionally adds it to parent, and bind only casts the root.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.community.R;

/**
 * Binding for one chip of the community filter chips.
 */
public final class CommunityFilterChipTemplateBinding implements ViewBinding {
    @NonNull
    public final Chip rootView;

    public CommunityFilterChipTemplateBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityFilterChipTemplateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.community_filter_chip_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityFilterChipTemplateBinding bind(@NonNull View rootView) {
        // This null check is the only check here, since there are no child views to look up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a Chip fails here with ClassCastException.
        return new CommunityFilterChipTemplateBinding((Chip) rootView);
    }
}
