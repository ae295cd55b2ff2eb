/*
 * Wraps one available crop guide as a list entry that spans 1. Entries match by the guide's host,
 * and their content is always treated as unchanged.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;

public class CCOtherGuideModel implements CCAvailableItemModel {
    private final AvailableCropCycleHost guide;

    public CCOtherGuideModel(AvailableCropCycleHost guide) {
        this.guide = guide;
    }

    @Override
    public CCAvailableItemType getType() {
        return CCAvailableItemType.OTHER_GUIDE_ITEM;
    }

    public AvailableCropCycleHost getGuide() {
        return guide;
    }

    @Override
    public boolean isSameItem(@NonNull CCAvailableItemModel newListItem) {
        // If this entry's host is null it matches nothing, so it is always reported as a different
        // item from the new one.
        return newListItem instanceof CCOtherGuideModel
                && this.guide.getHost() != null
                && this.guide.getHost().equals(((CCOtherGuideModel) newListItem).guide.getHost());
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
