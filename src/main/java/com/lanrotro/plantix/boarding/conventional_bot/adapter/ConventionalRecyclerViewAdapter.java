/*
 * RecyclerView adapter that registers one delegate for each ConventionalItemType value, each built
 * with the same listener. The base class then gives each row to the delegate whose type matches.
 * The adapter keeps its own list and hands that same object to the base once.
 */
package com.lanrotro.plantix.boarding.conventional_bot.adapter;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemType;

import java.util.ArrayList;
import java.util.List;

public class ConventionalRecyclerViewAdapter extends AbsDelegationAdapter<List<ConventionalItemModel>> {
    private final List<ConventionalItemModel> items = new ArrayList<>();

    public ConventionalRecyclerViewAdapter(AbsConventionalItemModelDelegate.Listener listener) {
        // The base class is given this exact list object, so updateItem has to change it in place
        // rather than replace it.
        setItems(items);
        for (ConventionalItemType conventionalItemType : ConventionalItemType.values()) {
            AbsConventionalItemModelDelegate delegate = conventionalItemType.getDelegate(listener);
            delegatesManager.addDelegate(delegate);
        }
    }

    public void updateItem(List<ConventionalItemModel> newItems) {
        // Copies the entries rather than keeping the caller's list, then redraws every row; an
        // empty list clears the view.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
