/*
 * Represents the load error row. It carries no data, so any two error rows are the same row with
 * the same content.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Objects;

/** Shown when the event could not be loaded; offers a retry. */
public class EventDetailsErrorItem implements EventDetailsItem {

    public EventDetailsErrorItem() {

    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Error;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // The check is on class alone because the item has no fields.
        return other instanceof EventDetailsErrorItem;
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
