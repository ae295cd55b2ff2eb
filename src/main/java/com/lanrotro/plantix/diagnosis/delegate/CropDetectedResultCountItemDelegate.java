/*
 * Renders the row that states how many results were found, for items with type code 1. The
 * ViewHolder has ButterKnife fill its text view field when it is built, and onBindViewHolder
 * formats the count through a plural resource.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.CropDetectedResultCountItem;

import java.util.List;

public class CropDetectedResultCountItemDelegate extends CropDetectedItemDelegate<CropDetectedResultCountItem, CropDetectedResultCountItemDelegate.ViewHolder> {

    public CropDetectedResultCountItemDelegate() {
        super(1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.crop_detected_result_count_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull CropDetectedResultCountItem item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        int resultCount = item.resultCount;
        String countText = String.valueOf(resultCount);
        Resources resources = viewHolder.textView.getContext().getResources();
        // getQuantityString picks the plural form from resultCount and substitutes countText into
        // it. In English, 1 selects the one form and 5 the other form, and each receives the
        // string "1" or "5".
        String pluralsFormatText = resources.getQuantityString(2131755011, resultCount, countText);
        viewHolder.textView.setText(pluralsFormatText);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.crop_detected_result_count_item_text)
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding runs in the constructor, so textView is set before onBindViewHolder reads
            // it; without this call, binding would throw a NullPointerException.
            ButterKnife.bind(this, itemView);
        }
    }
}
