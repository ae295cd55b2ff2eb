/*
 * Shows the fixed empty-state row for items whose type code is 3. The row takes no data from its
 * item, so binding leaves the inflated layout as it is.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.CropDetectedNoResultsItem;

import java.util.List;

public class CropDetectedNoResultsItemDelegate extends CropDetectedItemDelegate<CropDetectedNoResultsItem, CropDetectedNoResultsItemDelegate.ViewHolder> {

    public CropDetectedNoResultsItemDelegate() {
        super(3);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.crop_detected_no_results_item, parent));
    }

    /**
     * The row shows nothing that depends on the item, so a recycled row needs no reset and binding
     * has nothing to do.
     */
    @Override
    public void onBindViewHolder(@NonNull CropDetectedNoResultsItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
