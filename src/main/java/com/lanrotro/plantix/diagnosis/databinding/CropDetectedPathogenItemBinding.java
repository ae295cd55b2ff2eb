/*
 * Groups the views of one pathogen list row: a title, a summary text, a treatment button and three
 * nested image-container bindings. CropDetectedPathogenItemDelegate creates it: the delegate looks
 * up each view, binds the three containers and passes everything to the constructor. The
 * containers are separate bindings, so each one exposes its own FrameLayout root and image view.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class CropDetectedPathogenItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The delegate's ViewHolder lists the containers in field order, so imageContainer1 is index
     * 0. Index 0 also gets the larger image size and the adjustable dimension ratio.
     */
    @NonNull
    public final CropDetectedPathogenItemImageViewBinding imageContainer1;

    @NonNull
    public final CropDetectedPathogenItemImageViewBinding imageContainer2;

    @NonNull
    public final CropDetectedPathogenItemImageViewBinding imageContainer3;

    @NonNull
    public final TextView nutshellTextView;

    @NonNull
    public final MaterialButton seeTreatmentButton;

    @NonNull
    public final TextView titleTextView;

    public CropDetectedPathogenItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CropDetectedPathogenItemImageViewBinding imageContainer1,
            @NonNull CropDetectedPathogenItemImageViewBinding imageContainer2,
            @NonNull CropDetectedPathogenItemImageViewBinding imageContainer3,
            @NonNull TextView nutshellTextView,
            @NonNull TextView nutshellTitleTextView,
            @NonNull MaterialButton seeTreatmentButton,
            @NonNull TextView titleTextView
    ) {
        this.rootView = rootView;
        this.imageContainer1 = imageContainer1;
        this.imageContainer2 = imageContainer2;
        this.imageContainer3 = imageContainer3;
        this.nutshellTextView = nutshellTextView;
        this.seeTreatmentButton = seeTreatmentButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
