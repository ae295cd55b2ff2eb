/*
 * Loads the picture of a single step into the row's image view by asking Coil for the SD-sized URI
 * of the item's image. The request runs asynchronously, and the view is filled when it completes.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsStepsImageItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsStepImageItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import coil.Coil;
import coil.request.ImageRequest;

import com.lanrotro.plantix.adaptive_image.AdaptiveSize;

import java.util.List;

/**
 * Delegate for the picture of a step.
 */
public class EventDetailsStepImageItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsStepImageItem, EventDetailsStepImageItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsStepImageItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.StepImage);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsStepsImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsStepImageItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The context comes from the item view, and the target is the row's image view, so the
        // load is tied to that view. item.image must not be null, or getUri is called on null and
        // throws.
        Coil.imageLoader(holder.itemView.getContext()).enqueue(new ImageRequest.Builder(holder.itemView.getContext())
                .data(item.image.getUri(AdaptiveSize.SD))
                .target(holder.binding.eventDetailsStepsImageView)
                .build());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsStepsImageItemBinding binding;

        public ViewHolder(@NonNull EventDetailsStepsImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
