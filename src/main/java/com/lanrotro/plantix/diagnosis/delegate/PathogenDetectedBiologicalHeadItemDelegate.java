/*
 * Renders the list row whose type code is 5: either a progress indicator or a block of biological
 * text. Items are routed here by the base class comparing getType() with 5. onCreateViewHolder
 * inflates the row and the ViewHolder binds its two views with ButterKnife. onBindViewHolder then
 * decides visibility from the item's isLoadingPesticides flag and its biologicalText.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedBiologicalHeadItem;

import java.util.List;

public class PathogenDetectedBiologicalHeadItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedBiologicalHeadItem, PathogenDetectedBiologicalHeadItemDelegate.ViewHolder> {

    public PathogenDetectedBiologicalHeadItemDelegate() {
        // The code 5 is what isForViewType compares with item.getType(). The other delegates here
        // use 1, 2, 4, 6, 7, 8 and 9, so another delegate given 5 would also claim these items.
        super(5);
    }

    @NonNull
    @Override
    public PathogenDetectedBiologicalHeadItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new PathogenDetectedBiologicalHeadItemDelegate.ViewHolder(inflateView(R.layout.pathogen_detected_biological_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedBiologicalHeadItem item, @NonNull PathogenDetectedBiologicalHeadItemDelegate.ViewHolder holder, @NonNull List payloads) {
        // Loading takes precedence. While isLoadingPesticides is true only the progress view
        // shows, even if biologicalText is already set. Each branch sets both views' visibility
        // because a recycled holder still carries the previous item's state.
        if (item.isLoadingPesticides) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.textTextView.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.GONE);
            // A null text hides the text view, so an item that is neither loading nor has text
            // renders with both views gone. An empty string still makes the view visible.
            if (item.biologicalText != null) {
                holder.textTextView.setText(item.biologicalText);
                holder.textTextView.setVisibility(View.VISIBLE);
            } else {
                holder.textTextView.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_detected_biological_item_text)
        public TextView textTextView;

        @BindView(R.id.pathogen_detected_biological_item_progress)
        public View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class. Both fields stay
            // null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
