/*
 * Shows a placeholder row for items whose content type is 3. It reuses the event-row layout but
 * hides every child view, so only the root view with its own padding and background remains.
 * Binding does nothing because the placeholder carries no data.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;

import java.util.List;

public class WeekEventEmptyItemDelegate extends AbsListItemAdapterDelegate<StageWeekItem.EmptyItem, StageWeekItem, WeekEventEmptyItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 3;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast needs the event layout's root to be a ViewGroup; otherwise creation throws
        // ClassCastException.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_advisory_event_item, parent, false);

        // Children are hidden once, at creation. Since bind never touches them, they stay hidden
        // when the holder is recycled.
        for (int i = 0; i < itemView.getChildCount(); i++) {
            itemView.getChildAt(i).setVisibility(View.GONE);
        }

        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull StageWeekItem.EmptyItem eventItem, @NonNull ViewHolder viewHolder,
                                    @NonNull List<Object> list) {
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
