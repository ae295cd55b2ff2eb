/*
 * Holds the nutshell text for its row. The text may be null, which the delegate shows as a hidden
 * row.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Objects;

/** The event in a nutshell, shown above the steps of a procedure. */
public class EventDetailsNutshellItem implements EventDetailsItem {
    public final String nutshell;

    public EventDetailsNutshellItem(String nutshell) {
        this.nutshell = nutshell;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Nutshell;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // Objects.equals makes two null nutshells equal content, while null and an empty string
        // differ even though both hide the row.
        return other instanceof EventDetailsNutshellItem && Objects.equals(nutshell, ((EventDetailsNutshellItem) other).nutshell);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
