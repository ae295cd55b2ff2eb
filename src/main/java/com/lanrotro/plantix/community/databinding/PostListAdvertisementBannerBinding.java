package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.community.R;

/**
 * Binding for the advertisement banner. The root must be a MaterialCardView and must contain a
 * view with id image.
 */
public final class PostListAdvertisementBannerBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView image;

    public PostListAdvertisementBannerBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PostListAdvertisementBannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the returned root is the card. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.post_list_advertisement_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostListAdvertisementBannerBinding bind(@NonNull View rootView) {
        // With a single required view, the check is inline. The exception message names the
        // missing image id.
        int id = R.id.image;
        AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast happens only after the image lookup, so a missing image is reported before
        // a wrong root type.
        return new PostListAdvertisementBannerBinding((MaterialCardView) rootView, image);
    }
}
