/*
 * Keeps the radio group's buttons in step with an Adapter by diffing on each item's reference,
 * stored as the button's tag. renderRadioButtons runs on setAdapter, on notifyDataSetChanged and
 * on any other notification of mDataSetObservable. It creates a button for each unknown reference
 * and binds every position, then removes buttons whose tag is gone.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.ui.util.preview_helper.PlantixRadioGroupPreview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Radio group whose buttons come from an Adapter. Buttons are tagged with the item's unique
 * reference and reused on each render; buttons of items that are gone are removed.
 */
public class PlantixRadioGroup extends RadioGroup {
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderRadioButtons();
        }
    };
    @Nullable
    public Adapter adapter;

    public PlantixRadioGroup(Context context) {
        this(context, null);
    }

    public PlantixRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            PlantixRadioGroupPreview.preview(this);
        }
    }

    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mDataSetObservable.unregisterObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mDataSetObservable.registerObserver(dataSetObserver);
        }
        renderRadioButtons();
    }

    public final void renderRadioButtons() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        Set<Object> aliveReferences = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object reference = adapter.getUniqueReference(i);
            aliveReferences.add(reference);
            RadioButton button = findViewWithTag(reference);
            if (button == null) {
                button = adapter.onCreateRadioButton(this, i);
                // RadioGroup tracks the checked button by view id, so each new button needs its
                // own id.
                button.setId(View.generateViewId());
                button.setTag(reference);
                // New buttons are appended at the end and existing ones are not moved, so child
                // order follows the order in which references first appeared, not the current
                // adapter order.
                addView(button);
            }
            // Binding runs for new and reused buttons alike, so bindRadioButton must set every
            // state the item needs.
            adapter.bindRadioButton(i, button);
        }
        // Collected first so that removing does not shift the indices of the loop.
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
         * Must return a value with equals and hashCode, since it is matched against tags and kept
         * in a HashSet.
         */
        protected abstract Object getUniqueReference(int position);

        protected abstract RadioButton onCreateRadioButton(ViewGroup parent, int viewType);

        protected abstract void bindRadioButton(int position, RadioButton radioButton);

        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }
    }
}
