/*
 * Builds a grid out of nested linear layouts: the vertical outer layout holds one horizontal row
 * per columnCount items. Each cell gets width 0 and weight 1, so the columns split the row evenly.
 * setAdapter rebuilds all views from scratch on every call, so changed data needs another
 * setAdapter call.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Lays the views of an Adapter out in rows of the adapter's column count; the columns share the
 * width equally.
 */
public class DynamicGridLayout extends LinearLayout {
    @Nullable
    private Adapter<?> adapter;

    public DynamicGridLayout(Context context) {
        this(context, null);
    }

    public DynamicGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(@Nullable Adapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row starts at each multiple of columnCount. With 3 columns, items 0, 3 and 6
            // open rows, so 7 items make rows of 3, 3 and 1.
            if (i % adapter.columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View view = adapter.getViewAt(i, row);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Empty cells keep the last row's columns as wide as the others.
        if (row != null) {
            // In the 7-item example, the last row gets 2 empty cells of height 0.
            for (int i = row.getChildCount(); i < adapter.columnCount; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
            }
        }
    }

    @Nullable
    public Adapter<?> getAdapter() {
        return adapter;
    }

    public static abstract class Adapter<T> {
        public final int columnCount;

        public Adapter(int columnCount) {
            // Counts below 1 are raised to 1, which keeps the modulo in setAdapter from dividing
            // by zero.
            this.columnCount = Math.max(1, columnCount);
        }

        public abstract View getView(T item, ViewGroup parent);

        public abstract T get(int position);

        public abstract int getCount();

        final View getViewAt(int position, ViewGroup parent) {
            return getView(get(position), parent);
        }
    }
}
