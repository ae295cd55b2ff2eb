/*
 * A category-weeks row for a week with no events, with content type 1 and a span of two columns.
 * Its fields are public and mutable and are set after construction.
 */
package com.lanrotro.plantix.crop_calendar.model.category_weeks;

import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

public class WeekEmptyItem implements CategoryWeekItem {

    public AdvisoryWeek week;
    public AdvisoryWeek toWeek;
    public boolean isCurrent;

    @Override
    public boolean isSameItem(CategoryWeekItem newItem) {
        // Identity is the start day of week, so week must be set on both items before a diff, or
        // the dereference throws. Content compares only isCurrent, and toWeek is not compared.
        return newItem instanceof WeekEmptyItem && week.startDay == ((WeekEmptyItem) newItem).week.startDay;
    }

    @Override
    public boolean isSameContent(CategoryWeekItem newItem) {
        return newItem instanceof WeekEmptyItem && isCurrent == ((WeekEmptyItem) newItem).isCurrent;
    }

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
