/*
 * Renders event rows of content type 6 as cards that show a category label in the category's
 * colours, the event title, and either a thumbnail or the category illustration; taps go to the
 * ActionListener. The padding sizes are read from resources when the first holder is created and
 * are shared by all holders of this delegate. Each holder remembers the last image name it loaded,
 * so rebinding the same event does not start a new image request.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.StageEventItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class StageEventItemDelegate extends AbsListItemAdapterDelegate<StageEventItem, CropAdvisoryItem, StageEventItemDelegate.ViewHolder> {

    /**
     * These horizontal padding sizes stay 0 until the first onCreateViewHolder reads them from
     * resources.
     */
    private int smallPadding;
    private int bigPadding;

    private final ActionListener onActionListener;

    public StageEventItemDelegate(ActionListener actionListener) {
        this.onActionListener = actionListener;
        smallPadding = 0;
    }

    @Override
    protected boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 6;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Resources are read again whenever either value is still 0, so a dimension that resolves
        // to 0 pixels is re-read on every create.
        if (smallPadding == 0 || bigPadding == 0) {
            smallPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            bigPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_event_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(StageEventItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_stage_event_item_image)
        ImageView image;
        @BindView(R.id.crop_advisory_stage_event_item_moreBtn)
        MaterialButton moreBtn;
        @BindView(R.id.crop_advisory_stage_event_item_type)
        TextView type;
        @BindView(R.id.crop_advisory_stage_event_item_title)
        TextView title;

        private String imageName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(StageEventItem item) {
            Context context = itemView.getContext();
            // Shifts the card toward one side. For a right-positioned item, start gets
            // smallPadding and end gets bigPadding; otherwise it is the reverse. Top and bottom
            // keep the layout's values, and relative padding makes start and end flip in
            // right-to-left layouts.
            itemView.setPaddingRelative(
                    item.isRightPosition ? smallPadding : bigPadding,
                    itemView.getPaddingTop(),
                    item.isRightPosition ? bigPadding : smallPadding,
                    itemView.getPaddingBottom()
            );

            // The event's category key selects the colours, the label text and the fallback
            // illustration used below.
            EventCategory eventCategory = EventCategory.byKey(item.event.getEventCategory());
            int color = ContextCompat.getColor(context, eventCategory.color);
            int backgroundColor = ContextCompat.getColor(context, eventCategory.backgroundColor);
            String typeName = context.getString(eventCategory.title);

            type.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            type.setTextColor(ColorStateList.valueOf(color));
            type.setText(typeName);
            type.requestLayout();

            title.setText(item.event.getTitle());
            loadImage(getImageName(item.event), eventCategory);

            // A new listener is built on every bind so that a recycled holder reports the event it
            // currently shows. The row and the more button share it.
            View.OnClickListener listener = (v) -> onActionListener.onStageEventClicked(item.event);
            itemView.setOnClickListener(listener);
            moreBtn.setOnClickListener(listener);
        }

        /**
         * Returns the name of the first attached image, or null when the event has none.
         */
        private String getImageName(CropAdvisoryEventMinimal event) {
            if (event.getEventImages().isEmpty()) {
                return null;
            }
            CropAdvisoryEventImage eventImage = event.getEventImages().get(0);
            return eventImage.getImageName();
        }

        private void loadImage(String imageName, EventCategory category) {
            // Skips reloading when the holder already shows this non-null name; for example,
            // binding an event with image "a" after "a" was loaded returns here. A null name never
            // matches, so the illustration is set again on each such bind.
            if (imageName != null && imageName.equals(this.imageName)) {
                return;
            }
            this.imageName = imageName;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both null and empty names fall back to the category illustration.
            if (imageName == null || imageName.isEmpty()) {
                image.setImageResource(category.illustration);
            } else {
                // ImageUrlProvider builds the url from the name and the argument 200. The image is
                // then rounded with a radius taken from the d_4dp dimension before Picasso places
                // it in the view.
                String url = ImageUrlProvider.getUrlFor(imageName, 200);
                Transformation transformation = new RoundedCornersTransformation(url, image.getResources().getDimensionPixelSize(R.dimen.d_4dp));
                Picasso.get()
                        .load(url)
                        .transform(transformation)
                        .into(image);
            }
        }
    }
}
