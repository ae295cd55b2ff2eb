/*
 * RecyclerView adapter for the pathogen list. Each row kind is drawn by a delegate, and the
 * constructor registers one delegate for every `PathogensItemType`. New lists go through
 * `updateItems`, which compares them with the current rows and sends only the changes to the
 * RecyclerView. The four one-item constant lists stand in for the whole content while the list is
 * loading, offering a retry, showing nothing, or showing an error.
 */
package com.lanrotro.plantix.library.adapter;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.library.delegate.PathogensActionListener;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathogensDelegateAdapter extends AbsDelegationAdapter<List<PathogensItem>> {

    /**
     * These lists cannot be changed. They are safe to pass to `updateItems` because it copies
     * their contents into its own list instead of keeping them.
     */
    public static final List<PathogensItem> PROGRESS_ITEM = Collections.singletonList(PathogensItem.PROGRESS);
    public static final List<PathogensItem> RETRY_ITEM = Collections.singletonList(PathogensItem.RETRY);
    public static final List<PathogensItem> EMPTY_ITEM = Collections.singletonList(PathogensItem.EMPTY);
    public static final List<PathogensItem> ERROR_ITEM = Collections.singletonList(PathogensItem.ERROR);

    public boolean isShowingProgress;
    public boolean hasItems;

    public PathogensDelegateAdapter(PathogensActionListener actionListener) {
        // Created here because `getItemCount` and `updateItems` read `items` from the start and
        // would fail on null.
        items = new ArrayList<>();
        for (PathogensItemType type : PathogensItemType.values()) {
            delegatesManager.addDelegate(type.createDelegate(actionListener));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void showProgress() {
        // The guard stops repeated calls from diffing the progress row against itself. It also
        // clears `hasItems`.
        if (!isShowingProgress) {
            isShowingProgress = true;
            hasItems = false;
            updateItems(PROGRESS_ITEM);
        }
    }

    public final void updateItems(List<PathogensItem> newItems) {
        // The diff must be calculated before `items` is cleared, because the callback compares the
        // old list with the new one. Changes are sent only after the list is replaced, so the
        // RecyclerView sees notifications that match the new contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(items, newItems));
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }
}
