/*
 * Row model for a stage heading in the advisory grid. The list diff matches it by stage and
 * redraws it when the tense or week range changes.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;

/**
 * The head of a crop stage in the stage list: the stage, its tense and its first and last week.
 */
public class StageHeadItem implements CropAdvisoryItem {

    public final CropStage cropStage;
    public final TenseState tenseState;
    public final int weekStart;
    public final int weekEnd;

    public StageHeadItem(CropStage cropStage, TenseState tenseState, int weekStart, int weekEnd) {
        this.cropStage = cropStage;
        this.tenseState = tenseState;
        this.weekStart = weekStart;
        this.weekEnd = weekEnd;
    }

    @Override
    public int getSpanCount() {
        // Six columns are the full width of the grid.
        return 6;
    }

    @Override
    public int getContentType() {
        // Content type 3 picks the stage-head delegate.
        return 3;
    }

    @Override
    public boolean isSameItem(Object o) {
        // One head per stage: two heads of the same stage are the same item whatever their weeks.
        return o instanceof StageHeadItem && cropStage == ((StageHeadItem) o).cropStage;
    }

    @Override
    public boolean isSameContent(Object o) {
        // A stage moving from UPCOMING to ONGOING stays the same item with changed content, so it
        // is rebound in place.
        return isSameItem(o) && tenseState == ((StageHeadItem) o).tenseState
                && weekStart == ((StageHeadItem) o).weekStart && weekEnd == ((StageHeadItem) o).weekEnd;
    }
}
