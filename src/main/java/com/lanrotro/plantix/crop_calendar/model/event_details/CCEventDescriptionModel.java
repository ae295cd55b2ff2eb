/*
 * Holds the description entry of an event's details: its text and category, plus optional week and
 * date info that list diffing compares to detect changes. Row identity depends on type alone, so
 * any two description entries count as the same row. Content compares the text, week and date
 * fields but not the category.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

import com.lanrotro.plantix.crop_calendar.data.EventCategory;

import java.util.Date;

public class CCEventDescriptionModel implements CCEventDetailsItem {

    public final CharSequence text;
    public final EventCategory eventCategory;
    /**
     * Shared sentinel for an unset date; start and end dates default to it, and equals-based
     * comparison treats two unset dates as equal.
     */
    public static final Date NO_DATE = new Date(0);

    /**
     * -1 marks that no week number is set.
     */
    public int weekNumber = -1;
    public boolean isCurrentWeek;
    public boolean isPreSeedling;
    public Date startDate = NO_DATE;
    public Date endDate = NO_DATE;

    public CCEventDescriptionModel(CharSequence text, EventCategory eventCategory) {
        this.text = text;
        this.eventCategory = eventCategory;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Description;
    }

    @Override
    public boolean isSameItem(Object other) {
        // The unchecked cast means other must be a CCEventDetailsItem, or a ClassCastException is
        // thrown.
        return ((CCEventDetailsItem) other).getType().equals(CCEventDetailsType.Description);
    }

    @Override
    public boolean isSameContent(Object other) {
        CCEventDetailsItem o = (CCEventDetailsItem) other;

        return (o instanceof CCEventDescriptionModel)
                && text.equals(((CCEventDescriptionModel) o).text)
                && weekNumber == ((CCEventDescriptionModel) o).weekNumber
                && isCurrentWeek == ((CCEventDescriptionModel) o).isCurrentWeek
                && isPreSeedling == ((CCEventDescriptionModel) o).isPreSeedling
                && startDate.equals(((CCEventDescriptionModel) o).startDate)
                && endDate.equals(((CCEventDescriptionModel) o).endDate);
    }

}
