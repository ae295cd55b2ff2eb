/*
 * Supplies the loading row shown while the event is fetched. It inflates the progress layout and
 * binds nothing, because the row's look does not depend on any item data.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.CropAdvisoryProgressItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsProgressItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;

import java.util.List;

/**
 * Delegate for the loading row.
 */
public class EventDetailsProgressItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsProgressItem, EventDetailsProgressItemDelegate.ViewHolder> {
    public EventDetailsProgressItemDelegate() {
        // Takes no listener because the row offers no action, and it claims only rows of type
        // Progress.
        super(EventDetailsItemType.Progress);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated without attaching, which leaves RecyclerView to add the view when it lays out
        // the row.
        return new ViewHolder(CropAdvisoryProgressItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsProgressItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Nothing to bind: the row only shows progress.
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CropAdvisoryProgressItemBinding binding;

        public ViewHolder(@NonNull CropAdvisoryProgressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
