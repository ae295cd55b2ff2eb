/*
 * Defines the contract for stage-weeks rows and nests three small row types. The content types in
 * this package are 0 for a week head, 1 for an empty week, 2 for an event, 4 for a pathogen head,
 * 5 for a pathogen and 6 for a pathogen button. A delegate picks rows by this number, as
 * WeekHeadItemDelegate does for 0, so the values must stay distinct within the list.
 */
package com.lanrotro.plantix.crop_calendar.model.stage_weeks;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface StageWeekItem extends SimpleDiffCallback.DiffComparable<StageWeekItem> {
    int getContentType();

    int getSpanCount();

    /**
     * A placeholder row whose content type and span come from the caller.
     */
    class EmptyItem implements StageWeekItem {

        private final int contentType;
        private final int spanCount;

        public EmptyItem(int contentType, int spanCount) {
            this.contentType = contentType;
            this.spanCount = spanCount;
        }

        @Override
        public int getContentType() {
            return contentType;
        }

        @Override
        public int getSpanCount() {
            return spanCount;
        }

        @Override
        public boolean isSameItem(StageWeekItem newItem) {
            // Placeholders match on content type alone, but isSameContent always returns false, so
            // every diff reports a matched placeholder as changed.
            return newItem instanceof EmptyItem && newItem.getContentType() == contentType;
        }

        @Override
        public boolean isSameContent(StageWeekItem newItem) {
            return false;
        }
    }

    /**
     * Has no state and spans two columns. Any two instances are both the same item and the same
     * content, so a diff keeps the existing row untouched.
     */
    class PathogenHeadItem implements StageWeekItem {

        @Override
        public boolean isSameItem(StageWeekItem newItem) {
            return newItem instanceof PathogenHeadItem;
        }

        @Override
        public boolean isSameContent(StageWeekItem newItem) {
            return newItem instanceof PathogenHeadItem;
        }

        @Override
        public int getContentType() {
            return 4;
        }

        @Override
        public int getSpanCount() {
            return 2;
        }
    }

    /**
     * A stateless button row with content type 6 and a span of two columns. Like the pathogen
     * head, any two instances match fully, so a diff never rebinds it.
     */
    class PathogenButtonItem implements StageWeekItem {

        @Override
        public boolean isSameItem(StageWeekItem newItem) {
            return newItem instanceof PathogenButtonItem;
        }

        @Override
        public boolean isSameContent(StageWeekItem newItem) {
            return newItem instanceof PathogenButtonItem;
        }

        @Override
        public int getContentType() {
            return 6;
        }

        @Override
        public int getSpanCount() {
            return 2;
        }
    }
}
