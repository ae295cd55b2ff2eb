/*
 * Holds a pathogen id as the PathogenLearnMore row. equals and hashCode use only the row type, so
 * any two instances are equal and hash alike whatever their ids. isSameContent is the only check
 * that looks at the id.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class CCEventDetailsPathogenModel implements CCEventDetailsItem {
    public final Integer pathogenId;

    public CCEventDetailsPathogenModel(Integer pathogenId) {
        this.pathogenId = pathogenId;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.PathogenLearnMore;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CCEventDetailsItem that = (CCEventDetailsItem) o;
        return Objects.equals(getType(), that.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        // A null id never matches, not even another null id. A row without an id therefore always
        // counts as changed content. Ids 12 and 12 match; 12 and null do not.
        return (item instanceof CCEventDetailsPathogenModel)
                && (pathogenId != null)
                && pathogenId.equals(((CCEventDetailsPathogenModel) item).pathogenId);
    }
}
