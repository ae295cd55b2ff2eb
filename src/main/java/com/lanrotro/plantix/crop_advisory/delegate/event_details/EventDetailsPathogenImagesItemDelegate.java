/*
 * Binds the preventive measure's picture row. The crop icon comes from CropPresentation for the
 * item's crop, and the pager container is rebuilt on each bind with one new ImageView per image
 * URL. Each ImageView is filled by its own asynchronous Coil request at SD size.
 */
package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.databinding.EventDetailsPreventiveImagesItemBinding;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsPathogenImagesItem;
import com.lanrotro.plantix.crop_advisory.model.event_details.EventDetailsItemType;
import coil.Coil;
import coil.request.ImageRequest;

import android.widget.ImageView;
import com.lanrotro.plantix.adaptive_image.AdaptiveSize;
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.crop_ui.CropPresentation;

import java.util.List;

/**
 * Delegate for the pictures of a preventive measure.
 */
public class EventDetailsPathogenImagesItemDelegate extends AbsEventDetailsItemDelegate<EventDetailsPathogenImagesItem, EventDetailsPathogenImagesItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public EventDetailsPathogenImagesItemDelegate(@NonNull ActionListener actionListener) {
        super(EventDetailsItemType.PreventiveImages);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(EventDetailsPreventiveImagesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventDetailsPathogenImagesItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // CropPresentation.get maps the crop to its drawable. The icon is replaced on each bind,
        // so a recycled holder shows the new crop.
        holder.binding.eventDetailsPreventiveImagesItemCrop.setImageResource(CropPresentation.get(item.crop).getDrawableRes());
        // Clearing first is needed because the holder may be recycled from another row. Without
        // it, the old pictures would stay and the new ones would be appended after them, so 2 old
        // images plus 3 new ones would give 5 pages.
        holder.binding.eventDetailsPreventiveImagesItemImagePager.removeAllViews();
        // An empty images list leaves the pager with no children.
        for (AdaptiveUrl image : item.images) {
            ImageView imageView = new ImageView(holder.itemView.getContext());
            // adjustViewBounds lets each ImageView size itself to keep the aspect ratio of the
            // loaded picture.
            imageView.setAdjustViewBounds(true);
            holder.binding.eventDetailsPreventiveImagesItemImagePager.addView(imageView);
            Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext())
                    .data(image.getUri(AdaptiveSize.SD))
                    .target(imageView)
                    .build());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final EventDetailsPreventiveImagesItemBinding binding;

        public ViewHolder(@NonNull EventDetailsPreventiveImagesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
