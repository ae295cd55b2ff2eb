/*
 * Adapter delegate for category cards (content type 1) in the crop advisory list. It resolves two
 * padding sizes from resources when it first creates a holder and keeps them in fields that its
 * inner ViewHolder reads while binding. Each bind picks padding and image shape from the item's
 * uiPosition and routes taps to the ActionListener. Because holders are recycled between start,
 * end and full-width cards, every branch re-applies ratio, corner radius and background instead of
 * relying on layout defaults.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CategoryTypeItem;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

import java.util.List;

public class CategoryTypeItemDelegate extends AbsListItemAdapterDelegate<CategoryTypeItem, CropAdvisoryItem, CategoryTypeItemDelegate.ViewHolder> {
    /**
     * Receives onCategoryTypeClicked for taps on the card or on its more button.
     */
    public final ActionListener onActionListener;
    public int smallPadding = 0;
    public int bigPadding;

    public CategoryTypeItemDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 1;
    }

    @NonNull
    @Override
    public CategoryTypeItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Zero means not yet loaded; resources only become reachable once a parent view is passed
        // in.
        if(smallPadding == 0 || bigPadding == 0) {
            smallPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            bigPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        return new CategoryTypeItemDelegate.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryTypeItem item, @NonNull CategoryTypeItemDelegate.ViewHolder holder, @NonNull List payloads) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_category_item_image)
        public RoundedCornerImageView image;
        @BindView(R.id.crop_advisory_category_item_moreBtn)
        public View moreBtn;
        @BindView(R.id.crop_advisory_category_item_title)
        public TextView title;
        /**
         * Corner radii for the two image shapes, read once per holder from the image's resources.
         */
        public final int smallCornerRad;
        public final int bigCornerRad;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            smallCornerRad = image.getResources().getDimensionPixelSize(R.dimen.d_4dp);
            bigCornerRad = image.getResources().getDimensionPixelSize(R.dimen.d_8dp);
        }

        public final void bind(@NonNull CategoryTypeItem item) {
            // Example: in a two-column row the start card gets big start and small end padding,
            // and the end card gets small start and big end padding. The outer edges therefore get
            // the big inset, and the gap between the cards is two small paddings. A full-width
            // card gets the big inset on both sides. A uiPosition outside 0 to 2 leaves padding
            // and image shape as the recycled view last had them.
            switch (item.uiPosition) {
                // Start column
                case 0:
                    itemView.setPaddingRelative(bigPadding, itemView.getPaddingTop(), smallPadding, itemView.getPaddingBottom());
                    showSmallImageRatio();
                    break;
                // End column
                case 1:
                    showSmallImageRatio();
                    itemView.setPaddingRelative(smallPadding, itemView.getPaddingTop(), bigPadding, itemView.getPaddingBottom());
                    break;
                // Full width
                case 2:
                    // The params object is edited in place and set back, so the new ratio triggers
                    // a fresh layout.
                    ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) image.getLayoutParams());
                    layoutParams.dimensionRatio = "21:8";
                    image.setLayoutParams(layoutParams);
                    image.setCornerRad(bigCornerRad);
                    image.setBackgroundResource(R.drawable.background_rounded_corner_8dp);
                    itemView.setPaddingRelative(bigPadding, itemView.getPaddingTop(), bigPadding, itemView.getPaddingBottom());
                    break;
            }

            title.setText(item.category.title);
            image.setImageResource(item.category.illustration);

            // Each bind sets a new listener that replaces the one from the view's previous item,
            // so taps always report the category bound now.
            View.OnClickListener onClickListener = view -> onActionListener.onCategoryTypeClicked(item.category);
            itemView.setOnClickListener(onClickListener);
            moreBtn.setOnClickListener(onClickListener);
        }

        public final void showSmallImageRatio() {
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) image.getLayoutParams());
            layoutParams.dimensionRatio = "16:9";
            image.setLayoutParams(layoutParams);
            image.setCornerRad(smallCornerRad);
            image.setBackgroundResource(R.drawable.background_rounded_corner_4dp);
        }
    }
}
