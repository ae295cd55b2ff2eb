/*
 * Renders one pathogen tile of the stage-week list and places it in a column by its side padding.
 * It claims items whose content type is 5. onCreateViewHolder resolves the two padding sizes once
 * and inflates the tile. bind sets the padding, the pathogen name and the image, and hooks a click
 * that reports the event id, pathogen id and image name to the listener. The holder keeps the last
 * image name so that rebinding the same image does not start another Picasso load.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.NonNull;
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
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.PathogenItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PathogenItemDelegate extends AbsListItemAdapterDelegate<PathogenItem, StageWeekItem, PathogenItemDelegate.ViewHolder> {
    private final ActionListener onActionListener;
    /**
     * A value of 0 means the pixel sizes are not resolved yet; both are read from dimension
     * resources when the first holder is created.
     */
    private int smallPadding = 0;
    private int bigPadding;

    public PathogenItemDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    protected boolean isForViewType(@NonNull StageWeekItem item, @NonNull List<StageWeekItem> items, int position) {
        return item.getContentType() == 5;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The sizes are read here because the delegate only reaches Resources through the parent
        // view.
        if (smallPadding == 0 || bigPadding == 0) {
            smallPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
            bigPadding = parent.getResources().getDimensionPixelSize(R.dimen.d_16dp);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_pathogen_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull PathogenItem pathogenItem, @NonNull ViewHolder viewHolder, @NonNull List<Object> list) {
        viewHolder.bind(pathogenItem);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_pathogen_item_image)
        ImageView image;
        @BindView(R.id.crop_advisory_pathogen_item_title)
        TextView title;
        private String imageName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(PathogenItem item) {
            // A right-positioned tile gets 8dp at the start and 16dp at the end, and a left one
            // gets the reverse. The outer edges therefore get 16dp, and two adjacent tiles are 8dp
            // + 8dp apart.
            itemView.setPaddingRelative(item.isRightPosition ? smallPadding : bigPadding, itemView.getPaddingTop(),
                    item.isRightPosition ? bigPadding : smallPadding, itemView.getPaddingBottom());
            title.setText(item.pathogen.getName());
            loadImage(item.defaultImage);
            // The image name passed as the icon may be null.
            itemView.setOnClickListener((View view) -> onActionListener.onPathogenEventClicked(
                    item.event.getEvent().getId(), item.pathogen.getId(), item.defaultImage
            ));
        }

        private void loadImage(String imageName) {
            // A repeated non-null name returns early and keeps the loaded bitmap. A null name
            // always goes on, to the clearing branch.
            if (imageName != null && imageName.equals(this.imageName)) {
                return;
            }

            this.imageName = imageName;

            if (imageName != null && !imageName.isEmpty()) {
                String url = ImageUrlProvider.getUrlFor(imageName, 200);

                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.get()
                        .load(url)
                        .transform(new RoundedCornersTransformation(url, image.getResources().getDimensionPixelSize(R.dimen.d_4dp)))
                        .into(image);
            } else {
                // Cancels first so an earlier load still in flight cannot fill the view after it
                // has been cleared.
                Picasso.get().cancelRequest(image);
                image.setImageDrawable(null);
            }
        }
    }
}
