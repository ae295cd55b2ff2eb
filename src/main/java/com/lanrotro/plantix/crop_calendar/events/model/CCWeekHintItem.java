/*
 * Hint row for one crop-cycle event. All behaviour comes from AbsCCEventItem; only the HINT type
 * differs, and it has no category filter of its own.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;

import java.util.Date;

public class CCWeekHintItem extends AbsCCEventItem {

    public CCWeekHintItem(int id, @NonNull CropCycleEvent event, Date startDate, Date endDate) {
        super(id, EventItemType.HINT, event, startDate, endDate);
    }
}
