/*
 * Renders list items of content type 3 as blank cells. It inflates the same layout that real
 * events use and hides every direct child of it, so the cell shows nothing. Binding is left empty
 * because the holder has no views that show item data.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;

import java.util.List;

public class WeekEventEmptyItemDelegate extends AbsListItemAdapterDelegate<CategoryWeekItem.EmptyItem, CategoryWeekItem, WeekEventEmptyItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull CategoryWeekItem item, @NonNull List<CategoryWeekItem> items, int position) {
        // Claims only items with content type 3, while WeekEventItemDelegate takes type 2 for real
        // events.
        return item.getContentType() == 3;
    }

    @NonNull
    @Override
    protected WeekEventEmptyItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ViewGroup emptyView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_event_item, parent, false);
        // Reuse the event item layout as a blank placeholder of the same size
        for (int i = 0; i < emptyView.getChildCount(); i++) {
            View v = emptyView.getChildAt(i);
            v.setVisibility(View.GONE);
        }
        return new WeekEventEmptyItemDelegate.ViewHolder(emptyView);
    }

    @Override
    protected void onBindViewHolder(@NonNull CategoryWeekItem.EmptyItem item, @NonNull WeekEventEmptyItemDelegate.ViewHolder viewHolder, @NonNull List<Object> list) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
