/*
 * Renders an event tile in the stage-week list for items whose content type is 2.
 * onCreateViewHolder resolves two padding sizes once and inflates the row. bind maps the event's
 * category key through EventCategory to colors, a label and a fallback illustration. It also sets
 * the title, loads the event's first image, and sends taps on the row or its more button to
 * onEventClicked. The holder keeps the last loaded image name so that the same picture is not
 * reloaded.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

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
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekEventItem;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WeekEventItemDelegate extends AbsListItemAdapterDelegate<WeekEventItem, StageWeekItem, WeekEventItemDelegate.ViewHolder> {
    private final ActionListener onActionListener;
    /**
     * A value of 0 marks the paddings as unresolved; they are filled from the 8dp and 16dp
     * dimensions when the first holder is created.
     */
    private int smallPadding = 0;
    private int bigPadding;


    public WeekEventItemDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 2;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Resources are reached only through the parent, so the sizes are read here.
        if (smallPadding == 0 || bigPadding == 0) {
            smallPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            bigPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_event_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull WeekEventItem eventItem, @NonNull ViewHolder viewHolder, @NonNull List<Object> list) {
        viewHolder.bind(eventItem);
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

        private void bind(WeekEventItem eventItem) {
            Context context = itemView.getContext();

            // Uses the same column rule as the pathogen tiles: a right item gets small start
            // padding and big end padding, and a left item gets the reverse.
            itemView.setPaddingRelative(eventItem.isRightPosition ? smallPadding : bigPadding, itemView.getPaddingTop(),
                    eventItem.isRightPosition ? bigPadding : smallPadding, itemView.getPaddingBottom());
            // The result is used without a null check, so every category key an event carries must
            // map to a category.
            EventCategory eventCategory = EventCategory.byKey(eventItem.event.getEventCategory());


            int categoryColor = ContextCompat.getColor(context, eventCategory.color);
            int backgroundColor = ContextCompat.getColor(context, eventCategory.backgroundColor);
            String categoryName = context.getString(eventCategory.title);
            // The label takes a background tint and a text color from the category, resolved from
            // resource ids on each bind.
            type.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            type.setTextColor(ColorStateList.valueOf(categoryColor));
            type.setText(categoryName);
            type.requestLayout(); // Update width

            title.setText(eventItem.event.getTitle());
            loadImage(getImageName(eventItem.event), eventCategory);

            // The button and the whole row share one listener, so both open the same event's
            // details.
            View.OnClickListener openDetails = (View view) -> onActionListener.onEventClicked(eventItem.event.getId());
            moreBtn.setOnClickListener(openDetails);
            itemView.setOnClickListener(openDetails);
        }

        private String getImageName(CropAdvisoryEventMinimal event) {
            // An event without images yields null, and loadImage then shows the category
            // illustration.
            if (event.getEventImages().isEmpty()) {
                return null;
            }

            return event.getEventImages().get(0).getImageName();
        }

        private void loadImage(String imageName, EventCategory eventCategory) {
            // Returns early when the same non-null name is already shown. A null name always goes
            // on, so the illustration is set again for the new item's category.
            if (imageName != null && imageName.equals(this.imageName)) {
                return;
            }

            this.imageName = imageName;

            // The scale type is set before either branch, so both the illustration and the photo
            // are center-cropped.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageName == null || imageName.isEmpty()) {
                // Cancels any pending load so that it cannot later replace the illustration.
                Picasso.get().cancelRequest(image);
                image.setImageResource(eventCategory.illustration);
            } else {
                // Fetches the image at size 200 and rounds its corners with a 4dp radius.
                String url = ImageUrlProvider.getUrlFor(imageName, 200);
                Picasso.get()
                        .load(url)
                        .transform(new RoundedCornersTransformation(url, image.getResources().getDimensionPixelSize(R.dimen.d_4dp)))
                        .into(image);
            }
        }
    }
}
