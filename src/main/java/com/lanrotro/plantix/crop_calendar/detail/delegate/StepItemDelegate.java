/*
 * Renders one numbered step of an event: a heading with the step number, the step text, and a
 * picture that opens full screen when tapped. The picture is fetched by a URL sized to the display
 * width and center-cropped into a 16:9 box. The size of that box is cached on the delegate.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsType;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.List;

public class StepItemDelegate extends AbsEventDetailsItemDelegate<CCEventDetailsStepItem, StepItemDelegate.ViewHolder> {

    /**
     * Target size for step images, shared by every holder this delegate binds. Both stay 0 until
     * the first bind computes them.
     */
    private int width;
    private int height;


    public StepItemDelegate() {
        super(CCEventDetailsType.StepItem);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(parent, R.layout.cc_event_details_steps_item));
    }

    @Override
    protected void onBindViewHolder(CCEventDetailsStepItem item, ViewHolder holder, List<Object> payloads) {
        final int widthPixels = holder.itemView.getResources().getDisplayMetrics().widthPixels;
        holder.stepHead.setText(holder.stepHead.getResources().getString(R.string.cc_event_details_step_item_head, String.valueOf(item.stepNumber)));
        holder.textTv.setText(item.text);
        // The image name becomes a URL for an image sized to the display width in pixels. The same
        // URL is reused for the full-screen view.
        final String urlFor = ImageUrlProvider.getUrlFor(item.imageName, widthPixels);
        // Computed only while either value is 0. width becomes the display width and height its
        // 16:9 counterpart from getAspectHeight, so later binds skip this step.
        if (height == 0 || width == 0) {
            width = holder.image.getResources().getDisplayMetrics().widthPixels;
            height = PhoneDisplayUtils.getAspectHeight(width, PhoneDisplayUtils.ASPECT_16_9);
        }
        PicassoWrapper.get()
                .load(urlFor)
                .centerCrop()
                .resize(width, height)
                .into(holder.image);

        // The listener captures this bind's URL and text. It is replaced on each bind, so a
        // recycled row opens the step it now shows.
        holder.image.setOnClickListener(view -> {
            FullscreenImageActivity.IntentBuilder builder = new FullscreenImageActivity.IntentBuilder();
            builder.images.add(new FullscreenImageActivity.IntentBuilder.ImageBundle(Uri.parse(urlFor), "", item.text));
            builder.start(view.getContext());
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_steps_item_head)
        TextView stepHead;
        @BindView(R.id.cc_event_details_steps_item_image)
        ImageView image;
        @BindView(R.id.cc_event_details_steps_item_text)
        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
