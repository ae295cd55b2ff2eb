/*
 * Carries the image, caption and category presenter for the image row of event details, and
 * defines how two such rows are compared when the list is diffed.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.crop_advisory.EventCategoryPresenter;

import java.util.Collection;

public class EventDetailsImageItem implements EventDetailsItem {

    /**
     * May be null; a null image makes isSameContent return false.
     */
    public final AdaptiveUrl eventImage;
    @NonNull
    public final String caption;
    @NonNull
    public final EventCategoryPresenter categoryPresenter;

    public EventDetailsImageItem(AdaptiveUrl image, @NonNull String caption, @NonNull EventCategoryPresenter categoryPresenter) {
        this.eventImage = image;
        this.caption = caption;
        this.categoryPresenter = categoryPresenter;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.Images;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        // Matches by type alone, so any two Images items count as the same row whatever their
        // image or caption.
        return other.getType().equals(this.getType());
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // True only when both images are non-null and equal and the captions match;
        // categoryPresenter is not compared, and an item with a null image does not match even
        // itself.
        return other instanceof EventDetailsImageItem
                && eventImage != null && ((EventDetailsImageItem)other).eventImage != null
                && this.eventImage.equals(((EventDetailsImageItem)other).eventImage)
                && this.caption.equals(((EventDetailsImageItem)other).caption);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        // Null means no partial-update payload is offered for this item.
        return null;
    }
}
