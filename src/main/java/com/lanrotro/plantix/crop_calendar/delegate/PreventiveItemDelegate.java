/*
 * Adapter delegate for preventive pathogen cards (content type 5). It loads one padding size when
 * it first creates a holder. Each bind sets side padding from uiPosition, shows the pathogen name
 * and loads the default image with Picasso. Taps are forwarded to the ActionListener with the
 * event id, pathogen id and image name.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.PreventiveItem;
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventiveEventData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.util.FcmExecutors;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PreventiveItemDelegate extends AbsListItemAdapterDelegate<PreventiveItem, CropAdvisoryItem, PreventiveItemDelegate.ViewHolder> {
    public final ActionListener onActionListener;
    /**
     * Zero until the first onCreateViewHolder reads it from resources; inner holders read it while
     * binding.
     */
    public int padding = 0;

    public PreventiveItemDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 5;
    }

    @NonNull
    @Override
    public PreventiveItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        if(padding == 0) {
            padding = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_preventive_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreventiveItem item, @NonNull PreventiveItemDelegate.ViewHolder holder, @NonNull List payloads) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_advisory_preventive_item_name)
        public TextView name;
        @BindView(R.id.crop_advisory_preventive_item_image)
        public AppCompatImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PreventiveItem item) {
            // Position 0 pads only the start edge, 1 only the end edge and 2 neither, while top
            // and bottom stay as they are. For example, two cards side by side get the inset on
            // their outer edges and none between them. Any other value keeps the recycled view's
            // previous padding.
            switch (item.uiPosition) {
                case 0:
                    itemView.setPaddingRelative(padding, itemView.getPaddingTop(), 0, itemView.getPaddingBottom());
                    break;
                case 1:
                    itemView.setPaddingRelative(0, itemView.getPaddingTop(), padding, itemView.getPaddingBottom());
                    break;
                case 2:
                    itemView.setPaddingRelative(0, itemView.getPaddingTop(), 0, itemView.getPaddingBottom());
                    break;
            }
            // item.pathogen is cast to PathogenData here and item.event to
            // CropAdvisoryPreventiveEventData below, so a PreventiveItem carrying other types
            // fails with ClassCastException on bind.
            name.setText(((PathogenData) item.pathogen).pathogen.name);
            Uri imgUrl = FcmExecutors.createUri(item.defaultImage, 200);
            // The scale type is set before loading so the fetched image is cropped to fill the
            // view; Picasso loads asynchronously and no callback is passed.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.get()
                    .load(imgUrl)
                    .into(image, null);
            itemView.setOnClickListener(view -> onActionListener.onPathogenEventClicked(((CropAdvisoryPreventiveEventData) item.event).event.id, ((PathogenData) item.pathogen).pathogen.pathogenId, item.defaultImage));
        }
    }
}
