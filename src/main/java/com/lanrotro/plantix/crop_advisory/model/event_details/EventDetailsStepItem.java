/*
 * Holds the text of one numbered step; its identity is the number and its content is the text.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * One numbered step of a procedure (numbers start at 1).
 */
public class EventDetailsStepItem implements EventDetailsItem {
    public final int stepNumber;
    @NonNull
    public final String text;

    public EventDetailsStepItem(int stepNumber, @NonNull String text) {
        this.stepNumber = stepNumber;
        this.text = text;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Steps;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // A text step and a step image with the same number are different items because of the
        // instanceof check.
        return other instanceof EventDetailsStepItem && ((EventDetailsStepItem) other).stepNumber == stepNumber;
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // The short-circuit keeps the cast behind isSameItem. A new text for step 3 counts as
        // changed content of the same item, not as a new item.
        return isSameItem(other) && text.equals(((EventDetailsStepItem) other).text);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
