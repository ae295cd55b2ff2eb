/*
 * Base for the retailer list's row delegates: each subclass passes a fixed type code, and the
 * adapter uses that code to route items to the delegate. It also gives subclasses a shared helper
 * that inflates row layouts.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.sade.model.RetailerItem;

import java.util.List;

public abstract class AbsRetailerItemDelegate<M extends RetailerItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, RetailerItem, VH> {

    /**
     * The subclasses shown use 0 for contact, 1 for progress, 2 for retry and 3 for survey. Two
     * delegates with the same code would both claim the same items.
     */
    public final int type;

    public AbsRetailerItemDelegate(int type) {
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull RetailerItem item, @NonNull List<RetailerItem> items, int position) {
        // Matches on the item's own type code alone, not on its class, so an item's getType must
        // agree with its model class.
        return item.getType() == type;
    }

    public final View inflate(@LayoutRes int layout, ViewGroup parent) {
        // Inflates against the parent for layout params but leaves attaching to RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

}
