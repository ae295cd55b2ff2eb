/*
 * Routes each event details row to the delegate built for its type. Every subclass passes one
 * EventDetailsItemType to this constructor, and the adapter asks each delegate through
 * isForViewType whether a row belongs to it.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;

import java.util.List;

/**
 * Base of the event details delegates: a delegate shows the items of its one type.
 */
public abstract class AbsEventDetailsItemDelegate<M extends EventDetailsItem, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<M, EventDetailsItem, VH> {
    private final EventDetailsItemType type;

    protected AbsEventDetailsItemDelegate(@NonNull EventDetailsItemType type) {
        this.type = type;
    }

    @Override
    protected boolean isForViewType(@NonNull EventDetailsItem item, @NonNull List<EventDetailsItem> items, int position) {
        // The enum constants are compared by identity, so a Steps row is claimed only by a
        // delegate built with Steps. Two delegates built with the same type would both answer true
        // for the same row.
        return type == item.getType();
    }
}
