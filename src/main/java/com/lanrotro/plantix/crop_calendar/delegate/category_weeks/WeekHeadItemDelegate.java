/*
 * Renders the header row of a week that has events (content type 0): a week title and the week's
 * start-to-end date range. Pre-seedling weeks use a plural string chosen by the week number, and
 * other weeks use the regular week heading. For the current week the title is wrapped in the
 * current-week template and colored with the secondary accent; other weeks get the default color.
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
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.WeekHeadItem;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.DateUtil;

import java.util.List;

public class WeekHeadItemDelegate extends AbsListItemAdapterDelegate<WeekHeadItem, CategoryWeekItem, WeekHeadItemDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull CategoryWeekItem item, @NonNull List<CategoryWeekItem> items, int position) {
        return item.getContentType() == 0;
    }

    @NonNull
    @Override
    protected WeekHeadItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crop_advisory_week_head_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekHeadItem item, @NonNull ViewHolder holder, @NonNull List<Object> list) {
        // Resources come from the holder's view, since the delegate keeps no Context.
        Resources res = holder.week.getResources();

        String week;
        AdvisoryWeek baseWeek = item.week;
        if (CropStage.PreSeedling.isEqualKey(baseWeek.cropStage)) {
            // The week number serves as both plural quantity and format argument, so week 3
            // selects the plural form for 3 and prints 3.
            week = res.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, baseWeek.weekNumber, baseWeek.weekNumber);
        } else {
            week = res.getString(R.string.cc_week_events_list_head, baseWeek.weekNumber);
        }

        if (item.isCurrent) {
            week = res.getString(R.string.cc_week_range_current_head, week);
            // Both branches set a color because holders are reused; without the else branch a
            // recycled holder would keep the accent color of an earlier current week.
            holder.week.setTextColor(ColorHelper.getColor(holder.week.getContext(), R.color.colorSecondaryAccent));
        } else {
            holder.week.setTextColor(ColorHelper.getColor(holder.week.getContext(), R.color.selector_black));
        }

        holder.week.setText(week);
        // The range text is built by DateUtil from the item's start and end dates.
        holder.weekRange.setText(DateUtil.getFormattedRange(item.startDate, item.endDate));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_week_head_item_week)
        TextView week;
        @BindView(R.id.crop_advisory_week_head_item_range)
        TextView weekRange;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
