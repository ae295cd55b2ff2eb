/*
 * Renders the header for a week, or a range of weeks, that has no tasks; it handles items whose
 * content type is 1. onBindViewHolder builds two strings from the item's week and toWeek numbers:
 * a week label, and an info line that is singular or plural depending on whether the two numbers
 * differ. When isCurrent is set, the label is wrapped in a current-week string.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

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
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekEmptyItem;

import java.util.List;
import java.util.Locale;

public class WeekHeadEmptyItemDelegate extends AbsListItemAdapterDelegate<WeekEmptyItem, StageWeekItem, WeekHeadEmptyItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 1;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_week_empty_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekEmptyItem headItem, @NonNull ViewHolder viewHolder,
                                    @NonNull List<Object> list) {
        Resources resources = viewHolder.week.getResources();
        CharSequence info;
        CharSequence week;
        info = getInfoSpan(headItem, resources);
        week = getWeekSpan(headItem, resources);
        viewHolder.week.setText(week);
        viewHolder.info.setText(info);
    }

    private CharSequence getInfoSpan(WeekEmptyItem headItem, Resources resources) {
        CharSequence info;
        // Differing numbers mean a range of weeks, so weeks 3 to 5 get the plural message; equal
        // numbers mean a single empty week.
        if (headItem.toWeek.weekNumber != headItem.week.weekNumber) {
            info = resources.getString(R.string.cc_empty_week_header_plural);
        } else {
            info = resources.getString(R.string.cc_week_not_tasks);
        }
        return info;
    }

    private CharSequence getWeekSpan(WeekEmptyItem headItem, Resources resources) {
        String text;
        if (headItem.toWeek.weekNumber != headItem.week.weekNumber) {
            // For a range, weeks 3 and 5 become "3 - 5", formatted with the default locale, and
            // this text fills the week-label string.
            text = resources.getString(
                    R.string.cc_stage_list_week,
                    String.format(Locale.getDefault(), "%d - %d", headItem.week.weekNumber, headItem.toWeek.weekNumber)
            );
        } else {
            int week = headItem.week.weekNumber;
            // A single week is passed as an int, so this string resource must take a number
            // argument.
            text = resources.getString(R.string.cc_week_events_list_head, week);
        }
        // The current-week wrapper is applied last, around either form of the label.
        if (headItem.isCurrent) {
            return resources.getString(R.string.cc_week_range_current_head, text);
        }
        return text;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_week_empty_item_week)
        TextView week;
        @BindView(R.id.crop_advisory_week_empty_item_info)
        TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
