/*
 * Binds one numbered step: the number alone goes into the head view, a formatted title built from
 * the same number goes into the title view, and the step's text goes below.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsStepsItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import com.lanrotro.plantix.crop_advisory.R;

import java.util.List;

/**
 * Delegate for a numbered step of a procedure.
 */
public class EventDetailsStepItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsStepItem, EventDetailsStepItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsStepItemDelegate(@NonNull ActionListener actionListener) {
        // Claims rows of type Steps only, apart from the StepsCount and StepImage rows.
        super(EventDetailsItemType.Steps);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsStepsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsStepItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // String.valueOf is needed because setText with a bare int is read as a string resource
        // id, so step 3 would look up resource 3 and fail.
        holder.binding.eventDetailsStepsHead.setText(String.valueOf(item.stepNumber));
        // The title comes from a string resource with the number as its argument; step 3 passes
        // "3". It is resolved through the item view's resources.
        holder.binding.eventDetailsStepsTitle.setText(holder.itemView.getResources().getString(
                R.string.cc_event_details_step_item_head, String.valueOf(item.stepNumber)));
        holder.binding.eventDetailsStepsText.setText(item.text);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsStepsItemBinding binding;

        public ViewHolder(@NonNull EventDetailsStepsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
