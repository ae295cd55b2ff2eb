/*
 * Renders the list row with type code 6 as a fixed separator layout. Nothing depends on item data,
 * so binding does no work.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedPesticideSeparatorItem;

import java.util.List;

public class PathogenDetectedPesticideSeparatorItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedPesticideSeparatorItem, PathogenDetectedPesticideSeparatorItemDelegate.ViewHolder> {

    public PathogenDetectedPesticideSeparatorItemDelegate() {
        // Items whose getType() is 6 are routed here.
        super(6);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // All content comes from the layout; the holder needs no view fields because nothing is
        // updated afterwards.
        return new ViewHolder(inflateView(R.layout.pathogen_detected_pesticide_separator_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedPesticideSeparatorItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // Static separator, nothing to bind
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
