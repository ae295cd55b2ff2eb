package com.lanrotro.plantix.crop_calendar.model.event_details;

public class EventDetailsSeeAllItem implements EventDetailsItem {

    public final String cropKey;

    public EventDetailsSeeAllItem(String cropKey) {
        this.cropKey = cropKey;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.ShowAllTasksItem;
    }

    @Override
    public boolean isSameContent(Object o) {
        EventDetailsItem item = (EventDetailsItem) o;
        // cropKey must be non-null on this item, or equals throws NullPointerException.
        return item instanceof EventDetailsSeeAllItem
                && this.cropKey.equals(((EventDetailsSeeAllItem) item).cropKey);
    }

    @Override
    public boolean isSameItem(Object o) {
        EventDetailsItem item = (EventDetailsItem) o;
        // Any ShowAllTasksItem counts as the same item regardless of crop key. A changed key is
        // caught only by isSameContent.
        return item.getType().equals(EventDetailsItemType.ShowAllTasksItem);
    }
}
