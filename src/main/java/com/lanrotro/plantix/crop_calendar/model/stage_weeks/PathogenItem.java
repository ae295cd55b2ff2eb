/*
 * A stage-weeks row that pairs a preventive event with a pathogen and an image string, with
 * content type 5 and a span of one column.
 */
package com.lanrotro.plantix.crop_calendar.model.stage_weeks;

import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.Pathogen;

public class PathogenItem implements StageWeekItem {

    public final CropAdvisoryPreventiveEvent event;
    public final Pathogen pathogen;
    public final String defaultImage;
    public final boolean isRightPosition;

    public PathogenItem(CropAdvisoryPreventiveEvent event,
                        Pathogen pathogen,
                        String defaultImage,
                        boolean isRightPosition) {
        this.event = event;
        this.pathogen = pathogen;
        this.defaultImage = defaultImage;
        this.isRightPosition = isRightPosition;
    }

    @Override
    public boolean isSameItem(StageWeekItem item) {
        if (item instanceof PathogenItem) {
            // Identity is the pathogen id, not the event id. Two rows for the same pathogen under
            // different events therefore count as the same item.
            return pathogen.getId() == ((PathogenItem) item).pathogen.getId();
        } else {
            return false;
        }
    }

    @Override
    public boolean isSameContent(StageWeekItem item) {
        // Content is always equal, so a matched pathogen row is never reported as changed.
        return true;
    }

    @Override
    public int getContentType() {
        return 5;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
