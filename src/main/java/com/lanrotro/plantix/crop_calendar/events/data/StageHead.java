/*
 * Holds one crop stage's tense state, stored per stage in CropStageWeeksData.weekHeaders.
 */
package com.lanrotro.plantix.crop_calendar.events.data;

import com.lanrotro.plantix.crop_calendar.data.TenseState;

public class StageHead {
    public final TenseState tenseState;

    StageHead(TenseState tenseState) {
        this.tenseState = tenseState;
    }
}
