/*
 * Binds the pathogen learn-more row of the event details list. It inflates the learn-more layout
 * into a holder that keeps the button as a plain View. On each bind it enables that button and
 * sends clicks to the listener with the item's pathogen id and preview image. The
 * PathogenLearnMore type is passed to the base class constructor.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsLearnMoreBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsPathogenLearnMoreItem;

import java.util.List;

public class EventDetailsLearnMoreItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsPathogenLearnMoreItem, EventDetailsLearnMoreItemDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public EventDetailsLearnMoreItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.PathogenLearnMore);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        EventDetailsLearnMoreBinding binding = EventDetailsLearnMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EventDetailsLearnMoreItemDelegate.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsPathogenLearnMoreItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Enabled on every bind, whatever state the recycled view held before.
        holder.button.setEnabled(true);
        // The lambda captures this item, so a click uses the pathogen id and preview image of the
        // current binding; payloads are not consulted.
        holder.button.setOnClickListener(v -> actionListener.openPathogenDetails(item.pathogenId, item.previewImage));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View button;

        public ViewHolder(@NonNull EventDetailsLearnMoreBinding learnMoreBinding) {
            super(learnMoreBinding.getRoot());
            button = learnMoreBinding.eventDetailsLearnMoreBtn;
        }
    }
}
