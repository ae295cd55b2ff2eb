/*
 * Renders the list row whose type code is 4, showing either a progress indicator or the item's
 * chemical text. It mirrors the biological header delegate but reads chemicalText. The base class
 * matches items by getType() == 4, onCreateViewHolder inflates the chemical layout, and
 * onBindViewHolder chooses which of the two views is visible.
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
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedChemicalHeadItem;

import java.util.List;

public class PathogenDetectedChemicalHeadItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedChemicalHeadItem, PathogenDetectedChemicalHeadItemDelegate.ViewHolder> {

    public PathogenDetectedChemicalHeadItemDelegate() {
        // Code 4 is matched against item.getType() in the base class's isForViewType and must not
        // be reused by another delegate in the same adapter.
        super(4);
    }

    @NonNull
    @Override
    public PathogenDetectedChemicalHeadItemDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new PathogenDetectedChemicalHeadItemDelegate.ViewHolder(inflateView(R.layout.pathogen_detected_chemical_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedChemicalHeadItem item, @NonNull PathogenDetectedChemicalHeadItemDelegate.ViewHolder holder, @NonNull List payloads) {
        // Example: isLoadingPesticides true with chemicalText "x" shows only the progress view.
        // The same item with the flag false shows "x" and hides the progress.
        if (item.isLoadingPesticides) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.textTextView.setVisibility(View.GONE);
        } else {
            holder.progress.setVisibility(View.GONE);
            // Null text hides the text view instead of showing an empty one. When it is null and
            // not loading, nothing in the row is visible.
            if (item.chemicalText != null) {
                holder.textTextView.setText(item.chemicalText);
                holder.textTextView.setVisibility(View.VISIBLE);
            } else {
                holder.textTextView.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_detected_chemical_item_text)
        public TextView textTextView;

        @BindView(R.id.pathogen_detected_chemical_item_progress)
        public View progress;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife assigns textTextView and progress here; they are null before this line
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
