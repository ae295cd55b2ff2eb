/*
 * Base class for the adapter delegates of the event details list, each tied to one
 * CCEventDetailsType. The adapter asks isForViewType which delegate owns a position. The
 * list-based bind then takes the item at that position and passes it to the subclass's bind for a
 * single item.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;

import java.util.List;

/**
 * Base of the event detail row delegates: a delegate takes the items of the type it is made for
 * and binds one item at a time.
 */
public abstract class AbsEventDetailsItemDelegate extends AdapterDelegate<List<CCEventDetailsItem>> {
    private final CCEventDetailsType type;

    protected AbsEventDetailsItemDelegate(CCEventDetailsType type) {
        this.type = type;
    }

    /**
     * Subclasses get the single item and cast it to what their type carries; payloads arrive
     * unchanged.
     */
    public abstract void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    @Override
    protected boolean isForViewType(@NonNull List<CCEventDetailsItem> items, int position) {
        // Compared by reference, so only a delegate built with the item's type claims the
        // position.
        return type == items.get(position).getType();
    }

    @Override
    protected void onBindViewHolder(@NonNull List<CCEventDetailsItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        onBindViewHolder(items.get(position), holder, payloads);
    }

    protected View inflate(@NonNull ViewGroup parent, @LayoutRes int layout) {
        // attachToRoot false lets RecyclerView attach the row itself while the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
