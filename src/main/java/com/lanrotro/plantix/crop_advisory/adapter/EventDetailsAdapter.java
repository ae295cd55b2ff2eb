/*
 * Feeds the event details RecyclerView from one mutable list of EventDetailsItem rows and hands
 * each row to the delegate registered for its kind. Callers push a whole new list through
 * updateItems. When the current list is empty, everything is redrawn; otherwise the new rows are
 * diffed against the current ones, so only changed positions are notified. The public field, the
 * base class's items and getItemCount all use the same list object, and that list is the only
 * state the adapter keeps.
 */
package com.lanrotro.plantix.crop_advisory.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.ActionListener;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsCalculatorItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsDescriptionItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsErrorItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsImageItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsLearnMoreItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsNutshellItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsPathogenImagesItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsProgressItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsStepCountItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsStepImageItemDelegate;
import com.lanrotro.plantix.crop_advisory.delegate.event_details.EventDetailsStepItemDelegate;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItem;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class EventDetailsAdapter extends AbsDelegationAdapter<List<EventDetailsItem>> {
    /**
     * The reference is final and only its contents change, which updateItems replaces; code that
     * edits this public list directly skips the change notifications.
     */
    public final List<EventDetailsItem> items = new ArrayList<>();

    public EventDetailsAdapter(@NonNull ActionListener actionListener) {
        // Registers this same list with the base class while it is still empty, so later in-place
        // changes are seen without calling setItems again.
        setItems(items);
        // Each delegate renders one kind of row. All of them except the progress and step count
        // delegates get actionListener, so those two have no way to report user actions.
        delegatesManager.addDelegate(new EventDetailsImageItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsNutshellItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsLearnMoreItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsProgressItemDelegate());
        delegatesManager.addDelegate(new EventDetailsPathogenImagesItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsDescriptionItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsStepCountItemDelegate());
        delegatesManager.addDelegate(new EventDetailsStepImageItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsStepItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsCalculatorItemDelegate(actionListener));
        delegatesManager.addDelegate(new EventDetailsErrorItemDelegate(actionListener));
    }

    public void updateItems(final List<EventDetailsItem> items) {
        // An empty current list, as on the first load or after a load of zero rows, takes the full
        // redraw. For example, 0 current rows and 5 new rows adds all five and calls
        // notifyDataSetChanged, while 5 current rows and 6 new rows goes through the diff.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            // Going from 5 rows to 0 also takes this path, so the diff reports the removals and
            // the next load is a full redraw again.
            dispatchChanges(items);
        }
    }

    private void dispatchChanges(final List<EventDetailsItem> items) {
        // The diff is computed while this.items still holds the old rows; clearing the list first
        // would compare the new rows against nothing.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new PayloadDiffCallback.Default(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        // Dispatch runs only after the contents are replaced, so the positions the RecyclerView
        // rebinds read the new rows; calculateDiff runs on the calling thread.
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
