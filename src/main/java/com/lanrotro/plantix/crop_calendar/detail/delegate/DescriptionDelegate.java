/*
 * Draws a description row, which shows the item's text under a heading. The heading is the
 * category title for preventive-measure events and a generic description label for every other
 * category. ButterKnife fills the views in the ViewHolder.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;

import java.util.List;

public class DescriptionDelegate extends AbsEventDetailsItemDelegate<CCEventDescriptionModel, DescriptionDelegate.ViewHolder> {

    public DescriptionDelegate() {
        super(CCEventDetailsType.Description);
    }

    @NonNull
    @Override
    protected DescriptionDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflate(parent, R.layout.cc_event_details_description_item);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCEventDescriptionModel item, @NonNull DescriptionDelegate.ViewHolder holder, @NonNull List<Object> payloads) {
        holder.descriptionTv.setText(item.text);
        // Both branches set the title, so a recycled holder never keeps the heading from the
        // previous row.
        if(item.eventCategory == EventCategory.PreventiveMeasures) {
            holder.descriptionTitleTv.setText(EventCategory.PreventiveMeasures.title);
        } else {
            holder.descriptionTitleTv.setText(R.string.cc_event_details_description);
        }
    }


    /**
     * Its fields are package-visible because the ButterKnife binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_description_item_title)
        TextView descriptionTitleTv;
        @BindView(R.id.cc_event_details_description_item_text)
        TextView descriptionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
