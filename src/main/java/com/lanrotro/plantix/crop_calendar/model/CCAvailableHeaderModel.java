/*
 * A list header that shows one string resource. Headers with the same resource id are the same
 * item, and their content is always treated as unchanged.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class CCAvailableHeaderModel implements CCAvailableItemModel {
    @StringRes
    private final int textRes;

    public CCAvailableHeaderModel(@StringRes int textRes) {
        this.textRes = textRes;
    }

    @Override
    public CCAvailableItemType getType() {
        return CCAvailableItemType.HEADER_ITEM;
    }

    @StringRes
    public int getTextRes() {
        return textRes;
    }

    @Override
    public boolean isSameItem(@NonNull CCAvailableItemModel newListItem) {
        return newListItem instanceof CCAvailableHeaderModel &&
                textRes == ((CCAvailableHeaderModel) newListItem).textRes;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public boolean isSameContent(@NonNull CCAvailableItemModel newListItem) {
        // The text resource is the only field, and isSameItem already compares it, so nothing is
        // left to check here.
        return true;
    }
}
