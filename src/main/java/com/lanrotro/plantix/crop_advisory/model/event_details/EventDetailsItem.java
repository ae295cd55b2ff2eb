package com.lanrotro.plantix.crop_advisory.model.event_details;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;

import java.util.Collection;

/**
 * A row of the event details list; its type picks the delegate that shows it.
 */
public interface EventDetailsItem extends SimpleDiffCallback.DiffComparable<EventDetailsItem>,
        PayloadDiffCallback.PayloadGenerator<EventDetailsItem, Object> {

    EventDetailsItemType getType();

    @Override
    boolean isSameItem(@NonNull EventDetailsItem other);

    @Override
    boolean isSameContent(@NonNull EventDetailsItem other);

    @Override
    Collection<Object> generatePayloadFor(@NonNull EventDetailsItem other);
}
