/*
 * Header row for one week. It holds the week's date range, whether it is the current week and,
 * once the factory sets it, the categories of that week's events. The category set drives matches,
 * so a header matches only when one of its week's categories is in the filter.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class CCWeekHeadItem implements CCEventItemModel, CCEventItemModel.Filterable {
    public final CropCycleTimeLine.Week week;
    public final Date startDay;
    public final Date endDay;
    public final boolean isCurrentWeek;
    /**
     * Remains null for a week without events, because the factory sets it only when the week has
     * events.
     */
    private Set<EventCategory> weekFilterSet;

    CCWeekHeadItem(Date startDay, Date endDay, CropCycleTimeLine.Week week, boolean isCurrentWeek) {
        this.startDay = startDay;
        this.endDay = endDay;
        this.week = week;
        this.isCurrentWeek = isCurrentWeek;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.WEEK_HEAD;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Identity and content both rest on the week alone. Dates, the current-week flag and the
        // filter set are ignored, so a change of current week does not mark the header as changed.
        return other instanceof CCWeekHeadItem
                && getType() == other.getType()
                && week.equals(((CCWeekHeadItem) other).week);
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        return isSameContent(other);
    }

    @Override
    public boolean matches(Set<EventCategory> filterCategories) {
        if (weekFilterSet == null) {
            return false;
        }

        // Example: the week set {A, B} and the filter {B, C} share B, so the header matches. With
        // the filter {C} it does not.
        return !Collections.disjoint(weekFilterSet, filterCategories);
    }

    void setFilterSet(Set<EventCategory> categories) {
        weekFilterSet = categories;
    }
}
