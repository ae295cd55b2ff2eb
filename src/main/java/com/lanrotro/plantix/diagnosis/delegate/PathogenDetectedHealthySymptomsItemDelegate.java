/*
 * Renders the list row with type code 2 as one text view showing the item's symptomsText. Matching
 * is done by the base class against getType(), and the layout is inflated once per holder and then
 * re-filled on every bind.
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
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedHealthySymptomsItem;

import java.util.List;

public class PathogenDetectedHealthySymptomsItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedHealthySymptomsItem, PathogenDetectedHealthySymptomsItemDelegate.ViewHolder> {
    public PathogenDetectedHealthySymptomsItemDelegate() {
        // Items are sent to this delegate only when item.getType() returns 2.
        super(2);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_detected_healthy_symptoms_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedHealthySymptomsItem item, @NonNull PathogenDetectedHealthySymptomsItemDelegate.ViewHolder holder, @NonNull List payloads) {
        // The text is replaced unconditionally on each bind; a null symptomsText leaves the view
        // showing empty text rather than the previous item's text.
        holder.textView.setText(item.symptomsText);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_detected_healthy_symptoms_item_text)
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
