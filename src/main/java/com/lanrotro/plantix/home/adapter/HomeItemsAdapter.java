package com.lanrotro.plantix.home.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.home.delegate.HomeItemActionListener;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the home list: one delegate per item type, all built around the same listener. New
 * items are diffed against the shown ones, so only changed rows are rebound.
 */
public class HomeItemsAdapter extends AbsDelegationAdapter<List<HomeItemModel>> {
    private final List<HomeItemModel> items;

    public HomeItemsAdapter(HomeItemActionListener actionListener) {
        items = new ArrayList<>();
        // The delegation adapter keeps this same list instance, so updates change its contents and
        // never replace it.
        setItems(items);
        for (HomeItemType type : HomeItemType.values()) {
            delegatesManager.addDelegate(type.getAdapterDelegate(actionListener));
        }
    }

    public void updateItems(List<HomeItemModel> newItems) {
        // The diff reads the old contents right away, which is why the list is only cleared after
        // this.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PayloadDiffCallback.Default<>(items, newItems));
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
