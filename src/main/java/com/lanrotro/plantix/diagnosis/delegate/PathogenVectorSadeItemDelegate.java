/*
 * Shows a fixed clickable row and forwards taps to the listener given at construction. The item is
 * never drawn into the view. Each bind only installs a click handler that reports the item's entry
 * status.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorSadeItem;

import java.util.List;

public class PathogenVectorSadeItemDelegate extends PathogenVectorItemDelegate<PathogenVectorSadeItem, PathogenVectorSadeItemDelegate.ViewHolder> {
    public final PathogenVectorActionListener actionListener;

    public PathogenVectorSadeItemDelegate(PathogenVectorActionListener actionListener) {
        super(6);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public PathogenVectorSadeItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_detected_sade_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenVectorSadeItem item, @NonNull PathogenVectorSadeItemDelegate.ViewHolder viewHolder, @NonNull List payloads) {
        // Each bind replaces the listener, and the new one captures the bound item. A recycled
        // holder therefore reports the status of the item it shows now, not an earlier one.
        viewHolder.itemView.setOnClickListener(it -> {
            actionListener.onSadeClicked(item.getSadeEntryStatus());
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
