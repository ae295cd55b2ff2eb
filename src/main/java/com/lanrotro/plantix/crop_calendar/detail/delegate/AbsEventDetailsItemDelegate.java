/*
 * Base for the event detail row delegates. Each subclass passes the CCEventDetailsType it draws,
 * and isForViewType claims exactly the items of that type. The class also gives subclasses a
 * shared inflate helper that attaches nothing to the parent.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;

import java.util.List;

public abstract class AbsEventDetailsItemDelegate<M extends CCEventDetailsItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, CCEventDetailsItem, VH> {
    private LayoutInflater inflater;
    private final CCEventDetailsType type;

    protected AbsEventDetailsItemDelegate(CCEventDetailsType type) {
        this.type = type;
    }

    @Override
    protected boolean isForViewType(@NonNull CCEventDetailsItem item, @NonNull List<CCEventDetailsItem> items, int position) {
        // Compares by identity, which is reliable here because the type is an enum constant. A
        // delegate never sees items of another type.
        return type == item.getType();
    }

    protected View inflate(@NonNull ViewGroup parent, @LayoutRes int layout) {
        // Passes false so RecyclerView, not the inflater, attaches the row view.
        return getInflater(parent).inflate(layout, parent, false);
    }

    /**
     * Created lazily from the first parent's context and then reused for every later row.
     */
    private LayoutInflater getInflater(ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater;
    }
}
