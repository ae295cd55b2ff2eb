/*
 * Task row for one crop-cycle event in a week, with type EVENT and category-based filtering.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;

import java.util.Date;
import java.util.Set;

public class CCWeekEventItem extends AbsCCEventItem implements CCEventItemModel.Filterable {

    public CCWeekEventItem(int id, @NonNull CropCycleEvent event, Date startDate, Date endDate) {
        super(id, EventItemType.EVENT, event, startDate, endDate);
    }

    @Override
    public boolean matches(Set<EventCategory> filterCategories) {
        return filterCategories.contains(EventCategory.byKey(event.getEventCategory()));
    }
}
