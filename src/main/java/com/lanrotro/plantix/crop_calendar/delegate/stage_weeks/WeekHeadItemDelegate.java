/*
 * Renders the week header row of the stage-weeks list as one delegate of a RecyclerView adapter.
 * isForViewType claims items whose content type is 0. onCreateViewHolder inflates the header
 * layout, and onBindViewHolder fills the week label and the date range from a WeekHeadItem. The
 * ViewHolder has its two text views bound by annotation when it is constructed.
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
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekHeadItem;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.DateUtil;

import java.util.List;

public class WeekHeadItemDelegate extends AbsListItemAdapterDelegate<WeekHeadItem, StageWeekItem, WeekHeadItemDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        // WeekHeadItem in the stage_weeks model returns 0 from getContentType, so this delegate
        // handles exactly those rows, and the typed bind relies on that match.
        return item.getContentType() == 0;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The view is inflated with attachToRoot false because the RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_week_head_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekHeadItem holderItem, @NonNull ViewHolder vh, @NonNull List<Object> payloads) {
        Resources resources = vh.week.getResources();
        AdvisoryWeek week = holderItem.week;
        String weekText;
        // Pre-seedling weeks use a plural resource with weekNumber as both the quantity and the
        // format argument, so weekNumber 3 selects the plural form for 3 and inserts 3. Every
        // other stage uses the plain week heading.
        if(CropStage.PreSeedling.isEqualKey(week.cropStage)) {
            weekText = resources.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, week.weekNumber, week.weekNumber);
        } else {
            weekText = resources.getString(R.string.cc_week_events_list_head, week.weekNumber);
        }
        // A current week wraps the label already built in a further string and takes the accent
        // color. The else branch resets the color because holders are reused and would otherwise
        // keep the accent from an earlier current row.
        if(holderItem.isCurrent) {
            weekText = resources.getString(R.string.cc_week_range_current_head, weekText);
            vh.week.setTextColor(ColorHelper.getColor(vh.week.getContext(), R.color.colorSecondaryAccent));
        } else {
            vh.week.setTextColor(ColorHelper.getColor(vh.week.getContext(), R.color.selector_black));
        }
        vh.week.setText(weekText);
        vh.weekRange.setText(DateUtil.getFormattedRange(holderItem.startDate, holderItem.endDate));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.crop_advisory_week_head_item_week)
        TextView week;

        @BindView(R.id.crop_advisory_week_head_item_range)
        TextView weekRange;

        /**
         * ButterKnife.bind assigns week and weekRange here, so both stay null until this
         * constructor has run.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
