/*
 * Section header row that carries a string resource id. Whether it matches a category filter is
 * decided by a Filterable that the factory injects after construction.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;

import java.util.Set;

public class CCWeekBigHeadItem implements CCEventItemModel, CCEventItemModel.Filterable {
    /**
     * Stays null until setFilterable is called.
     */
    private Filterable filterable;
    @StringRes
    public final int headerText;

    CCWeekBigHeadItem(int headerText) {
        this.headerText = headerText;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.WEEK_BIG_HEAD;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Headers are identified by their string resource alone, so two sections with the same
        // text id count as one item.
        return other instanceof CCWeekBigHeadItem
                && getType() == other.getType()
                && headerText == ((CCWeekBigHeadItem) other).headerText;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        return isSameContent(other);
    }

    @Override
    public boolean matches(Set<EventCategory> filterCategories) {
        // A header with no injected filter never matches.
        if (filterable == null) {
            return false;
        }
        return filterable.matches(filterCategories);
    }

    void setFilterable(Filterable filterable) {
        this.filterable = filterable;
    }
}
