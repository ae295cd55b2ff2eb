/*
 * Holds the views of the camera feedback screen: a title and message, top and bottom buttons with
 * a spacer, two example images with labels, a heading for the examples and a nested scroll view.
 * Instances are made only through the constructor, which takes every view directly. Unlike the
 * other bindings here, the root field is private, so the root LinearLayout is reachable only
 * through getRoot.
 */
package com.lanrotro.plantix.diagnosis.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public final class FragmentCameraFeedbackBinding implements ViewBinding {

    /**
     * Because this field is private while the other fields are public, outside code gets the root
     * only through getRoot(), typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton feedbackButtonBottom;

    @NonNull
    public final Space feedbackButtonBottomSpace;

    @NonNull
    public final MaterialButton feedbackButtonTop;

    @NonNull
    public final TextView feedbackExampleImagesHead;

    @NonNull
    public final RoundedCornerImageView feedbackFirstExampleImage;

    @NonNull
    public final TextView feedbackFirstExampleImageLabel;

    @NonNull
    public final TextView feedbackMessage;

    @NonNull
    public final NestedScrollView feedbackScrollView;

    @NonNull
    public final RoundedCornerImageView feedbackSecondExampleImage;

    @NonNull
    public final TextView feedbackSecondExampleImageLabel;

    @NonNull
    public final TextView feedbackTitle;

    /**
     * The NonNull annotations are not checked at runtime, and the constructor does no checks of
     * its own, so a null argument is stored as it is. The constructor copies references only and
     * performs no view lookups.
     */
    public FragmentCameraFeedbackBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton feedbackButtonBottom,
            @NonNull Space feedbackButtonBottomSpace,
            @NonNull MaterialButton feedbackButtonTop,
            @NonNull TextView feedbackExampleImagesHead,
            @NonNull RoundedCornerImageView feedbackFirstExampleImage,
            @NonNull TextView feedbackFirstExampleImageLabel,
            @NonNull View feedbackDivider,
            @NonNull TextView feedbackMessage,
            @NonNull NestedScrollView feedbackScrollView,
            @NonNull RoundedCornerImageView feedbackSecondExampleImage,
            @NonNull TextView feedbackSecondExampleImageLabel,
            @NonNull TextView feedbackTitle
    ) {
        this.rootView = rootView;
        this.feedbackButtonBottom = feedbackButtonBottom;
        this.feedbackButtonBottomSpace = feedbackButtonBottomSpace;
        this.feedbackButtonTop = feedbackButtonTop;
        this.feedbackExampleImagesHead = feedbackExampleImagesHead;
        this.feedbackFirstExampleImage = feedbackFirstExampleImage;
        this.feedbackFirstExampleImageLabel = feedbackFirstExampleImageLabel;
        this.feedbackMessage = feedbackMessage;
        this.feedbackScrollView = feedbackScrollView;
        this.feedbackSecondExampleImage = feedbackSecondExampleImage;
        this.feedbackSecondExampleImageLabel = feedbackSecondExampleImageLabel;
        this.feedbackTitle = feedbackTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
