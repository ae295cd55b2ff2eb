/*
 * Feeds a RecyclerView one mutable list of stage-list items and sends each item to one of three
 * delegates by its type. The constructor hands this same list to the base adapter before
 * registering the delegates. updateItems diffs the old contents against the new ones, replaces the
 * list's contents in place, then dispatches only the changed positions.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.stagelist.delegate.HeadItemDelegate;
import com.lanrotro.plantix.crop_calendar.stagelist.delegate.SowingDateItemDelegate;
import com.lanrotro.plantix.crop_calendar.stagelist.delegate.StageModelDelegate;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;

import java.util.ArrayList;
import java.util.List;

public class CCStageListAdapter extends AbsDelegationAdapter<List<CCStageListItem>> {

    private final List<CCStageListItem> items = new ArrayList<>();

    public CCStageListAdapter(StageModelDelegate.ActionListener actionListener, SowingDateItemDelegate.OnSowingDateClickListener onSowingDateClickListener) {
        setItems(items);
        delegatesManager.addDelegate(new StageModelDelegate(actionListener));
        delegatesManager.addDelegate(new SowingDateItemDelegate(onSowingDateClickListener));
        delegatesManager.addDelegate(new HeadItemDelegate());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<CCStageListItem> newItems) {
        // The diff must be computed before clear(), because it reads the old contents from items.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CCStageListItem.Diff(this.items, newItems));
        items.clear();
        items.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }
}
