/*
 * Common contract for entries of the available-guides list. Each entry reports its item type and
 * span count on top of the diff checks. Explanation is a fixed entry that carries no data.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface CCAvailableItemModel extends SimpleDiffCallback.DiffComparable<CCAvailableItemModel> {
    class Explanation implements CCAvailableItemModel {

        @Override
        public CCAvailableItemType getType() {
            return CCAvailableItemType.EXPLANATION_ITEM;
        }

        @Override
        public boolean isSameItem(@NonNull CCAvailableItemModel newListItem) {
            // Matches by type alone, so any item that reports EXPLANATION_ITEM counts as the same
            // item.
            return getType().equals(newListItem.getType());
        }

        @Override
        public int getSpanCount() {
            return 3;
        }

        @Override
        public boolean isSameContent(@NonNull CCAvailableItemModel newListItem) {
            return true;
        }
    }

    CCAvailableItemType getType();

    int getSpanCount();
}
