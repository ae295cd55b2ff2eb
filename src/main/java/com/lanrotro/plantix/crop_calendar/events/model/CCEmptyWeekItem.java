/*
 * Placeholder row for a week that has no events, identified only by its week.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;

import java.util.Set;

public class CCEmptyWeekItem implements CCEventItemModel, CCEventItemModel.Filterable {
    private final CropCycleTimeLine.Week week;

    CCEmptyWeekItem(CropCycleTimeLine.Week week) {
        this.week = week;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.EMPTY;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Two placeholders are the same row, and have the same content, exactly when their weeks
        // are equal, so the identity check and the content check coincide.
        return other instanceof CCEmptyWeekItem
                && getType() == other.getType()
                && week.equals(((CCEmptyWeekItem) other).week);
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        return isSameContent(other);
    }

    @Override
    public boolean matches(Set<EventCategory> filterCategories) {
        return false;
    }
}
