/*
 * An immutable stage-weeks row for a week with no events, holding two weeks and a current flag. It
 * has content type 1 and spans two columns.
 */
package com.lanrotro.plantix.crop_calendar.model.stage_weeks;

import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

public class WeekEmptyItem implements StageWeekItem {

    public final AdvisoryWeek week;
    public final AdvisoryWeek toWeek;
    public final boolean isCurrent;

    public WeekEmptyItem(AdvisoryWeek week,
                         AdvisoryWeek toWeek, boolean isCurrent) {
        this.week = week;
        this.toWeek = toWeek;
        this.isCurrent = isCurrent;
    }

    @Override
    public boolean isSameItem(StageWeekItem newItem) {
        // Identity is the start day of week. Content compares only isCurrent, so a different
        // toWeek alone does not mark the row changed.
        return newItem instanceof WeekEmptyItem && week.startDay == ((WeekEmptyItem) newItem).week.startDay;
    }

    @Override
    public boolean isSameContent(StageWeekItem newItem) {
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
