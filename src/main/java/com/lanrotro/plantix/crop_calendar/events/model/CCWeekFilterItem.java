/*
 * Row that holds the category filter for the week list. It keeps the full set of offered
 * categories and a mutable active subset. The active subset starts with every category selected
 * and is changed through addToFilter and removeFromFilter.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.HashSet;
import java.util.Set;

public class CCWeekFilterItem implements CCEventItemModel {
    /**
     * Both sets are filled from the constructor argument, so later changes to the caller's set do
     * not reach this row.
     */
    private final Set<EventCategory> categories = new HashSet<>();
    private final Set<EventCategory> activeFilter = new HashSet<>();
    private boolean isOpen;

    public CCWeekFilterItem(Set<EventCategory> categories) {
        this.categories.addAll(categories);
        this.activeFilter.addAll(categories);
    }

    public void addToFilter(EventCategory category) {
        activeFilter.add(category);
    }

    public void removeFromFilter(EventCategory category) {
        activeFilter.remove(category);
    }

    /**
     * Returns the live set, not a copy, so changes made through it alter this row's active filter.
     */
    public Set<EventCategory> getActiveFilter() {
        return activeFilter;
    }

    public Set<EventCategory> getCategories() {
        return categories;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.FILTER;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Content compares only the offered categories, so toggling the active filter does not on
        // its own count as a change.
        return other instanceof CCWeekFilterItem
                && this.categories.equals(((CCWeekFilterItem) other).categories);
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        // Any row of type FILTER is the same item, so the diff sees at most one filter row
        // identity.
        return other.getType() == getType();
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
