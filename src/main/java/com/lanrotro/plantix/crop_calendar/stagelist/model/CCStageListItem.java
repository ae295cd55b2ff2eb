/*
 * Defines the common row type for the crop-stage list and a diff callback that compares an old and
 * a new list of such rows. Each row reports one of three types. Diff first matches rows by that
 * type and then compares stage or sowing-date fields to decide whether a matched row changed.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.model;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface CCStageListItem {

    @NotNull
    Type getType();

    enum Type {
        SOWING_DATE,
        HEAD,
        STAGE
    }

    class Diff extends SimpleDiffCallback<CCStageListItem> {

        public Diff(@NotNull List<CCStageListItem> oldList, @NotNull List<CCStageListItem> newList) {
            super(oldList, newList);
        }

        @Override
        protected boolean areItemsTheSame(@NotNull CCStageListItem oldItem, @NotNull CCStageListItem newItem) {
            // Rows match on type alone, so any two stage rows count as the same item and are then
            // told apart only by their contents.
            return oldItem.getType() == newItem.getType();
        }

        @Override
        protected boolean areContentsTheSame(@NotNull CCStageListItem oldItem, @NotNull CCStageListItem newItem) {
            // For two stages, only the tense state and the start and end week numbers are
            // compared; the wrapped CropStage is not.
            if (oldItem instanceof CCStageModel && newItem instanceof CCStageModel) {
                CCStageModel oldStage = (CCStageModel) oldItem;
                CCStageModel newStage = (CCStageModel) newItem;
                if (oldStage.getState() != newStage.getState()) {
                    return false;
                }
                if (oldStage.getStartWeekNumber() != newStage.getStartWeekNumber()) {
                    return false;
                }
                if (oldStage.getEndWeekNumber() != newStage.getEndWeekNumber()) {
                    return false;
                }
            }

            if (oldItem instanceof CCStageListSowingDate && newItem instanceof CCStageListSowingDate) {
                CCStageListSowingDate oldSowingDate = (CCStageListSowingDate) oldItem;
                CCStageListSowingDate newSowingDate = (CCStageListSowingDate) newItem;
                if (!oldSowingDate.sowingDate.equals(newSowingDate.sowingDate)) {
                    return false;
                }
            }
            // Reached when no compared field differed, so two header rows always give true because
            // their text is never compared.
            return oldItem.getType() == newItem.getType();
        }
    }
}
