/*
 * Base for every delegate in this package. It keeps an integer type code, claims through
 * isForViewType exactly those list items whose getType() returns that code, and offers a shared
 * inflate helper. The adapter library then hands each claimed item to the subclass's
 * onBindViewHolder as M.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedItem;

import java.util.List;

public abstract class PathogenDetectedItemDelegate<M extends PathogenDetectedItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, PathogenDetectedItem, VH> {

    /**
     * Fixed at construction, one code per concrete delegate: 1, 2, 4, 5, 6, 7, 8 and 9 among those
     * shown.
     */
    public final int type;

    public PathogenDetectedItemDelegate(int type) {
        this.type = type;
    }

    @Override
    public boolean isForViewType(@NonNull PathogenDetectedItem item, @NonNull List list, int position) {
        // The only check before the item is treated as M, so each code must belong to items of the
        // delegate's model class.
        return type == item.getType();
    }

    public final View inflateView(@LayoutRes int layoutId, ViewGroup parent) {
        // attachToRoot false leaves the view unattached for RecyclerView to add itself. Passing
        // parent still lets the layout root receive LayoutParams built from its layout attributes.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
