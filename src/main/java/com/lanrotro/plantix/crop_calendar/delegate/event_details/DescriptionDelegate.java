package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.util.DateUtil;

import java.util.List;

/**
 * Renders the description row: an optional week header with its date range, the event text, and a
 * title shown only for preventive measures.
 */
public class DescriptionDelegate extends AbsEventDetailsItemDelegate {

    public DescriptionDelegate() {
        super(CCEventDetailsType.Description);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast assumes the adapter routes only items of the type passed to super here; any
        // other item throws ClassCastException.
        CCEventDescriptionModel model = (CCEventDescriptionModel) item;
        ((ViewHolder) holder).bind(model);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflate(parent, R.layout.cc_event_details_description_item);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_description_item_week)
        public TextView weekText;

        @BindView(R.id.cc_event_details_description_date)
        public TextView date;

        @BindView(R.id.cc_event_details_description_item_title)
        public TextView descriptionTitleTv;

        @BindView(R.id.cc_event_details_description_item_text)
        public TextView descriptionTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view's visibility is set on each bind, so a recycled holder never keeps the header
         * or title of a previous item.
         */
        public void bind(CCEventDescriptionModel model) {
            // The week header is only shown for a valid week with a known date range
            boolean hasDate = model.weekNumber >= 0
                    && model.startDate != CCEventDescriptionModel.NO_DATE
                    && model.endDate != CCEventDescriptionModel.NO_DATE;
            if (hasDate) {
                weekText.setVisibility(View.VISIBLE);
                date.setVisibility(View.VISIBLE);
                Resources resources = itemView.getResources();
                final int weekNumber;
                String weekString;
                weekNumber = model.weekNumber;
                if (model.isPreSeedling) {
                    // weekNumber is passed twice: once to choose the plural form, once to fill the
                    // placeholder.
                    weekString = resources.getQuantityString(R.plurals.cc_stage_list_pre_seedling_range_weeks, weekNumber, weekNumber);
                } else {
                    weekString = resources.getString(R.string.cc_week_events_list_head, weekNumber);
                }
                weekText.setText(weekString);

                String rangeText = DateUtil.getFormattedRange(model.startDate, model.endDate);
                // For the current week the formatted range is wrapped in a further string, not
                // replaced.
                if (model.isCurrentWeek) {
                    rangeText = resources.getString(R.string.cc_week_range_current_head, rangeText);
                }
                date.setText(rangeText);
            } else {
                weekText.setVisibility(View.GONE);
                date.setVisibility(View.GONE);
            }

            descriptionTv.setText(model.text);

            // Every other category hides the title, so only the text is shown.
            if (model.eventCategory == EventCategory.PreventiveMeasures) {
                descriptionTitleTv.setText(EventCategory.PreventiveMeasures.title);
                descriptionTitleTv.setVisibility(View.VISIBLE);
            } else {
                descriptionTitleTv.setVisibility(View.GONE);
            }
        }
    }
}
