/*
 * Keeps the crop-calendar event detail rows sorted by their type's comparator and hands them to a
 * delegate-based RecyclerView adapter, where each registered delegate draws the rows of one type.
 * While the list is empty, an update fills it and redraws everything at once. Later updates, and
 * single-item changes through replaceOrAdd, are diffed against the current rows so only the
 * changed positions are notified. The adapter and its delegates read the same list instance, which
 * is only ever cleared and refilled, never reassigned.
 */
package com.lanrotro.plantix.crop_calendar.detail.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.detail.delegate.DescriptionDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.ImageItemDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.NutshellDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.PathogenLearnMoreDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.SimilarPathogensDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.StepCountDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.StepItemDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.StepsButtonDelegate;
import com.lanrotro.plantix.crop_calendar.detail.delegate.VideoLinksDelegate;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCEventDetailsContentAdapter extends AbsDelegationAdapter<List<CCEventDetailsItem>> {

    /**
     * The single backing list; setItems registers this exact instance, so swapping it for a new
     * list would leave the delegates reading stale data.
     */
    private final List<CCEventDetailsItem> items = new ArrayList<>();

    {
        // Runs before the constructor body, so the adapter already has a non-null item list when
        // the delegates are added.
        setItems(items);

        delegatesManager.addDelegate(new ImageItemDelegate());
        delegatesManager.addDelegate(new NutshellDelegate());
        delegatesManager.addDelegate(new PathogenLearnMoreDelegate());
        delegatesManager.addDelegate(new SimilarPathogensDelegate());
        delegatesManager.addDelegate(new VideoLinksDelegate());
        delegatesManager.addDelegate(new DescriptionDelegate());
        delegatesManager.addDelegate(new StepCountDelegate());
        delegatesManager.addDelegate(new StepsButtonDelegate());
        delegatesManager.addDelegate(new StepItemDelegate());
    }

    public CCEventDetailsContentAdapter() {
    }

    public void updateItems(List<CCEventDetailsItem> newItems) {
        if (items.isEmpty()) {
            items.addAll(newItems);
            // Sorts by type rather than by arrival order, so the screen layout does not depend on
            // the order in which the caller supplies the sections.
            Collections.sort(items, (c1, c2) -> CCEventDetailsType.COMPARATOR.compare(c1.getType(), c2.getType()));
            notifyDataSetChanged();
        } else {
            // Once rows are showing, a full list is treated as a change set, so unchanged rows
            // keep their views.
            dispatchChanges(newItems);
        }
    }

    private void dispatchChanges(List<CCEventDetailsItem> newItems) {
        // Sorts the caller's list in place so it has the same type order as the current rows;
        // otherwise DiffUtil would report spurious moves.
        Collections.sort(newItems, (c1, c2) -> CCEventDetailsType.COMPARATOR.compare(c1.getType(), c2.getType()));
        // The diff must be computed while items still holds the old rows; clearing first would
        // make every row look inserted.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CCEventDetailsItem.Diff(items, newItems));
        items.clear();
        items.addAll(newItems);
        // Notifies only after the contents are swapped, so the delegates bind against the new
        // rows.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Works on a copy so that dispatchChanges can diff the old rows against the new ones. Whether
     * an item replaces an existing row depends on CCEventDetailsItem.equals. An appended item is
     * moved to its type's position by the sort in dispatchChanges. This path always diffs, even
     * when the list is empty.
     */
    public void replaceOrAdd(CCEventDetailsItem item) {
        List<CCEventDetailsItem> newItems = new ArrayList<>(items);
        int index = newItems.indexOf(item);
        if(index >= 0) {
            newItems.set(index, item);
        } else {
            newItems.add(item);
        }
        dispatchChanges(newItems);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
