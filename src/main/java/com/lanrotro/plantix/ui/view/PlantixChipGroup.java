/*
 * Keeps the chip group's children in step with an Adapter by diffing on each item's reference,
 * stored as the chip's tag. renderChips runs on setAdapter and whenever the adapter's
 * mDataSetObservable notifies the registered observer. For each position in order, it reuses,
 * creates or moves a chip and binds it, then removes chips whose tag no longer appears.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lanrotro.plantix.ui.util.preview_helper.PlantixChipGroupPreview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chip group whose chips come from an Adapter. Chips are tagged with the item's unique reference
 * and reused on each render; chips of items that are gone are removed.
 */
public class PlantixChipGroup extends ChipGroup {
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderChips();
        }
    };
    @Nullable
    public Adapter adapter;

    public PlantixChipGroup(Context context) {
        this(context, null);
    }

    public PlantixChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            PlantixChipGroupPreview.preview(this);
        }
    }

    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered so its later changes no longer re-render this group.
            this.adapter.mDataSetObservable.unregisterObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mDataSetObservable.registerObserver(dataSetObserver);
        }
        renderChips();
    }

    public final void renderChips() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        Set<Object> aliveReferences = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object reference = adapter.getUniqueReference(i);
            aliveReferences.add(reference);
            // Tags are matched with equals and kept in a HashSet, so references need equals and
            // hashCode; the default Integer positions qualify.
            Chip chip = findViewWithTag(reference);
            if (chip == null) {
                chip = adapter.onCreateChip(this, i);
                chip.setTag(reference);
                addView(chip, i);
            } else if (indexOfChild(chip) > i) {
                removeView(chip);
                addView(chip, i);
            }
            // Binding runs for new and reused chips alike, so bindChip must set every state the
            // item needs.
            adapter.bindChip(i, chip);
        }
        // Removals are collected first because removing inside the loop would shift indices and
        // skip children.
        List<View> removals = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!aliveReferences.contains(child.getTag())) {
                removals.add(child);
            }
        }
        for (View child : removals) {
            removeView(child);
        }
    }

    public static abstract class Adapter {
        public final DataSetObservable mDataSetObservable = new DataSetObservable();

        public abstract int getCount();

        /**
         * Identity of the item at the position; by default the position itself.
         */
        protected Object getUniqueReference(int position) {
            // With position references, a chip belongs to a slot rather than an item, so a removed
            // item's chip is rebound to whichever item moves into its position.
            return position;
        }

        protected abstract Chip onCreateChip(ViewGroup parent, int viewType);

        protected abstract void bindChip(int position, Chip chip);
    }
}
