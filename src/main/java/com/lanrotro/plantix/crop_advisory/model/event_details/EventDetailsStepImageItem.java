/*
 * Holds the picture of one step and names it by its step number, so the event details list can
 * match it across updates.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;

import java.util.Collection;

/**
 * The picture of a numbered step of a procedure.
 */
public class EventDetailsStepImageItem implements EventDetailsItem {
    public final int stepNumber;
    @NonNull
    public final AdaptiveUrl image;

    public EventDetailsStepImageItem(int stepNumber, @NonNull AdaptiveUrl image) {
        this.stepNumber = stepNumber;
        this.image = image;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.StepImage;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // Identity is the step number among step-image items only: the image for step 2 matches
        // another step-image item for step 2, never a text step numbered 2.
        return other instanceof EventDetailsStepImageItem && ((EventDetailsStepImageItem) other).stepNumber == stepNumber;
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // The cast is reached only after isSameItem has checked the type. Content changes when the
        // AdaptiveUrl differs by equals, even if the step number stays.
        return isSameItem(other) && image.equals(((EventDetailsStepImageItem) other).image);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
