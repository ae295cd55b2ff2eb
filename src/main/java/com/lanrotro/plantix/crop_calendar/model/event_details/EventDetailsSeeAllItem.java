/*
 * List item for the see-all-tasks row of event details; it carries the crop key that the row
 * opens.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

public class EventDetailsSeeAllItem implements CCEventDetailsItem {

    public final String cropKey;

    public EventDetailsSeeAllItem(String cropKey) {
        this.cropKey = cropKey;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.ShowAllTasksItem;
    }

    @Override
    public boolean isSameContent(Object o) {
        CCEventDetailsItem item = (CCEventDetailsItem) o;
        return item instanceof EventDetailsSeeAllItem
                && this.cropKey.equals(((EventDetailsSeeAllItem) item).cropKey);
    }

    @Override
    public boolean isSameItem(Object o) {
        CCEventDetailsItem item = (CCEventDetailsItem) o;
        // Any item of type ShowAllTasksItem counts as the same item, so only the crop key
        // comparison above can mark this row as changed.
        return item.getType().equals(CCEventDetailsType.ShowAllTasksItem);
    }
}
