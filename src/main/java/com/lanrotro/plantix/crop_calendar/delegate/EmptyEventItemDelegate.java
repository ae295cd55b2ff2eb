/*
 * Renders content types 8 and 9 as bare Views with no inflated layout, used as spacers whose only
 * state is their background. When the item names a crop, the background takes that crop's
 * secondary light color from CropPresentation; otherwise it is cleared.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_ui.CropPresentation;

import java.util.List;

public class EmptyEventItemDelegate extends AbsListItemAdapterDelegate<CropAdvisoryItem.EmptyItem, CropAdvisoryItem, EmptyEventItemDelegate.ViewHolder> {
    @Override
    public boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 8 || item.getContentType() == 9;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // No inflation and no children, so the holder needs no view lookups.
        View emptyView = new View(parent.getContext());
        return new ViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(@NonNull CropAdvisoryItem.EmptyItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        if(item.cropForColoring != null) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), CropPresentation.get(item.cropForColoring).getSecondaryLightColor()));
        } else {
            // Clearing is needed because a recycled spacer may still carry a previous item's crop
            // color.
            holder.itemView.setBackground(null);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
