/*
 * Holds typed references to the views of the crop-detected activity layout, so callers reach them
 * without repeated lookups. inflate builds the view tree with no parent and hands it to bind,
 * which checks each required id before constructing the binding. getRoot returns the
 * ConstraintLayout that bind received. Only the root, captured image, pathogen list and progress
 * bar are kept as fields.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.ui.FadingEdgeRecyclerView;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class ActivityCropDetectedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornerImageView capturedImageView;

    @NonNull
    public final FadingEdgeRecyclerView pathogenList;

    @NonNull
    public final ProgressBar progress;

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

    @NonNull
    public static ActivityCropDetectedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is not attached anywhere and gets no
        // layout params from a parent, so the caller is responsible for attaching getRoot()
        // itself.
        return bind(inflater.inflate(R.layout.activity_crop_detected, null, false));
    }

    /**
     * Looks up every view of the layout in order and names the first one that is missing.
     */
    @NonNull
    public static ActivityCropDetectedBinding bind(@NonNull View rootView) {
        // The order of this array decides which missing id is reported: if both created_at and
        // progress were absent, the exception names created_at, because the loop stops at the
        // first failure.
        int[] ids = {R.id.created_at, R.id.activity_crop_detected_toolbar, R.id.overlay_barrier, R.id.overlay_background,
                R.id.captured_image_view, R.id.pathogen_list, R.id.progress};
        for (int id : ids) {
            if (rootView.findViewById(id) == null) {
                // getResourceName gives the full package:type/name of the id, so the message names
                // the layout entry rather than a bare integer.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // The cast requires the passed root to be a ConstraintLayout; any other root type throws
        // ClassCastException. Each id is looked up a second time here, after the check loop has
        // confirmed that all of them exist.
        return new ActivityCropDetectedBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.created_at),
                rootView.findViewById(R.id.activity_crop_detected_toolbar), rootView.findViewById(R.id.overlay_barrier),
                rootView.findViewById(R.id.overlay_background), rootView.findViewById(R.id.captured_image_view),
                rootView.findViewById(R.id.pathogen_list), rootView.findViewById(R.id.progress));
    }
}
