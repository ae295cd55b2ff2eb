/*
 * Shows a vertical list of switches driven by an Adapter. setAdapter registers a data observer and
 * renders. Later, the adapter's DataSetObservable triggers either a full re-render through
 * onChanged or a rebind of existing rows through onInvalidated. Each row is a SwitchCompat child
 * tagged with the hash of its item's unique reference, which is how rows are found again. Check
 * changes go to one OnCheckListener with the item position. The listener is detached during
 * binding, so checked states set by bindSwitch are not reported.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.preview_helper.PlantixSwitchGroupPreview;

import java.util.HashSet;
import java.util.Set;

public class PlantixSwitchGroup extends LinearLayout {
    /**
     * A single instance lets setAdapter unregister exactly what it registered.
     */
    public final DataSetObserver dataSetObserver = new DataObserver();
    public Adapter adapter;
    public OnCheckListener onCheckListener;

    public PlantixSwitchGroup(Context context) {
        this(context, null);
    }

    public PlantixSwitchGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlantixSwitchGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * In the layout editor, the group hands itself to PlantixSwitchGroupPreview.preview instead of
     * waiting for an adapter.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            PlantixSwitchGroupPreview.preview(this);
        }
    }

    /**
     * Must run with a non-null adapter. Rows are matched by the hash of the adapter's unique
     * reference of each item. New rows are appended, so a reused row keeps its old
     * position even if its item moved.
     */
    public final void renderSwitchViews() {
        if (adapter.getCount() == 0) {
            removeAllViews();
        } else {
            Set<Integer> allAliveProductViewsHash = new HashSet<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                Object switchItem = adapter.getUniqueReference(i);
                // Items with equal hashes share one row. The later item finds the earlier item's
                // row by tag and rebinds it, so only the last binding and listener survive.
                Integer switchViewHash = switchItem.hashCode();
                // The lambda captures this copy of i, so the reported position stays as of this
                // render until the next render or invalidation.
                int index = i;
                final SwitchCompat switchButton;
                // switch views are tagged with their item's hash so they can be reused
                SwitchCompat tempSwitchButton = findViewWithTag(switchViewHash);
                if (tempSwitchButton == null) {
                    switchButton = adapter.onCreateSwitch(this, i);
                    switchButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    switchButton.setTag(switchViewHash);
                    addView(switchButton);
                } else switchButton = tempSwitchButton;
                // Cleared before bindSwitch so that setting the checked state during binding does
                // not fire the previous listener with a stale index.
                switchButton.setOnCheckedChangeListener(null);
                allAliveProductViewsHash.add(switchViewHash);
                adapter.bindSwitch(i, switchButton);
                final SwitchCompat finalSwitchButton = switchButton;
                switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (onCheckListener != null) {
                        onCheckListener.onCheck(index, isChecked, finalSwitchButton);
                    }
                });
            }
            // Removals are collected first because removing inside the index loop would shift
            // later children and skip some. Any child whose tag is not a live hash is removed,
            // including one with no tag.
            Set<View> viewForRemoval = new HashSet<>();
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                if (!allAliveProductViewsHash.contains(child.getTag())) {
                    viewForRemoval.add(child);
                }
            }
            for (View trash : viewForRemoval) {
                removeView(trash);
            }
        }
    }

    /**
     * Unregistering the old adapter first means a replaced adapter no longer drives this view. A
     * null adapter clears all rows.
     */
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mDataSetObservable.unregisterObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.mDataSetObservable.registerObserver(dataSetObserver);
            renderSwitchViews();
        } else {
            removeAllViews();
        }
    }

    /**
     * The row lambdas read this field when a switch changes, so a listener set later still gets
     * events from existing rows.
     */
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(int position, boolean isChecked, SwitchCompat switchCompat);
    }

    /**
     * Callers notify through mDataSetObservable directly. notifyChanged re-renders, and
     * notifyInvalidated only rebinds rows already present.
     */
    public static abstract class Adapter {
        public final DataSetObservable mDataSetObservable = new DataSetObservable();

        protected abstract void bindSwitch(int i, SwitchCompat switchCompat);

        protected abstract Object getUniqueReference(int position);

        /**
         * The second argument receives the item position.
         */
        protected abstract SwitchCompat onCreateSwitch(ViewGroup parent, int viewType);

        public abstract int getCount();
    }

    public class DataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            renderSwitchViews();
        }

        /**
         * Rebinds rows that already exist and refreshes the positions their listeners report.
         * Items without a row get none, and rows for removed items stay, because nothing is added
         * or removed here. Needs the adapter that setAdapter set when it registered this observer.
         */
        @Override
        public void onInvalidated() {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object switchItem = adapter.getUniqueReference(i);
                Integer switchViewHash = switchItem.hashCode();
                final int index = i;
                SwitchCompat switchButton =
                        (SwitchCompat) findViewWithTag(switchViewHash);
                if (switchButton != null) {
                    switchButton.setOnCheckedChangeListener(null);
                    adapter.bindSwitch(i, switchButton);
                    SwitchCompat finalSwitchButton = switchButton;
                    switchButton.setOnCheckedChangeListener(((buttonView, isChecked) -> {
                        if (onCheckListener != null) {
                            onCheckListener.onCheck(index, isChecked, finalSwitchButton);
                        }
                    }));
                }
            }
        }
    }
}
