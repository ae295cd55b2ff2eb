package com.lanrotro.plantix.pesticides.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.pesticides.model.PesticideDetailItem;

import java.util.List;
import java.util.Set;

/**
 * One kind of row of the old pesticide details list: the delegate that claims an item creates
 * and binds its row.
 */
public abstract class AbsAdapterDelegate<I extends PesticideDetailItem, VH extends RecyclerView.ViewHolder> {

    protected abstract boolean isForViewType(PesticideDetailItem item, List<PesticideDetailItem> items, int position);

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    /** payloads is empty for a full bind, else it holds what generatePayloadFor gave. */
    protected abstract void bindViewHolder(I item, VH holder, Set<Integer> payloads);

    // An adapter in another package reaches the delegate through these.

    public final boolean claims(PesticideDetailItem item, List<PesticideDetailItem> items, int position) {
        return isForViewType(item, items, position);
    }

    public final VH createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public final void bind(I item, VH holder, Set<Integer> payloads) {
        bindViewHolder(item, holder, payloads);
    }
}
