/*
 * Shows category-week rows in a RecyclerView. The constructor registers four row delegates and an
 * empty list, and updateItems swaps in a new list while telling the adapter only what changed.
 * Only the event-item delegate receives the ActionListener.
 */
package com.lanrotro.plantix.crop_calendar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.category_weeks.ActionListener;
import com.lanrotro.plantix.crop_calendar.delegate.category_weeks.WeekEventEmptyItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.category_weeks.WeekEventItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.category_weeks.WeekHeadEmptyItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.category_weeks.WeekHeadItemDelegate;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class CategoryWeeksAdapter extends AbsDelegationAdapter<List<CategoryWeekItem>> {

    public CategoryWeeksAdapter(ActionListener actionListener) {
        delegatesManager.addDelegate(new WeekEventEmptyItemDelegate());
        delegatesManager.addDelegate(new WeekEventItemDelegate(actionListener));
        delegatesManager.addDelegate(new WeekHeadEmptyItemDelegate());
        delegatesManager.addDelegate(new WeekHeadItemDelegate());
        // The list must be mutable and non-null because getItemCount reads it at once and
        // updateItems clears and refills it in place.
        setItems(new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void updateItems(List<CategoryWeekItem> items) {
        // This must run while getItems() still holds the old rows; clearing first would leave
        // nothing to compare against.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SimpleDiffCallback.Default((List) getItems(), items));
        getItems().clear();
        getItems().addAll(items);
        result.dispatchUpdatesTo(this);
    }
}
