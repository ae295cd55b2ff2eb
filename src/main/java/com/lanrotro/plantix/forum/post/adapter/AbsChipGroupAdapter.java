/*
 * Shows a list of items as closable chips in a PlantixChipGroup; subclasses supply only each
 * item's label. set replaces the whole list and notifies observers. Tapping a chip's close icon
 * removes that item, reports it to the remove listener, then notifies so the group rebuilds.
 */
package com.lanrotro.plantix.forum.post.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.chip.Chip;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.ui.view.PlantixChipGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsChipGroupAdapter<T> extends PlantixChipGroup.Adapter {
    public final List<T> items = new ArrayList<>();
    public final OnChipRemoveListener<T> removeListener;

    public AbsChipGroupAdapter(OnChipRemoveListener<T> removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public final void bindChip(final int position, Chip chip) {
        final T item = items.get(position);
        chip.setText(getTextFor(item, chip.getContext()));
        chip.setCloseIconVisible(true);
        chip.setCloseIconTint(ColorHelper.getColor(chip.getContext(), R.color.rock_grey));
        // Position and item are captured at bind time; the notifyChanged after removal makes the
        // group rebind, so the remaining chips get their shifted indices.
        chip.setOnCloseIconClickListener(view -> {
            items.remove(position);
            removeListener.onRemove(position, chip, item);
            mDataSetObservable.notifyChanged();
        });
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Chip onCreateChip(ViewGroup viewGroup, int i) {
        return (Chip) FcmExecutors.inflate(viewGroup, R.layout.filter_chip_template, viewGroup, false);
    }

    public abstract CharSequence getTextFor(T value, Context context);

    /**
     * Copies the elements instead of keeping the caller's list, so later edits to that list only
     * show after another set.
     */
    public final void set(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        mDataSetObservable.notifyChanged();
    }

    public interface OnChipRemoveListener<T> {
        void onRemove(int i, Chip chip, T t);
    }
}
