/*
 * Shows the header above the pathogen section of the stage-week list. It claims items whose
 * content type is 4, inflates the shared head-item layout, and writes a fixed string resource into
 * the title. The header item's fields are never read, so every such row shows the same text.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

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

import java.util.List;

public class PathogenHeadItemDelegate extends AbsListItemAdapterDelegate<StageWeekItem.PathogenHeadItem, StageWeekItem, PathogenHeadItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 4;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_head_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull StageWeekItem.PathogenHeadItem headItem, @NonNull ViewHolder viewHolder,
                                    @NonNull List<Object> list) {
        // The title is set on each bind from a constant resource, so a recycled holder always
        // shows the same title.
        viewHolder.title.setText(R.string.cc_week_diseases);
    }


    /**
     * Its only field is filled by ButterKnife in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_category_head_item_title)
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
