/*
 * A list entry of type DONT_FIND_CROPS_ITEM that carries no data and spans 1. Any two such entries
 * are the same item with unchanged content, so diffing never reports a change for it.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

public class CCDontFindCropsModel implements CCAvailableItemModel {
    @Override
    public CCAvailableItemType getType() {
        return CCAvailableItemType.DONT_FIND_CROPS_ITEM;
    }

    @Override
    public boolean isSameItem(@NonNull CCAvailableItemModel newListItem) {
        return newListItem instanceof CCDontFindCropsModel;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public boolean isSameContent(@NonNull CCAvailableItemModel newListItem) {
        return true;
    }
}
