/*
 * Models the entry leading to all tasks for a crop. There is one such row, matched by type, and it
 * counts as changed only when the crop key differs.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

public class CCEventSeeAllTasksModel implements CCEventDetailsItem {

    public final String cropKey;

    public CCEventSeeAllTasksModel(String cropKey) {
        this.cropKey = cropKey;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.ShowAllTasksItem;
    }

    @Override
    public boolean isSameItem(Object other) {
        // The unchecked cast means other must be a CCEventDetailsItem, or a ClassCastException is
        // thrown.
        return ((CCEventDetailsItem) other).getType().equals(CCEventDetailsType.ShowAllTasksItem);
    }

    @Override
    public boolean isSameContent(Object other) {
        // cropKey must be non-null, since equals is called on it.
        return (other instanceof CCEventSeeAllTasksModel)
                && cropKey.equals(((CCEventSeeAllTasksModel) other).cropKey);
    }

}
