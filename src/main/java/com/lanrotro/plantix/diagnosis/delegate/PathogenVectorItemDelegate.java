/*
 * Base for the pathogen vector list delegates. Each subclass passes a type constant, and
 * isForViewType claims an item when that constant equals the item's getType(). This lets one list
 * of PathogenVectorItem mix several row kinds.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorItem;

import java.util.List;

public abstract class PathogenVectorItemDelegate<M extends PathogenVectorItem, VH extends RecyclerView.ViewHolder>
extends AbsListItemAdapterDelegate<M, PathogenVectorItem, VH> {
    public final int type;

    public PathogenVectorItemDelegate(int type) {
        this.type = type;
    }

    /**
     * Uses the parent's context and lets the parent generate the layout params. attachToRoot is
     * false because the RecyclerView attaches the row itself.
     */
    public final View inflateView(int layoutRes, ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
    }

    public boolean isForViewType(PathogenVectorItem pathogenVectorItem, List list, int position) {
        return this.type == pathogenVectorItem.getType();
    }
}
