/*
 * Renders real crop advisory events (content type 2) as cards placed on the left or right side.
 * Each card gets mirrored horizontal padding for its side, shows the event title and either the
 * first event image loaded with Picasso or its category's illustration, and forwards taps to the
 * ActionListener given to the constructor. The two padding sizes are read from resources on the
 * first onCreateViewHolder call and then shared by every holder of this delegate.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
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
import com.lanrotro.plantix.crop_calendar.model.category_weeks.CategoryWeekItem;
import com.lanrotro.plantix.crop_calendar.model.category_weeks.WeekEventItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeekEventItemDelegate extends AbsListItemAdapterDelegate<WeekEventItem, CategoryWeekItem, WeekEventItemDelegate.ViewHolder> {
    /**
     * Pixel paddings stay 0 until onCreateViewHolder loads them, and bind reads them, so holders
     * must come from onCreateViewHolder.
     */
    private int smallPadding = 0;
    private int bigPadding;

    private final ActionListener onActionListener;

    public WeekEventItemDelegate(final ActionListener onActionListener) {
        super();
        this.onActionListener = onActionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull CategoryWeekItem item, @NonNull List<CategoryWeekItem> items, int position) {
        return item.getContentType() == 2;
    }

    @NonNull
    @Override
    protected WeekEventItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The delegate has no Context of its own, so the dimensions are resolved from the first
        // parent view; the zero check limits the lookup to that first call.
        if (smallPadding == 0 || bigPadding == 0) {
            smallPadding = viewGroup.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            bigPadding = viewGroup.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crop_advisory_event_item, viewGroup, false);
        return new WeekEventItemDelegate.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekEventItem item, @NonNull WeekEventItemDelegate.ViewHolder viewHolder, @NonNull List<Object> list) {
        viewHolder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Image name last requested for this holder, compared on each bind so a recycled holder
         * showing the same image does not reload it.
         */
        private String imageName;

        @BindView(R.id.crop_advisory_stage_event_item_image)
        ImageView image;
        @BindView(R.id.crop_advisory_stage_event_item_moreBtn)
        MaterialButton moreBtn;
        @BindView(R.id.crop_advisory_stage_event_item_type)
        TextView type;
        @BindView(R.id.crop_advisory_stage_event_item_title)
        TextView title;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The type label is hidden for every event card and is never shown again in this
            // class.
            type.setVisibility(View.GONE);
        }

        private void bind(final WeekEventItem item) {
            // The inner edge gets the small padding and the outer edge the big one: a right-side
            // item gets start d_8dp and end d_16dp, and a left-side item the reverse.
            itemView.setPaddingRelative(item.isRightPosition ? smallPadding : bigPadding, itemView.getPaddingTop(), item.isRightPosition ? bigPadding : smallPadding, itemView.getPaddingBottom());
            title.setText(item.event.getTitle());

            // The category is used only for the fallback illustration when the event has no image.
            EventCategory category = EventCategory.byKey(item.event.getEventCategory());
            String newImageName = getImageName(item.event);
            loadImage(newImageName, category);

            // One listener serves both the card and the more button, so both report the same
            // event; it is rebuilt on each bind because the holder is reused for other items.
            View.OnClickListener onClickListener = v -> onActionListener.onStageEventClicked(item.event);
            moreBtn.setOnClickListener(onClickListener);
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * Only the first image counts; null when the list is empty, which loadImage handles by
         * showing the category illustration.
         */
        private String getImageName(CropAdvisoryEventMinimal event) {
            if (event.getEventImages().isEmpty()) {
                return null;
            }
            return event.getEventImages().get(0).getImageName();
        }

        private void loadImage(final String imageName, EventCategory category) {
            // Skip reloading when the same image is already shown
            if (imageName != null && imageName.equals(this.imageName)) {
                return;
            }
            // Stored before loading so the next bind compares against it; a null name is stored
            // too, so a later bind with a real image loads it.
            this.imageName = imageName;

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageName == null || imageName.isEmpty()) {
                // Pending network loads are cancelled first, otherwise a late Picasso result for
                // the previous item could replace the illustration.
                Picasso.get().cancelRequest(image);
                image.setImageResource(category.illustration);
                return;
            }
            String url = ImageUrlProvider.getUrlFor(imageName, 200);
            // Loaded images get rounded corners with a radius from the d_4dp dimension.
            Picasso.get()
                    .load(url)
                    .transform(new RoundedCornersTransformation(url, image.getResources().getDimensionPixelSize(R.dimen.d_4dp)))
                    .into(image);
        }
    }
}
