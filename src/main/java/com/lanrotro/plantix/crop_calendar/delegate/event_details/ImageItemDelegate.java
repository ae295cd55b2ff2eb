package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the event image, or the category illustration when no image URI is available. Tapping a
 * real image opens it fullscreen.
 */
public class ImageItemDelegate extends AbsEventDetailsItemDelegate {

    public ImageItemDelegate() {
        super(CCEventDetailsType.Images);
    }


    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        CCEventDetailsImageItem model = (CCEventDetailsImageItem) item;
        ViewHolder vh = ((ViewHolder) holder);

        // The event id serves as the transition name, so items with the same id get the same name.
        ViewCompat.setTransitionName(vh.imageView, String.valueOf(model.eventId));
        CropAdvisoryEventImage eventImage = model.eventImage;
        EventCategory eventCategory = model.category;
        Uri imageUri = null;
        if (eventImage != null) {
            // The full screen width in pixels is passed along with the image name when the URI is
            // built.
            int screenWidth = vh.imageView.getResources().getDisplayMetrics().widthPixels;
            imageUri = FcmExecutors.createUri(eventImage.getImageName(), screenWidth);
        }
        // A null URI, whether the image is missing or createUri returns null, falls back to the
        // illustration.
        if (imageUri != null) {
            vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get().load(imageUri).into(vh.imageView, null);
            final Uri finalImageUri = imageUri;
            // eventImage is non-null inside this branch, because imageUri is only set when
            // eventImage exists.
            vh.imageView.setOnClickListener((v) -> {
                FullscreenImageActivity.IntentBuilder builder = new FullscreenImageActivity.IntentBuilder();
                builder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(finalImageUri, "", eventImage.getCaption()));
                builder.start(vh.imageView.getContext());
            });
        } else {
            Picasso.get().cancelRequest(vh.imageView);
            vh.imageView.setImageResource(eventCategory.illustration);
            // Clearing the listener keeps a recycled holder from opening an image that belongs to
            // a previous item.
            vh.imageView.setOnClickListener(null);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_image_item));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_image_item_image)
        public AppCompatImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
