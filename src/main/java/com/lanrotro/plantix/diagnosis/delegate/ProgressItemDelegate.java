/*
 * Shows a full-screen progress row for ComparePathogenItem.ProgressItem entries in the same
 * delegate-based adapter. The inflated layout needs no item data, so binding does nothing.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class ProgressItemDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.ProgressItem, ComparePathogenItem, ProgressItemDelegate.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        // Selected purely by item class.
        return item instanceof ComparePathogenItem.ProgressItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The progress layout is inflated without attaching, as RecyclerView adds the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fullscreen_progress_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The row shows no item data, so nothing is set on bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.ProgressItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
