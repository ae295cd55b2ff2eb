/*
 * Wraps an advertisement list row whose root view is itself an
 * AdInlineAdaptiveBannerContainerView, so no child lookups are needed. inflate builds the row from
 * library_advertisement_item and passes it to bind, which casts the view and wraps it.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.library.R;
import com.lanrotro.plantix.mobile_ads_ui.AdInlineAdaptiveBannerContainerView;

public final class LibraryAdvertisementItemBinding implements ViewBinding {
    @NonNull
    public final AdInlineAdaptiveBannerContainerView rootView;

    public LibraryAdvertisementItemBinding(@NonNull AdInlineAdaptiveBannerContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AdInlineAdaptiveBannerContainerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LibraryAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the row itself and not the parent. When
        // attachToParent is true the row is added by hand afterwards, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.library_advertisement_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryAdvertisementItemBinding bind(@NonNull View rootView) {
        // A null view fails with a NullPointerException named rootView. A view of the wrong type
        // fails the cast with a ClassCastException.
        if (rootView != null) {
            return new LibraryAdvertisementItemBinding((AdInlineAdaptiveBannerContainerView) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
