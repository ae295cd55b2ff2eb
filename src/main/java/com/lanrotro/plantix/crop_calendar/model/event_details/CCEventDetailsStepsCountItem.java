/*
 * Models the entry showing how many steps an event has. There is one such row, matched by type,
 * and its content changes only when the count differs.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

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
    public boolean isSameItem(Object other) {
        // The unchecked cast means other must implement CCEventDetailsItem.
        return CCEventDetailsType.StepCount.equals(((CCEventDetailsItem) other).getType());
    }

    @Override
    public boolean isSameContent(Object other) {
        return other instanceof CCEventDetailsStepsCountItem && count == ((CCEventDetailsStepsCountItem) other).count;
    }
}
