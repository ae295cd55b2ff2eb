/*
 * Contract shared by every entry of the creation question list, including the ready button. It
 * also holds the DiffUtil callback that compares two versions of that list.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.List;

/**
 * A crop calendar creation question item model.
 * Represents a list item within the creation question list.
 * */
public interface CCQuestionItemModel {

    CCQuestionItem getQuestionType();

    void setState(CCQuestionItem.State state);

    CCQuestionItem.State getState();

    boolean hasSameContent(CCQuestionItemModel other);


    /**
     * Two entries count as the same item when their question types match, and that item counts as
     * changed unless hasSameContent says otherwise. Entries that return a null type, such as
     * ReadyButtonItem, all match each other.
     */
    class Diff extends SimpleDiffCallback<CCQuestionItemModel> {

        public Diff(List<CCQuestionItemModel> oldItems, List<CCQuestionItemModel> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull CCQuestionItemModel oldItem, @NonNull CCQuestionItemModel newItem) {
            return oldItem.getQuestionType() == newItem.getQuestionType();
        }

        @Override
        protected boolean areContentsTheSame(@NonNull CCQuestionItemModel oldItem, @NonNull CCQuestionItemModel newItem) {
            return oldItem.hasSameContent(newItem);
        }
    }


}
