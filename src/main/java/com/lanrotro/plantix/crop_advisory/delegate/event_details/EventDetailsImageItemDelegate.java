/*
 * Fills the event's picture row. The view first gets the category's background, then either the
 * category illustration when the event has no image, or an SD-sized image that Coil loads into the
 * same view asynchronously. The holder keeps the pending Coil request, so a later bind without an
 * image can cancel it before the illustration is set.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsImageItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsImageItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import coil.Coil;
import coil.request.Disposable;
import coil.request.ImageRequest;

import com.lanrotro.plantix.adaptive_image.AdaptiveSize;

import java.util.List;

/**
 * Delegate for the event's picture; without one the category illustration shows.
 */
public class EventDetailsImageItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsImageItem, EventDetailsImageItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsImageItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.Images);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsImageItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The background is set before either branch, so it shows behind a transparent
        // illustration or while the remote image is still loading.
        holder.binding.eventDetailsImageImageView.setBackgroundResource(item.categoryPresenter.getBgColor());
        if (item.eventImage == null) {
            // Disposing is needed because a request still running for an earlier row would
            // otherwise finish later and paint that row's picture over the illustration.
            if (holder.imageRequest != null) {
                holder.imageRequest.dispose();
                holder.imageRequest = null;
            }
            holder.binding.eventDetailsImageImageView.setImageResource(item.categoryPresenter.getIllustrationResId());
        } else {
            // The Disposable is kept so that the null branch on a later bind can cancel this load.
            holder.imageRequest = Coil.imageLoader(holder.itemView.getContext()).enqueue(new ImageRequest.Builder(holder.itemView.getContext())
                    .data(item.eventImage.getUri(AdaptiveSize.SD))
                    .target(holder.binding.eventDetailsImageImageView)
                    .build());
        }
        // The content description is set on both paths, so accessibility services read the caption
        // whether a photo or the illustration shows; a null caption clears it.
        holder.binding.eventDetailsImageImageView.setContentDescription(item.caption);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsImageItemBinding binding;
        Disposable imageRequest;

        public ViewHolder(@NonNull EventDetailsImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
