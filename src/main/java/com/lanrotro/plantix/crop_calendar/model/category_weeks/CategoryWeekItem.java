/*
 * Defines the common contract for rows of the category-weeks list. Each row reports a content
 * type, the number of grid columns it spans, and the diff checks inherited from DiffComparable.
 * EmptyItem is a placeholder row whose type and span are chosen by the caller.
 */
package com.lanrotro.plantix.crop_calendar.model.category_weeks;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public interface CategoryWeekItem extends SimpleDiffCallback.DiffComparable<CategoryWeekItem> {
    int getContentType();

    int getSpanCount();

    class EmptyItem implements CategoryWeekItem {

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
        public boolean isSameItem(CategoryWeekItem newItem) {
            // Placeholders match on content type alone. Because isSameContent always returns
            // false, a matched placeholder is still reported as changed on every diff.
            return newItem instanceof EmptyItem && newItem.getContentType() == contentType;
        }

        @Override
        public boolean isSameContent(CategoryWeekItem newItem) {
            return false;
        }
    }
}
