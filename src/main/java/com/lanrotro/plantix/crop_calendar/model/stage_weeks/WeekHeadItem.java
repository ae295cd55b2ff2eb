/*
 * The stage-weeks header row that WeekHeadItemDelegate binds, holding one advisory week, its start
 * and end dates, and whether it is the current week. Its content type 0 is the value the delegate
 * checks, and it spans two columns.
 */
package com.lanrotro.plantix.crop_calendar.model.stage_weeks;

import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;

import java.util.Date;

public class WeekHeadItem implements StageWeekItem {

    public final AdvisoryWeek week;
    public final Date startDate;
    public final Date endDate;
    public final boolean isCurrent;

    public WeekHeadItem(AdvisoryWeek week,
                        Date startDate,
                        Date endDate,
                        boolean isCurrent) {
        this.week = week;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isCurrent = isCurrent;
    }


    @Override
    public boolean isSameItem(StageWeekItem newItem) {
        // Headers match on week.startDay, so a header for the same starting day keeps its row
        // position across updates.
        return newItem instanceof WeekHeadItem && week.startDay == ((WeekHeadItem) newItem).week.startDay;
    }

    @Override
    public boolean isSameContent(StageWeekItem newItem) {
        // Only isCurrent is compared. When a week becomes current, this returns false, the row is
        // rebound, and the delegate switches it to the current-week label and accent color.
        return newItem instanceof WeekHeadItem && isCurrent == ((WeekHeadItem) newItem).isCurrent;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
