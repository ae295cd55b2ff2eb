/*
 * A horizontally scrolling single row of chips filled from an Adapter. setAdapter registers this
 * view's observer on the new adapter and removes it from the old one. notifyDataSetChanged then
 * calls every registered observer, and this observer calls renderItems. renderItems reconciles the
 * ChipGroup's children with the adapter by chip id: it reuses chips whose id is still present,
 * adds new ones and removes the rest. In the layout editor, sample content comes from
 * SingleLineChipGroupPreview.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.preview_helper.SingleLineChipGroupPreview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SingleLineChipGroup extends HorizontalScrollView {

    public final ChipGroup group;
    public Adapter adapter;

    public SingleLineChipGroup(Context context) {
        this(context, null);
    }

    public SingleLineChipGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineChipGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The template layout supplies the inner ChipGroup that holds all chips; group is looked
        // up once here and never replaced.
        inflate(context, R.layout.single_line_chip_group_template, this);
        group = findViewById(R.id.chipGroup);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if(isInEditMode()) {
            SingleLineChipGroupPreview.preview(this);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The same observer is reused for every adapter this view is attached to. Because observers is
     * a set, adding it to the same adapter twice registers it only once.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderItems();
        }
    };

    public void setAdapter(Adapter adapter) {
        // Detaches from the previous adapter first, so that adapter's later notifications no
        // longer re-render this view.
        if(this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        if(this.adapter != null) {
            this.adapter.observers.add(observer);
        }
        renderItems();
    }

    /**
     * Example: the group holds chips with ids 0, 1 and 2, and the adapter now reports 2 items with
     * default ids. Chips 0 and 1 are passed back as convertView and kept, nothing is added, and
     * chip 2 becomes an orphan and is removed.
     */
    public final void renderItems() {
        if(adapter != null) {
            Set<Integer> chipIds = new HashSet<>();
            TransitionManager.beginDelayedTransition(this);
            for (int i = 0; i < adapter.getCount(); i++) {
                int id = adapter.getChipId(i);
                // The existing chip with this id, or null, is offered for reuse; only a chip that
                // had no predecessor is added to the group.
                Chip viewOld = group.findViewById(id);
                CheckBox viewNew = adapter.getChip(i, viewOld, group);
                if (viewOld == null) {
                    group.addView(viewNew);
                }
                viewNew.setId(id);
                chipIds.add(id);
            }
            // Orphans are collected first and removed afterwards, because removing while walking
            // child indices would skip the child after each removed one.
            List<View> orphans = new ArrayList<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                View chip = group.getChildAt(i);
                if (!chipIds.contains(chip.getId())) {
                    orphans.add(chip);
                }
            }
            for (View orphan : orphans) {
                group.removeViewInLayout(orphan);
            }
        } else {
            // A null adapter means no chips.
            group.removeAllViewsInLayout();
        }
        group.requestLayout();
        group.invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the chips present at this moment are updated.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    public static abstract class Adapter {

        public final Set<DataSetObserver> observers = new HashSet<>();

        /**
         * Returns the number of chips
         */
        public abstract int getCount();

        public abstract Chip getChip(int position, @Nullable Chip convertView, ViewGroup parent);

        /**
         * By default positions serve as ids, so chips are matched by position. An override
         * returning a stable per-item id keeps a chip with its item when items move.
         */
        public int getChipId(int position) {
            return position;
        }

        public final void notifyDataSetChanged() {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
