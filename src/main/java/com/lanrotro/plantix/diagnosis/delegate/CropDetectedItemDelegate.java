/*
 * Base for the list's adapter delegates. Each subclass passes an integer type code, and
 * isForViewType matches an item by comparing that code with the item's getType(), so each code
 * must belong to only one delegate. inflateView inflates a row layout against its parent without
 * attaching it.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.diagnosis.model.CropDetectedItem;

import java.util.List;

public abstract class CropDetectedItemDelegate<M extends CropDetectedItem, VH extends RecyclerView.ViewHolder> extends AbsListItemAdapterDelegate<M, CropDetectedItem, VH> {

    public final int type;

    public CropDetectedItemDelegate(int type) {
        this.type = type;
    }

    @NonNull
    public final View inflateView(int layout, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still gives the row layout params suited to it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public boolean isForViewType(@NonNull CropDetectedItem item, @NonNull List<CropDetectedItem> list, int position) {
        return this.type == item.getType();
    }
}
