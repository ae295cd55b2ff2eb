/*
 * Holds an event's description text and its category as the Description row of the event detail
 * list. Any other Description row counts as the same item, while content is compared on the text
 * alone.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;

public class CCEventDescriptionModel implements CCEventDetailsItem {

    public final CharSequence text;
    public final EventCategory eventCategory;

    public CCEventDescriptionModel(CharSequence text, EventCategory eventCategory) {
        this.text = text;
        this.eventCategory = eventCategory;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Description;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return item.getType().equals(getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        // Category is not compared, so a row whose only change is its category counts as unchanged
        // content; the text must be non-null, or text.equals throws.
        return item instanceof CCEventDescriptionModel && text.equals(((CCEventDescriptionModel) item).text);
    }
}
