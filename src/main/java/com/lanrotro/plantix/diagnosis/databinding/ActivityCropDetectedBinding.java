package com.lanrotro.plantix.diagnosis.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.ui.FadingEdgeRecyclerView;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

/**
 * View binding for the crop-detected screen. It keeps the root layout, the captured image, the
 * pathogen list and the progress bar as fields.
 */
public final class ActivityCropDetectedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornerImageView capturedImageView;

    @NonNull
    public final FadingEdgeRecyclerView pathogenList;

    @NonNull
    public final ProgressBar progress;

    /**
     * Takes every view of the layout, but only four of them are kept. The others cannot be reached
     * through this binding.
     */
    public ActivityCropDetectedBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView createdAt,
            @NonNull Toolbar detailsToolbar,
            @NonNull Barrier overlayBarrier,
            @NonNull View overlayBackground,
            @NonNull RoundedCornerImageView capturedImageView,
            @NonNull FadingEdgeRecyclerView pathogenList,
            @NonNull ProgressBar progress
    ) {
        this.rootView = rootView;
        this.capturedImageView = capturedImageView;
        this.pathogenList = pathogenList;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
