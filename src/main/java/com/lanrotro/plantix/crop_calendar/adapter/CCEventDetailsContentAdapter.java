/*
 * Renders the event detail items in a RecyclerView through AdapterDelegates, with one delegate per
 * item kind. The adapter owns one list and shares it with the base class, so the delegates and
 * getItemCount always see the same contents. updateItems replaces that list: the first fill does a
 * full refresh, and each later fill diffs against the old contents and sends only the changes.
 */
package com.lanrotro.plantix.crop_calendar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ActionListener;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.DescriptionDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.FertilizerCalcBtnDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ImageItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.NutshellDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.PathogenLearnMoreDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ProgressDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.RetryDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ShowAllTasksDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.StepCountDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.StepItemDelegate;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class CCEventDetailsContentAdapter extends AbsDelegationAdapter<List<CCEventDetailsItem>> {
    public final List<CCEventDetailsItem> items = new ArrayList<>();

    public CCEventDetailsContentAdapter(ActionListener listener) {
        // The base class reads its own items field, so pointing it at this list lets the delegates
        // see what updateItems writes.
        super.items = this.items;
        // Only the retry, pathogen, show-all-tasks and fertilizer-calculator delegates receive the
        // ActionListener.
        delegatesManager.addDelegate(new ImageItemDelegate());
        delegatesManager.addDelegate(new NutshellDelegate());
        delegatesManager.addDelegate(new PathogenLearnMoreDelegate(listener));
        delegatesManager.addDelegate(new RetryDelegate(listener));
        delegatesManager.addDelegate(new ProgressDelegate());
        delegatesManager.addDelegate(new DescriptionDelegate());
        delegatesManager.addDelegate(new StepCountDelegate());
        delegatesManager.addDelegate(new StepItemDelegate());
        delegatesManager.addDelegate(new ShowAllTasksDelegate(listener));
        delegatesManager.addDelegate(new FertilizerCalcBtnDelegate(listener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateItems(List<CCEventDetailsItem> newItems) {
        // With nothing shown yet there is nothing to diff against, so a full refresh is used.
        // After an update to an empty list, the next update takes this path again.
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            // The callback holds a reference to this same list, so the diff must be computed
            // before the clear; otherwise the old side would already be empty. calculateDiff runs
            // on the calling thread.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(items, newItems));
            items.clear();
            items.addAll(newItems);
            result.dispatchUpdatesTo(this);
        }
    }
}
