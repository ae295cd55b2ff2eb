/*
 * Sets the shared contract for every row of the crop-calendar event detail list: each row reports
 * its CCEventDetailsType and answers SimpleDiffCallback's DiffComparable checks. The nested Diff
 * hands SimpleDiffCallback's item and content questions to each row's own isSameItem and
 * isSameContent, so the comparison rules live in the row classes.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.List;

public interface CCEventDetailsItem extends SimpleDiffCallback.DiffComparable<CCEventDetailsItem>  {
    CCEventDetailsType getType();

    class Diff extends SimpleDiffCallback<CCEventDetailsItem> {
        public Diff(List<CCEventDetailsItem> oldItems, List<CCEventDetailsItem> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull CCEventDetailsItem oldItem, @NonNull CCEventDetailsItem newItem) {
            // The old row judges the new one, so when two row classes compare differently, the old
            // row's rule decides.
            return oldItem.isSameItem(newItem);
        }

        @Override
        protected boolean areContentsTheSame(@NonNull CCEventDetailsItem oldItem, @NonNull CCEventDetailsItem newItem) {
            return oldItem.isSameContent(newItem);
        }
    }
}
