/*
 * Models the "learn more" entry for a pathogen, holding an optional id and image plus a crop key.
 * Row identity, equals and hashCode depend on type alone, so any two instances are equal and hash
 * alike. Content matches only when both pathogen ids are equal and non-null.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

import androidx.annotation.Nullable;

import java.util.Objects;

public class CCEventDetailsPathogenModel implements CCEventDetailsItem {

    public final String cropKey;

    @Nullable
    public final String pathogenImage;

    @Nullable
    public final Integer pathogenId;

    public CCEventDetailsPathogenModel(@Nullable Integer pathogenId, @Nullable String pathogenImage, String cropKey) {
        this.pathogenId = pathogenId;
        this.pathogenImage = pathogenImage;
        this.cropKey = cropKey;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.PathogenLearnMore;
    }

    @Override
    public boolean isSameItem(Object other) {
        // The unchecked cast means other must be a CCEventDetailsItem, or a ClassCastException is
        // thrown.
        final CCEventDetailsItem otherItem = (CCEventDetailsItem) other;
        return CCEventDetailsType.PathogenLearnMore.equals(otherItem.getType());
    }

    @Override
    public boolean isSameContent(Object other) {
        final CCEventDetailsItem otherPathogenModel = (CCEventDetailsItem) other;

        if (otherPathogenModel instanceof CCEventDetailsPathogenModel) {
            // A null pathogen id never matches, not even another null, so such an entry always
            // counts as changed.
            return this.pathogenId != null && this.pathogenId.equals(((CCEventDetailsPathogenModel) otherPathogenModel).pathogenId);
        }
        return false;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps subclasses from being equal; past it, every instance of this
        // class compares equal.
        if (o == null || CCEventDetailsPathogenModel.class != o.getClass()) return false;
        CCEventDetailsItem that = (CCEventDetailsItem) o;
        return Objects.equals(CCEventDetailsType.PathogenLearnMore, that.getType());
    }

    @Override
    public int hashCode() {
        // A constant hash, consistent with equals returning true for any two instances.
        return Objects.hash(CCEventDetailsType.PathogenLearnMore);
    }
}
