/*
 * Fills list slots of content type 2 with a blank copy of the category card layout. All hiding
 * happens once, when the holder is created, so binding has nothing to set and recycled holders
 * stay blank.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;

import java.util.List;

public class CategoryTypeEmptyItemDelegate extends AbsListItemAdapterDelegate<CropAdvisoryItem.EmptyItem, CropAdvisoryItem, CategoryTypeEmptyItemDelegate.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_category_item, parent, false);

        // Keeps the category item's size but shows none of its content
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setVisibility(View.GONE);
        }

        return new ViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull CropAdvisoryItem.EmptyItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor is private, so only this delegate builds these holders.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
