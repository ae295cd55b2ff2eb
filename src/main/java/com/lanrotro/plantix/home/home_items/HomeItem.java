/*
 * Defines what a row on the home list must provide: an integer type used for ordering, plus the
 * same-item and same-content checks from DiffComparable. HomeItemsDiff forwards those checks to
 * DiffUtil.
 */
package com.lanrotro.plantix.home.home_items;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Comparator;
import java.util.List;

public interface HomeItem extends SimpleDiffCallback.DiffComparable<HomeItem> {

    int getType();

    /**
     * Sorts by type in ascending order. Integer.compare cannot overflow, as subtracting one int
     * from another could.
     */
    Comparator<HomeItem> COMPARATOR = (homeItem, homeItem2) -> Integer.compare(homeItem.getType(), homeItem2.getType());

    class HomeItemsDiff extends SimpleDiffCallback<HomeItem> {
        private final static Object PAYLOAD_OBJECT = new Object();

        HomeItemsDiff(List<HomeItem> oldItems, List<HomeItem> newItems) {
            super(oldItems, newItems);
        }

        @Override
        public boolean areItemsTheSame(HomeItem oldItem, HomeItem newItem) {
            return oldItem.isSameItem(newItem);
        }

        @Override
        public boolean areContentsTheSame(HomeItem oldItem, HomeItem newItem) {
            return oldItem.isSameContent(newItem);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Every changed row gets this same non-null payload, so DiffUtil reports the change
            // with a payload rather than as a plain content change.
            return PAYLOAD_OBJECT;
        }
    }
}
