/*
 * Draws the image row of an event. The image view gets the event id as its transition name. With a
 * photo, it loads a 16:9 crop sized to the screen width and opens the photo full screen on tap.
 * Without a photo, it shows the category's illustration and is not clickable.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageItemDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsImageItem, ImageItemDelegate.ViewHolder> {

    public ImageItemDelegate() {
        super(CCEventDetailsType.Images);
    }

    @NonNull
    @Override
    protected ImageItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = super.inflate(parent, R.layout.cc_event_details_image_item);
        return new ViewHolder(itemView);
    }



    @Override
    protected void onBindViewHolder(@NonNull CCEventDetailsImageItem item, @NonNull ImageItemDelegate.ViewHolder holder, @NonNull List<Object> payloads) {
        // Keys the shared-element transition name to the event id, so each event's image has a
        // distinct name.
        ViewCompat.setTransitionName(holder.imageView, String.valueOf(item.eventId));
        holder.bind(item.eventImage, item.category);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cc_event_details_image_item_image)
        AppCompatImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CropCycleEventImage eventImage, EventCategory category) {
            // Uses the full display width, so the row is sized for a full-width image. The height
            // is derived from it by PhoneDisplayUtils using the 16:9 constant.
            int width = imageView.getResources().getDisplayMetrics().widthPixels;
            int height = PhoneDisplayUtils.getAspectHeight(width, PhoneDisplayUtils.ASPECT_16_9);

            // Cancels a pending Picasso request for this view, then shows the category
            // illustration and removes the click handler. A recycled holder may still carry both
            // from an earlier photo row.
            if(eventImage == null) {
                Picasso.get().cancelRequest(imageView);
                imageView.setImageResource(category.illustration);
                imageView.setOnClickListener(null);
            } else {
                // Requests a URL sized to the width, then resizes and center-crops it into the
                // exact 16:9 box.
                PicassoWrapper.get().load(ImageUrlProvider.getUrlFor(eventImage.getImageName(), width))
                        .resize(width, height)
                        .centerCrop()
                        .into(imageView);
                imageView.setOnClickListener(v -> {
                    // Computes the full-screen URL at tap time from the current display width, and
                    // starts the viewer with this one image, an empty title string and the photo's
                    // caption.
                    String imageUrlFullScreen = ImageUrlProvider.getUrlFor(eventImage.getImageName(), imageView.getResources().getDisplayMetrics().widthPixels);
                    FullscreenImageActivity.IntentBuilder imagesBuilder = new FullscreenImageActivity.IntentBuilder();
                    imagesBuilder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(Uri.parse(imageUrlFullScreen), "", eventImage.getCaption()));
                    imagesBuilder.start(imageView.getContext());
                });
            }
        }
    }
}
