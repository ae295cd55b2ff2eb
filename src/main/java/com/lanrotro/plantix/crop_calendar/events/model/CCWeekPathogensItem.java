/*
 * Row that lists the pathogen events for a crop at a given crop stage. The factory adds at most
 * one per list.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.List;

public class CCWeekPathogensItem implements CCEventItemModel {

    public final Hosts crop;
    public final CropStage cropStage;
    public final List<CropCycleEvent> pathogenEvents;

    /**
     * Keeps the given list as passed, without copying it.
     */
    CCWeekPathogensItem(@NonNull Hosts crop, @NonNull CropStage cropStage, @NonNull List<CropCycleEvent> events) {
        this.crop = crop;
        this.cropStage = cropStage;
        this.pathogenEvents = events;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.PATHOGENS;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        // Compares the crop stage, then the event lists through CollectionUtil.isSame with an id
        // comparator. The crop itself is not compared. Because isSameItem delegates here, a
        // changed list is treated as a new item.
        return other instanceof CCWeekPathogensItem
                && getType() == other.getType()
                && this.cropStage == ((CCWeekPathogensItem) other).cropStage
                && CollectionUtil.isSame(pathogenEvents, ((CCWeekPathogensItem) other).pathogenEvents,
                (eventApi, other1) -> Integer.compare(eventApi.getId(), other1.getId()));
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        return isSameContent(other);
    }
}
