/*
 * Shows the row that stands in for a failed load and forwards a tap on it to the screen's
 * ActionListener as a retry request. The item carries no data, so binding only wires up the click.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsErrorItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsErrorItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;

import java.util.List;

/**
 * Delegate for the loading error row; a tap loads the event again.
 */
public class EventDetailsErrorItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsErrorItem, EventDetailsErrorItemDelegate.ViewHolder> {
    /**
     * Supplied by the screen. It is called from the click handler on the main thread.
     */
    public final ActionListener actionListener;

    public EventDetailsErrorItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.Error);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsErrorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsErrorItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The click listener is set again on each bind and replaces the one a recycled holder had,
        // so every tap reaches this delegate's listener.
        holder.binding.errorContainer.setOnClickListener(v -> actionListener.onRetryLoading());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsErrorItemBinding binding;

        public ViewHolder(@NonNull EventDetailsErrorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
