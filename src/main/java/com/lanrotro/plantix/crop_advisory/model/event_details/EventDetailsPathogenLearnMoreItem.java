/*
 * Holds the pathogen id and preview image behind the learn-more button, and supplies the equality
 * and row-identity checks used when comparing list rows.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import java.util.Objects;

import java.util.Collection;

public class EventDetailsPathogenLearnMoreItem implements EventDetailsItem {

    public final int pathogenId;
    public final String previewImage;

    public EventDetailsPathogenLearnMoreItem(int pathogenId, String previewImage) {
        this.pathogenId = pathogenId;
        this.previewImage = previewImage;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.PathogenLearnMore;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only the type, so two instances with different pathogen ids compare equal;
        // hashCode hashes that same type to stay consistent with it.
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        EventDetailsItem that = (EventDetailsItem) other;
        return Objects.equals(getType(), that.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // Any learn-more item counts as the same row, so a new pathogen id shows up as changed
        // content rather than as a different row.
        return this.getType().equals(other.getType());
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // Content differs only when pathogenId changes; previewImage is not compared.
        return other instanceof EventDetailsPathogenLearnMoreItem
                && this.pathogenId == ((EventDetailsPathogenLearnMoreItem) other).pathogenId;
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        // No payload is produced for partial updates.
        return null;
    }
}
