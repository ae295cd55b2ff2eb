/*
 * Shows a RecyclerView list that holds either real pathogen rows or a single placeholder row for
 * progress, retry or empty. Each item is rendered by the delegate registered for its item type.
 * Every show method replaces the whole list through updateItems, which diffs the old rows against
 * the new ones and sends only the resulting change notifications. hasItems records whether the
 * most recent call was showPathogens.
 */
package com.lanrotro.plantix.library.adapter;

import androidx.recyclerview.widget.DiffUtil;
import android.view.View;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.library.model.PathogenItemType;
import com.lanrotro.plantix.library.model.PathogenListItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathogenListDelegateAdapter extends AbsDelegationAdapter<List<PathogenListItem>> {

    private boolean hasItems;

    public PathogenListDelegateAdapter() {
        super();
        // The backing list must be mutable because updateItems clears and refills it in place
        // instead of swapping the reference.
        setItems(new ArrayList<>());
        // One delegate is registered per enum constant, so every item type that can reach the list
        // has a delegate to render it.
        for (PathogenItemType itemType : PathogenItemType.values()) {
            delegatesManager.addDelegate(itemType.createDelegate());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void updateItems(List<PathogenListItem> newItems) {
        // The diff is calculated before clear(), while items still holds the old rows it must be
        // compared against.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default(items, newItems));
        items.clear();
        items.addAll(newItems);
        // Updates are dispatched only after items holds the new rows, so any rebinding it triggers
        // reads the new contents.
        diffResult.dispatchUpdatesTo(this);
    }

    public void showPathogens(List<PathogenListItem> modelList) {
        hasItems = true;
        updateItems(modelList);
    }

    public void showProgress() {
        hasItems = false;
        // This local shadows the items field; the singleton list is only read, because updateItems
        // copies its elements into the mutable field.
        List<PathogenListItem> items = Collections.singletonList(new PathogenListItem.ProgressItem());
        updateItems(items);
    }

    public void showRetry(View.OnClickListener retryCallback) {
        hasItems = false;
        List<PathogenListItem> items = Collections.singletonList(new PathogenListItem.RetryItem(retryCallback));
        updateItems(items);
    }

    public void showEmpty() {
        hasItems = false;
        List<PathogenListItem> items = Collections.singletonList(new PathogenListItem.EmptyItem());
        updateItems(items);
    }

    /**
     * True after showPathogens even if it was given an empty list, and false after any placeholder
     * is shown.
     */
    public boolean hasPathogenItems() {
        return hasItems;
    }
}
