/*
 * Base adapter for a FilterChipsGroup that shows a list of items as closable chips. set() replaces
 * the list and triggers a redraw. bindChip labels each chip through the subclass's getTextFor and
 * wires its close icon. Closing a chip removes its item, tells the OnChipRemoveListener, and
 * redraws the group.
 */
package com.lanrotro.plantix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.FilterChipsGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsFilterChipGroupAdapter<T> extends FilterChipsGroup.Adapter {
    /**
     * Owned by the adapter; set() copies into it rather than keeping the caller's list.
     */
    public final List<T> items = new ArrayList();
    public final OnChipRemoveListener<T> removeListener;

    public abstract CharSequence getTextFor(T t, Context context);

    public AbsFilterChipGroupAdapter(OnChipRemoveListener<T> removeListener) {
        this.removeListener = removeListener;
    }

    public final Chip onCreateChip(ViewGroup parent, int viewType) {
        return (Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.community_filter_chip_template, parent, false);
    }

    /**
     * Clearing and then copying means later changes to the argument list do not reach the adapter.
     */
    public final void set(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void bindChip(int position, Chip chip) {
        T item = this.items.get(position);
        chip.setText(getTextFor(item, chip.getContext()));
        chip.setCloseIconVisible(true);
        // The lambda captures the position and item as they were at bind time; the redraw after
        // each removal rebinds chips with current positions.
        chip.setOnCloseIconClickListener(view -> onChipCloseClicked(position, chip, item, view));
    }

    public final void onChipCloseClicked(int position, Chip chip, Object item, View view) {
        // The item is removed before the listener runs, so the listener already sees the shortened
        // list through getItems().
        this.items.remove(position);
        this.removeListener.onRemove(position, chip, (T) item);
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final List<T> getItems() {
        return this.items;
    }

    public interface OnChipRemoveListener<T> {
        void onRemove(int i, Chip chip, T t);
    }
}
