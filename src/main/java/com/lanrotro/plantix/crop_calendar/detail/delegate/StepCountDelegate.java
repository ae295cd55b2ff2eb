/*
 * Renders the StepCount row of the event details list: one text view showing the model's count,
 * formatted through a string resource.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;

import java.util.List;

public class StepCountDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsStepsCountItem, StepCountDelegate.ViewHolder> {

    public StepCountDelegate() {
        super(CCEventDetailsType.StepCount);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_steps_count));
    }

    @Override
    protected void onBindViewHolder(CCEventDetailsStepsCountItem item, ViewHolder holder, List<Object> payloads) {
        // The count is converted to a string and inserted into the cc_event_details_step_count
        // template. For example, a count of 3 is passed as "3" for its placeholder.
        String stepCount = String.valueOf(item.count);
        holder.text.setText(holder.text.getResources().getString(R.string.cc_event_details_step_count, stepCount));
    }

    /**
     * Inner, non-static holder whose single text field is filled by its view binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_steps_count_text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
