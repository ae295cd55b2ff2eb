/*
 * Holds the crop and the list of picture URLs for the preventive images row. Rows are matched by
 * type alone, and their content changes when the crop or the image list changes.
 */
package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.Collection;
import java.util.List;

/**
 * The pictures of a preventive measure, shown for the crop they are about.
 */
public class EventDetailsPathogenImagesItem implements EventDetailsItem {
    @NonNull
    public final Crop crop;
    @NonNull
    public final List<AdaptiveUrl> images;

    public EventDetailsPathogenImagesItem(@NonNull Crop crop, @NonNull List<AdaptiveUrl> images) {
        this.crop = crop;
        // The list is stored as passed, not copied, so a later change by its owner shows up here.
        this.images = images;
    }

    @Override
    public EventDetailsItemType getType() {
        return EventDetailsItemType.PreventiveImages;
    }

    @Override
    public boolean isSameItem(@NonNull EventDetailsItem other) {
        return other.getType() == getType();
    }

    @Override
    public boolean isSameContent(@NonNull EventDetailsItem other) {
        // List.equals compares element by element in order, so the same URLs in another order
        // count as changed content. Crops are compared by reference.
        return other instanceof EventDetailsPathogenImagesItem
                && crop == ((EventDetailsPathogenImagesItem) other).crop
                && images.equals(((EventDetailsPathogenImagesItem) other).images);
    }

    @Override
    public Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other) {
        return null;
    }
}
