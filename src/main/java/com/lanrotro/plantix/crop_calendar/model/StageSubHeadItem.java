/*
 * A sub-header row that holds a week number and its start and end dates, with content type 5 and a
 * span of two columns.
 */
package com.lanrotro.plantix.crop_calendar.model;

import java.util.Date;

public class StageSubHeadItem implements CropAdvisoryItem {

    public final int weekNumber;
    public final Date startDate;
    public final Date endDate;

    public StageSubHeadItem(int weekNumber, Date startDate, Date endDate) {
        this.weekNumber = weekNumber;
        this.startDate = startDate;
        this.endDate = endDate;
    }


    @Override
    public boolean isSameItem(Object item) {
        // Any two sub-heads count as the same item whatever their week, so a diff updates the
        // existing row in place. isSameContent then compares the week number and both dates, and
        // it needs startDate and endDate non-null or equals throws.
        return item instanceof StageSubHeadItem;
    }

    @Override
    public boolean isSameContent(Object item) {
        if (item instanceof StageSubHeadItem) {
            StageSubHeadItem subHeadItem = (StageSubHeadItem) item;
            return weekNumber == subHeadItem.weekNumber &&
                    startDate.equals(subHeadItem.startDate) &&
                    endDate.equals(subHeadItem.endDate);
        } else {
            return false;
        }
    }

    @Override
    public int getContentType() {
        return 5;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

}
