/*
 * Supplies a list row that shows a fixed separator layout and holds no item data. Each holder
 * inflates the layout once, and binding leaves the view untouched, so a recycled holder needs no
 * reset.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticideSeparatorItem;

import java.util.List;

public class PathogenVectorPesticideSeparatorItemDelegate extends PathogenVectorItemDelegate<PathogenVectorPesticideSeparatorItem, PathogenVectorPesticideSeparatorItemDelegate.ViewHolder> {

    public PathogenVectorPesticideSeparatorItemDelegate() {
        super(4);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_vector_pesticide_separator_item, parent));
    }

    /**
     * Nothing in the separator depends on the item, so the view stays exactly as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull PathogenVectorPesticideSeparatorItem item, @NonNull ViewHolder viewHolder, @NonNull List payloads) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
