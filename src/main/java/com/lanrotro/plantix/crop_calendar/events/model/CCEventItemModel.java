/*
 * Common contract for every row in the crop-calendar week list. Each row reports an EventItemType
 * and, through DiffComparable, how it compares with another row. Filterable is an optional add-on
 * for rows that respond to a category filter. Diff plugs the rows' own isSameItem and
 * isSameContent into SimpleDiffCallback for an old list and a new list.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.List;
import java.util.Set;

public interface CCEventItemModel extends SimpleDiffCallback.DiffComparable<CCEventItemModel> {

    EventItemType getType();

    interface Filterable {
        boolean matches(Set<EventCategory> filterCategories);
    }

    class Diff extends SimpleDiffCallback<CCEventItemModel> {

        public Diff(List<CCEventItemModel> oldItems, List<CCEventItemModel> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull CCEventItemModel oldItem, @NonNull CCEventItemModel newItem) {
            // Delegates to the old row, so the old item's class decides which comparison rules
            // apply.
            return oldItem.isSameItem(newItem);
        }

        @Override
        protected boolean areContentsTheSame(@NonNull CCEventItemModel oldItem, @NonNull CCEventItemModel newItem) {
            return oldItem.isSameContent(newItem);
        }
    }
}
