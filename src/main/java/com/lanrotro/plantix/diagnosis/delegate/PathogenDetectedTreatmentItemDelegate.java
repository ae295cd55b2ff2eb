/*
 * Supplies treatment rows: it passes 3 to the PathogenDetectedItemDelegate constructor and creates
 * each holder by inflating the treatment layout into the parent list.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedTreatmentItem;

import java.util.List;

public class PathogenDetectedTreatmentItemDelegate
extends PathogenDetectedItemDelegate<PathogenDetectedTreatmentItem, PathogenDetectedTreatmentItemDelegate.ViewHolder> {
    public PathogenDetectedTreatmentItemDelegate() {
        super(3);
    }

    public void onBindViewHolder(PathogenDetectedTreatmentItem pathogenDetectedTreatmentItem, ViewHolder viewHolder, List list) {
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.inflateView(R.layout.pathogen_detected_treatment_item, viewGroup));
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        /**
         * The holder keeps no view references of its own, only the inflated root as itemView.
         */
        public ViewHolder(View view) {
            super(view);
        }
    }

}
