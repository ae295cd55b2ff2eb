package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;

import java.util.List;
import java.util.Locale;

/**
 * Shows the event's step count inside a localized sentence.
 */
public class StepCountDelegate extends AbsEventDetailsItemDelegate {

    public StepCountDelegate() {
        super(CCEventDetailsType.StepCount);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CCEventDetailsStepsCountItem model = (CCEventDetailsStepsCountItem) item;
        TextView text = ((ViewHolder) holder).text;
        // The count is formatted with the default locale before it is inserted, so its digits
        // follow that locale. For example, 12 may appear in non-Latin digits where the locale uses
        // them.
        text.setText(text.getResources().getString(R.string.cc_event_details_step_count, String.format(Locale.getDefault(), "%d", model.count)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_steps_count));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_steps_count_text)
        public TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
