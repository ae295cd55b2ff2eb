/*
 * Lays out filter chips in a single horizontally scrolling row. It inflates a layout that contains
 * a ChipGroup with id chipGroup and fills that group from its own Adapter. Chips are keyed by the
 * view id that getChipId returns. renderItems reuses the chip that has that id, adds chips for new
 * ids, and removes children whose id is no longer listed, inside a delayed transition so the
 * changes animate. The Adapter's notifyDataSetChanged calls onChanged on each registered observer,
 * which re-renders the row.
 */
package com.lanrotro.plantix.community.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lanrotro.plantix.community.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SingleLineFilterChipsGroup extends HorizontalScrollView {

    public final ChipGroup group;
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderItems();
        }
    };

    public Adapter adapter;

    public SingleLineFilterChipsGroup(Context context) {
        this(context, null);
    }

    public SingleLineFilterChipsGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineFilterChipsGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.community_single_line_filter_chips_group, this);
        group = findViewById(R.id.chipGroup);
    }

    /**
     * For example, if chips with ids 0, 1 and 2 exist and the count drops to 2, chips 0 and 1 are
     * passed back as convertView, and chip 2 is removed. Only chips created for a missing id are
     * added, so getChip must return convertView whenever it is given one.
     */
    public final void renderItems() {
        if (adapter != null) {
            Set<Integer> keepingIDs = new HashSet<>();
            // Started before any change so that the following additions and removals animate
            // together.
            TransitionManager.beginDelayedTransition(this);
            for (int i = 0; i < adapter.getCount(); i++) {
                int layoutId = adapter.getChipId(i);
                Chip prevChip = group.findViewById(layoutId);
                View chip = adapter.getChip(i, prevChip, group);
                if (prevChip == null) {
                    group.addView(chip);
                }
                // The id is stamped after getChip returns, so the next render finds this chip by
                // the same id.
                chip.setId(layoutId);
                keepingIDs.add(layoutId);
            }

            List<View> unwantedViews = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                View childAt = group.getChildAt(i);
                if (!keepingIDs.contains(childAt.getId())) {
                    unwantedViews.add(childAt);
                }
            }
            for (View view : unwantedViews) {
                // Children are removed without an immediate layout pass; the requestLayout and
                // invalidate calls below then apply all changes at once.
                group.removeViewInLayout(view);
            }
        } else {
            group.removeAllViewsInLayout();
        }
        group.requestLayout();
        group.invalidate();
    }

    @Nullable
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Renders even when the new adapter is null, which clears the group.
     */
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }
        this.renderItems();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is forwarded to every chip inside the inner group, not only to the
        // scroll view.
        super.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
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
        group.addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_2");
        group.addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_3");
        group.addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_with_long_text");
        group.addView(chip);

        chip = (Chip) LayoutInflater.from(getContext())
                .inflate(R.layout.community_filter_chip_template, this, false);
        chip.setText("Chip_full");
        group.addView(chip);
    }

    public static abstract class Adapter {

        /**
         * Being a set, it keeps only one entry when the same observer is registered twice.
         */
        public final Set<DataSetObserver> observers = new HashSet<>();

        public abstract int getCount();

        @NonNull
        public abstract Chip getChip(int position, Chip convertView, @NonNull ViewGroup parent);

        /**
         * Ids default to the position, so a chip follows the index rather than the item. When an
         * item moves from index 2 to index 0, the chip with id 0 is rebound to it.
         */
        public int getChipId(int position) {
            return position;
        }

        public final void notifyDataSetChanged() {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }

        public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
            observers.remove(observer);
        }

        public void registerDataSetObserver(@NonNull DataSetObserver observer) {
            observers.add(observer);
        }

    }

}
