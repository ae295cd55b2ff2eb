/*
 * Holds the number of steps as the StepCount row. Identity is the type, and content is the count,
 * so going from 3 to 4 steps counts as the same row with changed content.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

public class CCEventDetailsStepsCountItem implements CCEventDetailsItem {
    public final int count;
    public CCEventDetailsStepsCountItem(int count) {
        this.count = count;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.StepCount;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        return item instanceof CCEventDetailsStepsCountItem && count == ((CCEventDetailsStepsCountItem) item).count;
    }
}
