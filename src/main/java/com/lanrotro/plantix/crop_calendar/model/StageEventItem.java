/*
 * A list row that wraps one advisory event, with content type 6 and a span of one grid column.
 * Identity comes from the event id, and content is always reported equal. A diff using these
 * checks therefore tracks moves, inserts and removals of these rows but never reports a changed
 * one.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;

public class StageEventItem implements CropAdvisoryItem {

    public final CropAdvisoryEventMinimal event;
    public final boolean isRightPosition;

    public StageEventItem(CropAdvisoryEventMinimal event, boolean isRightPosition) {
        this.event = event;
        this.isRightPosition = isRightPosition;
    }

    @Override
    public boolean isSameItem(Object item) {
        if (item instanceof StageEventItem) {
            return event.getId() == ((StageEventItem) item).event.getId();
        } else {
            return false;
        }
    }

    @Override
    public boolean isSameContent(Object item) {
        return true;
    }

    @Override
    public int getContentType() {
        return 6;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
