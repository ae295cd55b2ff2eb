/*
 * Wraps an optional event image, the event id and a category as the Images row of the event detail
 * list. Identity for diffing is the row type alone, and content is judged only by the image name.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;

public class CCEventDetailsImageItem implements CCEventDetailsItem {
    @Nullable
    public final CropCycleEventImage eventImage;
    public final int eventId;
    public final EventCategory category;

    public CCEventDetailsImageItem(@Nullable CropCycleEventImage eventImage, int eventId, EventCategory category) {
        this.eventImage = eventImage;
        this.eventId = eventId;
        this.category = category;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Images;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return item.getType().equals(getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        if (item instanceof CCEventDetailsImageItem) {
            CCEventDetailsImageItem imageItem = (CCEventDetailsImageItem) item;
            // Both images must be non-null and have the same name. When either image is null the
            // result is false, so two image-less rows always count as differing content. Event id
            // and category play no part.
            return eventImage != null && imageItem.eventImage != null && eventImage.getImageName().equals(imageItem.eventImage.getImageName());
        }
        return false;
    }
}
