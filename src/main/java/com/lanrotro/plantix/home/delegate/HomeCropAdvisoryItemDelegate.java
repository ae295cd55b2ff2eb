/*
 * Shows one crop-advisory row on the home list: a title chosen by the crop cycle's tense, a
 * subtitle from the current crop stage, a see-all button, and up to two event teaser cards.
 * bindViewHolder hands the whole model to ViewHolder.bind. That method fills the teasers from the
 * first two events, then the button and subtitle, then the title. Clicks on the button and on
 * teasers go to the shared HomeItemActionListener together with the crop and the model's isTeaser
 * flag. Each Teaser remembers the image name it last loaded, so rebinding the same event does not
 * start Picasso again.
 */
package com.lanrotro.plantix.home.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.button.MaterialButton;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.home.model.HomeCropAdvisoryItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

public class HomeCropAdvisoryItemDelegate extends AbsHomeItemDelegate<HomeCropAdvisoryItemModel, HomeCropAdvisoryItemDelegate.ViewHolder> {

    public HomeCropAdvisoryItemDelegate(@NonNull HomeItemActionListener homeItemActionListener) {
        // Registers this delegate for rows of the CROP_ADVISORY home item type.
        super(HomeItemType.CROP_ADVISORY, homeItemActionListener);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflate(R.layout.home_crop_advisory_item, parent);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull HomeCropAdvisoryItemModel listModel, @NonNull ViewHolder viewHolder,
                                  @NonNull Set<Integer> changedPayloads) {
        // Changed payloads are ignored, so every bind redraws the whole row.
        viewHolder.bind(listModel);
    }

    /**
     * The header views come from ButterKnife, and the two teaser cards are wrapped by their own
     * Teaser objects.
     */
    class ViewHolder extends LifeCycleViewHolder {
        private final Teaser teaser1;
        private final Teaser teaser2;

        @BindView(R.id.home_crop_advisory_item_see_all_btn) public MaterialButton seeAllBtn;
        @BindView(R.id.home_crop_advisory_item_sub_title) public TextView subTitleText;
        @BindView(R.id.home_crop_advisory_item_title) public TextView titleTextView;

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each Teaser binds only inside its own container, so the same teaser child ids can be
            // used in both containers.
            teaser1 = new Teaser(itemView.findViewById(R.id.home_crop_advisory_item_teaser_1));
            teaser2 = new Teaser(itemView.findViewById(R.id.home_crop_advisory_item_teaser_2));
        }

        public void bind(@NonNull HomeCropAdvisoryItemModel listModel) {
            List<CropAdvisoryEventMinimal> events = listModel.events;
            Hosts crop = Hosts.getByKey(listModel.cropKey);
            itemView.setAlpha(1);
            // INVISIBLE keeps the card's space in the layout. For example, one event fills teaser1
            // and hides teaser2, while zero events hide both without the row collapsing.
            if (events.size() >= 1) {
                teaser1.bind(events.get(0), listModel.isTeaser, crop);
                teaser1.view.setVisibility(View.VISIBLE);
            } else {
                teaser1.view.setVisibility(View.INVISIBLE);
            }
            if (events.size() >= 2) {
                teaser2.bind(events.get(1), listModel.isTeaser, crop);
                teaser2.view.setVisibility(View.VISIBLE);
            } else {
                teaser2.view.setVisibility(View.INVISIBLE);
            }
            // The crop found by the one-argument lookup can be null; bindCrop then disables the
            // see-all button.
            bindCrop(crop, listModel);
            bindTitleText(listModel);
            subTitleText.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
        }

        private void bindTitleText(@NonNull HomeCropAdvisoryItemModel listModel) {
            // A trace: a null tense gives the teaser title. ONGOING with a week gives the
            // formatted title. ONGOING with a null week matches no branch and falls through to the
            // teaser title, as does any tense not tested here.
            if (listModel.cycleTenseState == null) {
                titleTextView.setText(R.string.home_advisory_title_teaser);
            } else if (listModel.week != null && TenseState.ONGOING.equals(listModel.cycleTenseState)) {
                // This lookup passes Hosts.ADDITIONAL as a second argument, and its translatedRes
                // is used directly with no null check.
                int cropRes = Hosts.getByKey(listModel.cropKey, Hosts.ADDITIONAL).translatedRes;
                String cropName = itemView.getResources().getString(
                        cropRes
                );
                // The ongoing string receives the week number and then the crop name. For example,
                // week 5 of a crop fills the two format arguments in that order.
                titleTextView.setText(String.format(
                        titleTextView.getResources().getString(R.string.home_advisory_title_ongoing),
                        Integer.valueOf(listModel.week.weekNumber),
                        cropName
                ));
            } else if (TenseState.UPCOMING.equals(listModel.cycleTenseState)) {
                titleTextView.setText(R.string.home_advisory_title_upcoming);
            } else if (TenseState.PAST.equals(listModel.cycleTenseState)) {
                titleTextView.setText(R.string.home_advisory_title_finished);
            } else {
                titleTextView.setText(R.string.home_advisory_title_teaser);
            }
        }

        /**
         * With a null crop, the subtitle and button text keep whatever an earlier bind set, and the
         * button is disabled without a listener. With a null week, only the subtitle is kept.
         */
        private void bindCrop(@Nullable  Hosts crop, @NonNull HomeCropAdvisoryItemModel listModel) {
            if (crop != null) {
                if (listModel.week != null) {
                    // The stage comes from the week's cropStage key, and its name resource becomes
                    // the subtitle.
                    CropStage cropStage = CropStage.byKey(listModel.week.cropStage);
                    subTitleText.setText(cropStage.nameRes);
                }
                // The listener captures this bind's crop and isTeaser, and a later bind replaces
                // it.
                View.OnClickListener onClickListener = view -> {
                    homeItemActionListener.openCropAdvisoryFor(
                            crop,
                            listModel.isTeaser
                    );
                };
                seeAllBtn.setOnClickListener(onClickListener);
                seeAllBtn.setEnabled(true);

                // Teaser rows ask for a sowing date; other rows open the advisory.
                if (listModel.isTeaser) {
                    seeAllBtn.setText(R.string.home_advisory_enter_sowing_date);
                } else {
                    seeAllBtn.setText(R.string.home_advisory_open_advisory);
                }
            } else {
                seeAllBtn.setOnClickListener(null);
                seeAllBtn.setEnabled(false);
            }
        }

        @SuppressWarnings("WeakerAccess")
        class Teaser {
            final private View view;
            @BindView(R.id.home_crop_advisory_teaser_image) public ImageView imageView;
            @BindView(R.id.home_crop_advisory_teaser_title) public TextView titleTextView;
            @BindView(R.id.home_crop_advisory_teaser_moreBtn) public View moreBtn;
            @BindView(R.id.home_crop_advisory_teaser_type) public TextView type;

            /**
             * Holds the last image name passed to loadImage, used to skip reloading the same image
             * when the holder is rebound.
             */
            private String imageName;

            Teaser(@NonNull View view) {
                this.view = view;
                ButterKnife.bind(this, view);
            }

            /**
             * With a null host, no listeners are set here, so moreBtn and the card keep any
             * listeners an earlier bind attached.
             */
            private void bind(@NonNull CropAdvisoryEventMinimal crop, boolean isTeaser, @Nullable Hosts host) {
                Context context = view.getContext();
                titleTextView.setText(crop.getTitle());
                EventCategory eventCategory = EventCategory.byKey(crop.getEventCategory());
                // The category decides the label's text colour, background tint and title, all
                // resolved from resources through the view's context.
                int typeTextColor = ContextCompat.getColor(context, eventCategory.color);
                int typeBg = ContextCompat.getColor(context, eventCategory.backgroundColor);
                String typeTitle = context.getString(eventCategory.title);

                type.setBackgroundTintList(ColorStateList.valueOf(typeBg));
                type.setTextColor(ColorStateList.valueOf(typeTextColor));
                type.setText(typeTitle);
                type.requestLayout();

                String imageName = getImageName(crop);
                loadImage(imageName, eventCategory);
                if (host != null) {
                    View.OnClickListener onClickListener = view -> {
                        homeItemActionListener.openAdvisoryEvent(
                                crop,
                                isTeaser,
                                host.key
                        );
                    };
                    this.moreBtn.setOnClickListener(onClickListener);
                    // The more button and the whole card open the same event.
                    view.setOnClickListener(onClickListener);
                }
            }

            private String getImageName(CropAdvisoryEventMinimal crop) {
                // Only the first image is used. An empty list gives null, and loadImage then shows
                // the category illustration.
                List<CropAdvisoryEventImage> eventImages = crop.getEventImages();
                if (eventImages.isEmpty()) {
                    return null;
                } else {
                    CropAdvisoryEventImage eventImage = eventImages.get(0);
                    return eventImage.getImageName();
                }
            }

            private void loadImage(String imageName, EventCategory eventCategory) {
                // The shortcut applies only to a non-null name equal to the previous one, so a
                // null name always shows the illustration again.
                if (imageName != null && imageName.equals(this.imageName)) {
                    // Image already set.
                    return;
                }
                this.imageName = imageName;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageName != null && !imageName.isEmpty()) {
                    // The URL and the 4dp corner radius both go to the rounded-corner
                    // transformation. Picasso then loads the result into the image view.
                    String imageUrl = ImageUrlProvider.getUrlFor(imageName, 200);
                    Picasso.get()
                            .load(imageUrl)
                            .transform(new RoundedCornersTransformation(
                                    imageUrl,
                                    imageView.getResources().getDimensionPixelSize(R.dimen.d_4dp)
                            ))
                            .into(imageView);
                } else {
                    // Cancelling first stops a slower earlier load from replacing the
                    // illustration. An empty name takes this branch too.
                    Picasso.get().cancelRequest(imageView);
                    imageView.setImageResource(eventCategory.illustration);
                }
            }
        }
    }
}
