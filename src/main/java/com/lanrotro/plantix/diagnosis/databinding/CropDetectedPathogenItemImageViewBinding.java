/*
 * Wraps one image slot of a pathogen row: a FrameLayout whose child image view receives a loaded
 * picture. bind finds the image view by id inside the given root and throws a NullPointerException
 * naming that id if it is absent. The pathogen delegate calls bind once for each of the three
 * containers.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class CropDetectedPathogenItemImageViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RoundedCornerImageView imageView;

    public CropDetectedPathogenItemImageViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull RoundedCornerImageView imageView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CropDetectedPathogenItemImageViewBinding bind(
            @NonNull View rootView) {
        RoundedCornerImageView imageView =
                rootView.findViewById(R.id.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.imageView)));
        }
        // The cast requires the passed root to be a FrameLayout; any other type throws
        // ClassCastException.
        return new CropDetectedPathogenItemImageViewBinding((FrameLayout) rootView, imageView);
    }
}
