/*
 * Renders crop-advisory event items in the home list as cards whose layout depends on the item's
 * position in its row. onCreateViewHolder reads two padding sizes into the delegate's shared
 * fields on first use and inflates the card. bindViewHolder casts the model and hands it to the
 * holder's bind, which sets the padding, the image ratio and corners, the category label, the
 * title, the image and a click listener. The holder also implements colorize, which tints a layer
 * of the card's ripple background. The paddings must be read before any bind, since bind uses the
 * delegate's fields.
 */
package com.lanrotro.plantix.home.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.home.model.HomeEventItem;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.ui.CropColorBackgroundHolder;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.RoundedCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.Set;

public class HomeEventItemDelegate extends AbsHomeItemDelegate {
    /**
     * Horizontal card padding in pixels, shared by every holder of this delegate. Zero means the
     * value has not been read from resources yet.
     */
    public int smallPadding = 0;
    public int bigPadding = 0;

    public HomeEventItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_EVENT, homeItemActionListener);
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder viewHolder, Set set) {
        ((ViewHolder) viewHolder).bind((HomeEventItem) homeItemModel);
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // If either value is still zero, the sizes have not been read, so both are read together
        // from the parent's resources.
        if (this.smallPadding == 0 || this.bigPadding == 0) {
            this.smallPadding = viewGroup.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            this.bigPadding = viewGroup.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        return new ViewHolder(inflate(R.layout.crop_advisory_event_item, viewGroup));
    }

    /**
     * The holder is an inner class so that bind can read the delegate's padding fields and action
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements CropColorBackgroundHolder {
        public final int bigCornerRad;
        public GradientDrawable colorBackground;
        public String imageName;
        public RoundedCornerImageView image;
        public MaterialButton moreBtn;
        public final int smallCornerRad;
        public TextView title;
        public TextView type;

        public ViewHolder(View view) {
            super(view);
            GradientDrawable gradientDrawable;
            ButterKnife.bind(this, view);
            // Corner radii for the narrow 16:9 style (d_4dp) and the wide 21:8 style (d_8dp). bind
            // picks one according to the item's position.
            this.smallCornerRad = this.image.getResources().getDimensionPixelSize(R.dimen.d_4dp);
            this.bigCornerRad = this.image.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            // The card background must be a RippleDrawable, or the cast throws. colorBackground
            // stays null when the colorBackground layer is missing or is not a GradientDrawable,
            // and colorize then does nothing.
            if (((RippleDrawable) view.getBackground()).findDrawableByLayerId(R.id.colorBackground) instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) ((RippleDrawable) view.getBackground()).findDrawableByLayerId(R.id.colorBackground);
            } else {
                gradientDrawable = null;
            }
            this.colorBackground = gradientDrawable;
        }

        public final void bind(final HomeEventItem homeTeaserEventItem) {
            boolean isWide;
            String imageName;
            // uiPosition chooses the layout. 0 gives big start padding and small end padding, 1
            // gives the reverse, and both use the narrow 16:9 image. 2 gives a 21:8 image with 8dp
            // corners and big padding on both sides. Any other value keeps the padding and image
            // shape from the holder's previous bind.
            int uiPosition = homeTeaserEventItem.uiPosition;
            if (uiPosition != 0) {
                if (uiPosition != 1) {
                    if (uiPosition == 2) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.image.getLayoutParams();
                        ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "21:8";
                        this.image.setLayoutParams(layoutParams);
                        this.image.setCornerRad(this.bigCornerRad);
                        this.image.setBackgroundResource(R.drawable.background_rounded_corner_8dp);
                        View card = this.itemView;
                        // Relative padding sets start and end in reading order, so right-to-left
                        // layouts mirror the cards. Top and bottom padding are kept.
                        card.setPaddingRelative(HomeEventItemDelegate.this.bigPadding, card.getPaddingTop(), HomeEventItemDelegate.this.bigPadding, this.itemView.getPaddingBottom());
                    }
                } else {
                    showSmallImageRatio();
                    View card = this.itemView;
                    card.setPaddingRelative(HomeEventItemDelegate.this.smallPadding, card.getPaddingTop(), HomeEventItemDelegate.this.bigPadding, this.itemView.getPaddingBottom());
                }
            } else {
                View card = this.itemView;
                card.setPaddingRelative(HomeEventItemDelegate.this.bigPadding, card.getPaddingTop(), HomeEventItemDelegate.this.smallPadding, this.itemView.getPaddingBottom());
                showSmallImageRatio();
            }
            Context context = this.itemView.getContext();
            // The event's category supplies the label's text color, background tint and text, and
            // also the illustration shown when the event has no image.
            EventCategory category = EventCategory.byKey(homeTeaserEventItem.event.getEventCategory());
            ColorStateList textColor = ColorStateList.valueOf(ContextCompat.getColor(context, category.color));
            ColorStateList backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(context, category.backgroundColor));
            this.type.setBackgroundTintList(backgroundTint);
            this.type.setTextColor(textColor);
            this.type.setText(context.getString(category.title));
            this.type.requestLayout();
            this.title.setText(homeTeaserEventItem.event.getTitle());
            // Only the first image of the event is used. An empty image list gives a null name.
            boolean isEmpty = homeTeaserEventItem.event.getEventImages().isEmpty();
            if (isEmpty) {
                imageName = null;
            } else {
                imageName = homeTeaserEventItem.event.getEventImages().get(0).getImageName();
            }
            isWide = homeTeaserEventItem.uiPosition == 2;
            // The image is reloaded only when its name differs from the one this holder last
            // showed, so rebinding the same event keeps the loaded picture. A null name always
            // passes and shows the illustration.
            if (imageName == null || !imageName.equals(this.imageName)) {
                this.imageName = imageName;
                if (imageName == null || imageName.isEmpty()) {
                    // Cancelling stops a pending load for an earlier name from replacing the
                    // illustration once it finishes.
                    Picasso.get().cancelRequest(this.image);
                    this.image.setImageResource(category.illustration);
                } else {
                    // Wide cards at position 2 request the image at 600 and the others at 200
                    // through createUri. The callback is null, so a failed load is not reported
                    // back.
                    Picasso.get().load(FcmExecutors.createUri(imageName, isWide ? 600 : 200)).into(this.image, null);
                }
            }
            // One listener serves both the card and the more button. Teaser events and advisory
            // events go to their own listener methods, with the event and the crop key.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View clickedView) {
                    if (homeTeaserEventItem.isTeaserEvent) {
                        homeItemActionListener.openTeaserEvent(homeTeaserEventItem.event, homeTeaserEventItem.crop.key);
                    } else {
                        homeItemActionListener.openAdvisoryEvent(homeTeaserEventItem.event, homeTeaserEventItem.crop.key);
                    }
                }
            };
            this.itemView.setOnClickListener(onClickListener);
            this.moreBtn.setOnClickListener(onClickListener);
        }

        /**
         * Fills the card's background layer with the color that Hosts.modifyToThirdColor derives
         * from the crop color. Nothing happens when the constructor found no such layer.
         */
        @Override // com.lanrotro.plantix.home.ui.CropColorBackgroundHolder
        public void colorize(int color) {
            GradientDrawable gradientDrawable = this.colorBackground;
            if (gradientDrawable != null) {
                gradientDrawable.setColor(Hosts.modifyToThirdColor(color));
            }
        }

        /**
         * Applies the narrow style used at positions 0 and 1: a 16:9 ratio, the small corner
         * radius and the matching 4dp rounded background.
         */
        public final void showSmallImageRatio() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.image.getLayoutParams();
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "16:9";
            this.image.setLayoutParams(layoutParams);
            this.image.setCornerRad(this.smallCornerRad);
            this.image.setBackgroundResource(R.drawable.background_rounded_corner_4dp);
        }
    }
}
