package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.StringRes;

import com.lanrotro.plantix.domain.crop.Crop;

/**
 * An item of the advisory lists: the columns of the six-column grid it spans, the content type
 * that picks its delegate, and the identity and content checks of the list's diff.
 */
public interface CropAdvisoryItem {

    int getSpanCount();

    int getContentType();

    boolean isSameItem(Object o);

    boolean isSameContent(Object o);

    /**
     * A spacer of the given content type and span; it is tinted only when a crop is set.
     */
    class EmptyItem implements CropAdvisoryItem {

        public final int contentType;
        public final int spanCount;
        public Crop cropForColoring;

        public EmptyItem(int contentType, int spanCount) {
            this.contentType = contentType;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanCount() {
            return spanCount;
        }

        @Override
        public int getContentType() {
            return contentType;
        }

        @Override
        public boolean isSameItem(Object o) {
            return o instanceof EmptyItem && ((EmptyItem) o).contentType == contentType;
        }

        @Override
        public boolean isSameContent(Object o) {
            return isSameItem(o) && ((EmptyItem) o).cropForColoring == cropForColoring;
        }
    }

    /**
     * A single line of text over the full width (content type 9).
     */
    class TextItem implements CropAdvisoryItem {

        @StringRes
        public final int text;

        public TextItem(@StringRes int text) {
            this.text = text;
        }

        @Override
        public int getSpanCount() {
            return 6;
        }

        @Override
        public int getContentType() {
            return 9;
        }

        @Override
        public boolean isSameItem(Object o) {
            return o instanceof TextItem && ((TextItem) o).text == text;
        }

        @Override
        public boolean isSameContent(Object o) {
            return isSameItem(o);
        }
    }
}
