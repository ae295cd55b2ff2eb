/*
 * Represents the loading row. It has no fields, so every progress row is the same row with the
 * same content, and the differ sees no change between two of them.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Objects;

/** Shown while the event loads. */
public class EventDetailsProgressItem implements EventDetailsItem {

    public EventDetailsProgressItem() {

    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Progress;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // A type check is enough because the class has no state.
        return other instanceof EventDetailsProgressItem;
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
