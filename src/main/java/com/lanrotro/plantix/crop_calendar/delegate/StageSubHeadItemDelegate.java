/*
 * Renders the sub-header row for content type 5, showing which week is current and the date range
 * it covers. The delegate has no state and no listener; each bind builds both texts from the
 * item's week number and its start and end dates.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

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
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.StageSubHeadItem;
import com.lanrotro.plantix.util.DateUtil;

import java.util.List;

public class StageSubHeadItemDelegate extends AbsListItemAdapterDelegate<StageSubHeadItem, CropAdvisoryItem, StageSubHeadItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 5;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_current_sub_head_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(StageSubHeadItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.crop_advisory_current_sub_head_item_currentWeek)
        TextView currentWeek;
        @BindView(R.id.crop_advisory_current_sub_head_item_date)
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StageSubHeadItem item) {
            Resources res = itemView.getResources();
            // Formatting happens in two steps. The week number is first put into
            // cc_week_events_list_head, and that whole string then becomes the argument of
            // cc_week_range_current_head. For week 4, the inner text made from 4 appears inside
            // the outer wording.
            String currentWeekNumber = res.getString(R.string.cc_week_events_list_head, item.weekNumber);
            currentWeek.setText(res.getString(R.string.cc_week_range_current_head, currentWeekNumber));
            // DateUtil produces the displayed text for the range from startDate to endDate.
            date.setText(DateUtil.getFormattedRange(item.startDate, item.endDate));
        }
    }
}
