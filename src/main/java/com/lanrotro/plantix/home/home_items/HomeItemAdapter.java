/*
 * Feeds the home RecyclerView. The constructor registers one delegate per HomeItems constant.
 * updateItems sorts a new list by type, diffs it against the current rows and dispatches the
 * changes.
 */
package com.lanrotro.plantix.home.home_items;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeItemAdapter extends AbsDelegationAdapter<List<HomeItem>> {
    private final List<HomeItem> items;

    public HomeItemAdapter(ActionListener actionListener) {
        items = new ArrayList<>();
        // The base adapter receives this same list object, so the clear and addAll in updateItems
        // change what the delegates read.
        setItems(items);
        for (HomeItems delegates : HomeItems.values()) {
            delegatesManager.addDelegate(delegates.getAdapterDelegate(actionListener));
        }
    }

    public void updateItems(List<HomeItem> items) {
        // Reorders the caller's list in place.
        Collections.sort(items, HomeItem.COMPARATOR);
        // Runs before clear, while this.items still holds the old rows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HomeItem.HomeItemsDiff(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onEmptyGalleryClicked();

        void onRequestLocation();
    }
}
