/*
 * Describes how many steps a procedure has, as one entry of the event details list, and gives the
 * checks the list uses to match old and new entries.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Objects;

/** The number of steps of a procedure. */
public class EventDetailsStepCountItem implements EventDetailsItem {
    public final int stepCount;

    public EventDetailsStepCountItem(int stepCount) {
        this.stepCount = stepCount;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.StepsCount;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // Identity is by type alone, so any two step-count items are the same item and only the
        // count decides whether content changed, as when 4 becomes 5.
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        return other instanceof EventDetailsStepCountItem && stepCount == ((EventDetailsStepCountItem) other).stepCount;
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        // No partial-update payload is made for any other item.
        return null;
    }
}
