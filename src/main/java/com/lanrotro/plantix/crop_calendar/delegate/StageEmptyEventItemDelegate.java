/*
 * Produces a blank placeholder row for items of content type 7 by reusing the event item layout
 * with all of its direct children hidden. The hiding happens once, when the holder is created.
 * These holders serve only this delegate, so binding has nothing to do.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;

import java.util.List;

public class StageEmptyEventItemDelegate extends AbsListItemAdapterDelegate<CropAdvisoryItem.EmptyItem, CropAdvisoryItem, StageEmptyEventItemDelegate.ViewHolder> {
    @Override
    protected boolean isForViewType(@NonNull CropAdvisoryItem item, @NonNull List<CropAdvisoryItem> items, int position) {
        return item.getContentType() == 7;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The cast requires the layout's root to be a ViewGroup. Only the root's direct children
        // are hidden; the root itself stays visible.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_advisory_event_item, parent, false);
        for (int i = 0; i < itemView.getChildCount(); i++) {
            View child = itemView.getChildAt(i);
            child.setVisibility(View.GONE);
        }
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(CropAdvisoryItem.EmptyItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // Content hidden
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
