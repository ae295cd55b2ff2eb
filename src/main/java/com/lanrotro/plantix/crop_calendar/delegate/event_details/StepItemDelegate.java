/*
 * Renders one numbered step of an event's details into a recycler row: a formatted "step N"
 * heading, the step text, and an image that Picasso loads and centre-crops into a 16:9 box at
 * display width. Tapping the image opens a fullscreen viewer with that image and the step text.
 * The width and height fields belong to the delegate, not the holder, so they are worked out on
 * the first bind and reused for every row after it. Holders get their views through ButterKnife
 * binding when they are created.
 */
package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Locale;

public class StepItemDelegate extends AbsEventDetailsItemDelegate {

    /**
     * Zero until the first bind; together with height it caches the target image size shared by
     * every row.
     */
    public int width;
    public int height;

    public StepItemDelegate() {
        super(CCEventDetailsType.StepItem);
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CCEventDetailsStepItem item = (CCEventDetailsStepItem) model;
        ViewHolder viewHolder = (ViewHolder) holder;
        final Resources resources = viewHolder.stepHead.getResources();
        int displayWidth = resources.getDisplayMetrics().widthPixels;

        // Formats the number with the default locale, so digits follow the user's locale settings.
        String stepNoText = String.format(Locale.getDefault(), "%d", item.stepNumber);
        viewHolder.stepHead.setText(resources.getString(R.string.cc_event_details_step_item_head, stepNoText));
        viewHolder.textTv.setText(item.text);
        // The Uri is kept final so the click listener below opens exactly the image loaded for
        // this bind.
        final Uri uri = FcmExecutors.createUri(item.imageName, displayWidth);
        // Image size is computed once and reused for all steps (16:9 at full display width).
        if (height == 0 || width == 0) {
            width = viewHolder.image.getResources().getDisplayMetrics().widthPixels;
            height = PhoneDisplayUtils.getAspectHeight(width, PhoneDisplayUtils.ASPECT_16_9);
        }
        // centerCrop needs a resize target, so the cached width and height set the box and any
        // overflow of the image is cropped.
        final RequestCreator requestCreator = Picasso.get()
                .load(uri)
                .centerCrop()
                .resize(width, height);
        // A null callback means nothing is notified when loading succeeds or fails.
        requestCreator.into(viewHolder.image, null);
        // A new listener replaces the one from the row's previous item, so a recycled view opens
        // the current step's image and text.
        viewHolder.image.setOnClickListener((v) -> {
            FullscreenImageActivity.IntentBuilder builder = new FullscreenImageActivity.IntentBuilder();
            builder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(uri, "", item.text));
            builder.start(v.getContext());
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflate(parent, R.layout.cc_event_details_steps_item);
        return new ViewHolder(itemView);
    }

    /**
     * The field names must match the generated binding class, which assigns these three views by
     * id and nulls them on unbind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_steps_item_head)
        public TextView stepHead;
        @BindView(R.id.cc_event_details_steps_item_image)
        public ImageView image;
        @BindView(R.id.cc_event_details_steps_item_text)
        public TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor looks the views up once per holder rather than on every
            // bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
