/*
 * Renders the list row with type code 8 as a fixed layout whose whole surface is clickable. A
 * click reports the bound item's getSadeEntryStatus() to the injected listener.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedSadeItem;

import java.util.List;

public class PathogenDetectedSadeItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedSadeItem, PathogenDetectedSadeItemDelegate.ViewHolder> {

    /**
     * Receives onSadeClicked from the row's click handler.
     */
    public final PathogenDetectedActionListener actionListener;

    public PathogenDetectedSadeItemDelegate(PathogenDetectedActionListener actionListener) {
        // Type code 8 is matched against item.getType() by the base class.
        super(8);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_detected_sade_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedSadeItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // The click handler is set on the root view and replaced on every bind.
        // getSadeEntryStatus() is read when the click happens, so the listener sees the item's
        // value at that moment.
        holder.itemView.setOnClickListener(v -> actionListener.onSadeClicked(item.getSadeEntryStatus()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
