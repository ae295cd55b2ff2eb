/*
 * Base class for the home-list delegates. Each subclass passes a fixed type number, and
 * isForViewType picks the delegate whose number equals the item's getType(). Subclasses also share
 * the action listener and a lazily created LayoutInflater that they use to inflate their card
 * layouts.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;

import java.util.List;

public abstract class AbsHomeItemDelegate<M extends HomeItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, HomeItem, VH> {
    private final int typeIdentifier;
    protected final HomeItemAdapter.ActionListener actionListener;
    private LayoutInflater inflater;

    AbsHomeItemDelegate(int typeIdentifier, HomeItemAdapter.ActionListener actionListener) {
        this.typeIdentifier = typeIdentifier;
        this.actionListener = actionListener;
    }

    @Override
    protected final boolean isForViewType(@NonNull HomeItem item, @NonNull List<HomeItem> items, int position) {
        // Matches on the exact number, so each subclass needs its own value; the delegates here
        // use 1 to 5.
        return item.getType() == typeIdentifier;
    }

    LayoutInflater getInflater(Context context) {
        // The inflater is created from the first context passed in and reused afterward, even when
        // a later call passes a different context.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }
}
