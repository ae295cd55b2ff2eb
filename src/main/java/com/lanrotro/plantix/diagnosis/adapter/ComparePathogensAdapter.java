/*
 * Adapter for the pathogen comparison list. It routes each ComparePathogenItem to one of eight
 * delegates by item subtype, and the constructor wires the shared action listener into the
 * interactive ones. Updates go through dispatchUpdate, which diffs the old and new lists and
 * notifies the RecyclerView of only the changes. showProgress replaces the whole list with a
 * single shared progress item.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.diagnosis.delegate.BackgroundHeaderDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CompareCardDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CreatePostDelegate;
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedActionListener;
import com.lanrotro.plantix.diagnosis.delegate.ForegroundHeaderDelegate;
import com.lanrotro.plantix.diagnosis.delegate.NonOpticalMatchDelegate;
import com.lanrotro.plantix.diagnosis.delegate.OpticalMatchDelegate;
import com.lanrotro.plantix.diagnosis.delegate.ProgressItemDelegate;
import com.lanrotro.plantix.diagnosis.delegate.RetryItemDelegate;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComparePathogensAdapter extends AbsDelegationAdapter<List<ComparePathogenItem>> {

    /**
     * One static instance is reused for every progress display.
     */
    public final static ComparePathogenItem.ProgressItem progressItem = new ComparePathogenItem.ProgressItem();

    /**
     * Each delegate claims one item subtype via isForViewType. Every new delegate added here must
     * match a distinct subtype.
     */
    public ComparePathogensAdapter(CropDetectedActionListener actionListener) {
        delegatesManager.addDelegate(new ForegroundHeaderDelegate());
        delegatesManager.addDelegate(new NonOpticalMatchDelegate(actionListener));
        delegatesManager.addDelegate(new BackgroundHeaderDelegate());
        delegatesManager.addDelegate(new OpticalMatchDelegate(actionListener));
        delegatesManager.addDelegate(new CompareCardDelegate(actionListener));
        delegatesManager.addDelegate(new CreatePostDelegate(actionListener));
        delegatesManager.addDelegate(new ProgressItemDelegate());
        delegatesManager.addDelegate(new RetryItemDelegate(actionListener));
        // Starts with an empty list, so getItemCount is 0 until the first dispatchUpdate.
        items = new ArrayList<>();
    }

    /**
     * The diff must be calculated before items is cleared, because it reads the old contents. The
     * notifications are dispatched last, so the adapter already holds the new contents when the
     * RecyclerView rebinds. newItems is copied into the existing list, so later changes to the
     * caller's list do not reach the adapter. Example: a shown list of five items followed by
     * showProgress yields one diff from five rows to the single progress row.
     */
    public final void dispatchUpdate(List<ComparePathogenItem> newItems) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(items, newItems));
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public void showProgress() {
        dispatchUpdate(Collections.singletonList(progressItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
