/*
 * Shows how many steps a procedure has by formatting the item's count into a localized string
 * resource.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsStepsCountBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepCountItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import com.lanrotro.plantix.crop_advisory.R;

import java.util.List;

/**
 * Delegate for the row that tells how many steps a procedure has.
 */
public class EventDetailsStepCountItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsStepCountItem, EventDetailsStepCountItemDelegate.ViewHolder> {
    public EventDetailsStepCountItemDelegate() {
        // Needs no listener because the row is text only.
        super(EventDetailsItemType.StepsCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsStepsCountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsStepCountItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The count is turned into a String before formatting, so the resource's placeholder must
        // accept a string argument; with stepCount 4 the argument passed is "4". The resources
        // come from the item view, so the current configuration's language is used.
        holder.binding.eventDetailsStepsCountText.setText(holder.itemView.getResources().getString(
                R.string.cc_event_details_step_count, String.valueOf(item.stepCount)));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsStepsCountBinding binding;

        public ViewHolder(@NonNull EventDetailsStepsCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
