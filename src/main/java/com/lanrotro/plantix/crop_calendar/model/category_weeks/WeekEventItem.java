/*
 * A category-weeks row for one advisory event, with content type 2 and a span of one column, so
 * two of them can sit side by side in a two-column grid.
 */
package com.lanrotro.plantix.crop_calendar.model.category_weeks;

import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;

public class WeekEventItem implements CategoryWeekItem {

    public final CropAdvisoryEventMinimal event;
    public final boolean isRightPosition;

    public WeekEventItem(CropAdvisoryEventMinimal event, boolean isRightPosition) {
        this.event = event;
        this.isRightPosition = isRightPosition;
    }

    @Override
    public boolean isSameItem(CategoryWeekItem item) {
        if (item instanceof WeekEventItem) {
            // Rows match by event id. Content is always reported equal, so a diff never marks a
            // matched event row as changed.
            return event.getId() == ((WeekEventItem) item).event.getId();
        } else {
            return false;
        }
    }

    @Override
    public boolean isSameContent(CategoryWeekItem item) {
        return true;
    }

    @Override
    public int getContentType() {
        return 2;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
