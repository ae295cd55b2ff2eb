/*
 * Renders header rows for weeks without events (content type 1). Such an item covers either one
 * week or a span from week to toWeek. onBindViewHolder builds two texts from resources: a heading
 * with the week number or range, wrapped in the current-week template when the item is current,
 * and an info line whose wording depends on whether one week or several are covered.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.WeekEmptyItem;

import java.util.List;
import java.util.Locale;

public class WeekHeadEmptyItemDelegate extends AbsListItemAdapterDelegate<WeekEmptyItem, CategoryWeekItem, WeekHeadEmptyItemDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull CategoryWeekItem item, @NonNull List<CategoryWeekItem> items, int position) {
        return item.getContentType() == 1;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crop_advisory_week_empty_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekEmptyItem item, @NonNull ViewHolder holder, @NonNull List<Object> list) {
        // Resources come from the holder's view, since the delegate keeps no Context.
        Resources res = holder.week.getResources();
        CharSequence info = getInfoSpan(item, res);
        CharSequence week = getWeekSpan(item, res);

        holder.week.setText(week);
        holder.info.setText(info);
    }

    private CharSequence getInfoSpan(@NonNull WeekEmptyItem item, @NonNull Resources res) {
        int textRes;
        // Spans with differing week numbers get the plural text; a single week, where both numbers
        // match, gets the no-tasks text.
        if (item.toWeek.weekNumber != item.week.weekNumber) {
            textRes = R.string.cc_empty_week_header_plural;
        } else {
            textRes = R.string.cc_week_not_tasks;
        }
        return res.getString(textRes);
    }

    private CharSequence getWeekSpan(@NonNull WeekEmptyItem item, @NonNull Resources res) {
        int textRes;
        Object[] args;
        String weekNumber;

        // Example: week 3 with toWeek 5 formats "3 - 5" in the default locale and passes it as one
        // string argument; week 4 alone passes the int 4 to the single-week heading.
        if (item.toWeek.weekNumber != item.week.weekNumber) {
            textRes = R.string.cc_stage_list_week;
            weekNumber = String.format(Locale.getDefault(), "%d - %d", item.week.weekNumber, item.toWeek.weekNumber);
            args = new Object[]{weekNumber};
        } else {
            textRes = R.string.cc_week_events_list_head;
            args = new Object[]{item.week.weekNumber};
        }

        CharSequence week = res.getString(textRes, args);

        if (item.isCurrent) {
            // The finished week text becomes the argument of the current-week template.
            week = res.getString(R.string.cc_week_range_current_head, week);
        }
        return week;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_week_empty_item_week)
        TextView week;
        @BindView(R.id.crop_advisory_week_empty_item_info)
        TextView info;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
