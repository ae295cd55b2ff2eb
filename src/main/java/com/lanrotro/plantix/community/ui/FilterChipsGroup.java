/*
 * Fills a ChipGroup from an abstract Adapter and matches each chip to its item through the item's
 * unique reference, which is stored as the chip's tag. setAdapter moves the single DataObserver
 * from the old adapter to the new one and renders. A change notification runs renderChips, which
 * reuses chips found by tag, creates missing ones, binds every item and removes chips whose tag is
 * gone. An invalidation notification runs invalidateChips, which only rebinds chips that already
 * exist.
 */
package com.lanrotro.plantix.community.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lanrotro.plantix.community.R;

import java.util.HashSet;
import java.util.Set;

public class FilterChipsGroup extends ChipGroup {

    /**
     * A null adapter means an empty group; renderChips and invalidateChips dereference it and are
     * reached only while an adapter is set.
     */
    @Nullable
    public Adapter adapter;
    /**
     * A single instance is created in every constructor, so unregistering from the old adapter
     * removes exactly the observer that was registered.
     */
    public final DataSetObserver dataSetObserver;

    public FilterChipsGroup(Context context) {
        super(context);
        dataSetObserver = new DataObserver();
    }

    public FilterChipsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataSetObserver = new DataObserver();
    }

    public FilterChipsGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataSetObserver = new DataObserver();
    }

    public void setAdapter(@Nullable Adapter adapter) {
        // The previous adapter is unregistered first, so its later notifications no longer
        // re-render this group.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            renderChips();
        } else {
            removeAllViews();
        }
    }

    /**
     * Rebinds existing chips in place without adding or removing any; items that have no chip yet
     * are skipped.
     */
    public final void invalidateChips() {
        for (int position = 0; position < adapter.getCount(); position++) {
            Object uniqueReference = adapter.getUniqueReference(position);
            Chip chipView = findViewWithTag(uniqueReference);
            if (chipView != null) {
                adapter.bindChip(position, chipView);
            }
        }
    }

    /**
     * For example, with chips tagged A, B and C and an adapter now returning B and D, chip B is
     * reused and rebound, D is created and appended, and A and C are removed. Existing chips keep
     * their order.
     */
    public final void renderChips() {
        if (adapter.getCount() == 0) {
            removeAllViews();
            return;
        }
        Set<Object> uniqueReferences = new HashSet<>();
        for (int position = 0; position < adapter.getCount(); position++) {
            Object uniqueReference = adapter.getUniqueReference(position);
            Chip chipView = findViewWithTag(uniqueReference);
            if (chipView == null) {
                // convertView is null here, so getView always creates a new chip through
                // onCreateChip.
                chipView = (Chip) adapter.getView(position, null, this);
                chipView.setTag(uniqueReference);
                addView(chipView);
            }
            uniqueReferences.add(uniqueReference);
            adapter.bindChip(position, chipView);
        }

        // Removals are collected first because removing during the index loop would shift the
        // children being iterated.
        Set<View> toBeRemoved = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (!uniqueReferences.contains(childAt.getTag())) {
                toBeRemoved.add(childAt);
            }
        }

        for (View view : toBeRemoved) {
            removeView(view);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            showPreview();
        }
    }

    public final void showPreview() {
        Chip chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_1");
        addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_2");
        addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_3");
        addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_with_long_text");
        addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_full");
        addView(chip);
    }

    public static abstract class Adapter {
        public final DataSetObservable mDataSetObservable = new DataSetObservable();

        public abstract int getCount();

        /**
         * References are compared by equality through findViewWithTag. Two items with equal
         * references share one chip, which is bound twice, and the later bind wins.
         */
        @NonNull
        public abstract Object getUniqueReference(int position);

        public abstract Chip onCreateChip(@NonNull ViewGroup parent, int viewType);

        public abstract void bindChip(int position, @NonNull Chip view);

        public boolean isEmpty() {
            return getCount() == 0;
        }

        /**
         * Reuses convertView when it is a Chip and otherwise creates one, passing the position as
         * the viewType argument.
         */
        public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Chip chipView = null;
            if (convertView instanceof Chip) {
                chipView = (Chip) convertView;
            }
            if (chipView == null) {
                chipView = onCreateChip(parent, position);
            }
            return chipView;
        }

        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            mDataSetObservable.registerObserver(dataSetObserver);
        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            mDataSetObservable.unregisterObserver(dataSetObserver);
        }
    }

    public class DataObserver extends DataSetObserver {

        private DataObserver() {
        }

        /**
         * A change notification rebuilds the chip set; an invalidation notification only rebinds
         * existing chips.
         */
        @Override
        public void onChanged() {
            renderChips();
        }

        @Override
        public void onInvalidated() {
            invalidateChips();
        }
    }
}
