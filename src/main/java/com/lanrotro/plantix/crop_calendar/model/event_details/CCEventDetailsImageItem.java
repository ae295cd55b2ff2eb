/*
 * Describes the image entry of an event's details, pairing an event image with the event id and
 * category. Row identity depends on type alone, while content matches on image name and caption.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;

public class CCEventDetailsImageItem implements CCEventDetailsItem {

    public final EventCategory category;
    public final int eventId;
    public final CropAdvisoryEventImage eventImage;


    public CCEventDetailsImageItem(CropAdvisoryEventImage eventImage, int eventId, EventCategory category) {
        this.eventImage = eventImage;
        this.eventId = eventId;
        this.category = category;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Images;
    }

    @Override
    public boolean isSameItem(Object other) {
        return ((CCEventDetailsItem) other).getType().equals(CCEventDetailsType.Images);
    }

    @Override
    public boolean isSameContent(Object other) {
        CCEventDetailsItem o = (CCEventDetailsItem) other;
        // A null eventImage on either side makes the contents unequal, so the entry counts as
        // changed; category and eventId are not compared.
        return o instanceof CCEventDetailsImageItem &&
                eventImage != null && ((CCEventDetailsImageItem) o).eventImage != null &&
                (eventImage.getImageName().equals(((CCEventDetailsImageItem) o).eventImage.getImageName())
                        && eventImage.getCaption().equals(((CCEventDetailsImageItem) o).eventImage.getCaption()));
    }
}
