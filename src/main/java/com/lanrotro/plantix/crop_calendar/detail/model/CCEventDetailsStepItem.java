/*
 * One numbered step of an event's procedure, with its text and an optional image name. Unlike most
 * rows it is identified by its step number, so a list can hold several StepItem rows that diffing
 * tells apart.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CCEventDetailsStepItem implements CCEventDetailsItem {
    public final int stepNumber;
    public final int eventId;
    public final String text;
    public final String imageName;

    public CCEventDetailsStepItem(int stepNumber, int eventId, String text, @Nullable String imageName) {
        this.stepNumber = stepNumber;
        this.eventId = eventId;
        this.text = text;
        this.imageName = imageName;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.StepItem;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        // Step 3 matches only another StepItem numbered 3. The event id is not compared, so steps
        // with equal numbers from different events count as the same item.
        return item instanceof  CCEventDetailsStepItem && stepNumber == ((CCEventDetailsStepItem) item).stepNumber;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        if (item instanceof CCEventDetailsStepItem) {
            CCEventDetailsStepItem stepItem = (CCEventDetailsStepItem) item;
            // Text must be non-null on this side, or equals throws. Image names match when both
            // are null or both are equal.
            return text.equals(stepItem.text)
                    && (imageName == null ? stepItem.imageName == null : imageName.equals(stepItem.imageName));
        }
        return false;
    }
}
