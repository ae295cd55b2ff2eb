/*
 * Shows a full-screen retry row for ComparePathogenItem.RetryItem entries. Taps on its retry
 * button are forwarded to the shared CropDetectedActionListener's onRetry.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis.model.ComparePathogenItem;

import java.util.List;

public class RetryItemDelegate extends AbsListItemAdapterDelegate<ComparePathogenItem.RetryItem, ComparePathogenItem, RetryItemDelegate.ViewHolder> {
    /**
     * Receives the retry action. The item itself carries nothing that is read.
     */
    public final CropDetectedActionListener cropDetectedActionListener;

    public RetryItemDelegate(CropDetectedActionListener cropDetectedActionListener) {
        this.cropDetectedActionListener = cropDetectedActionListener;
    }

    @Override
    public boolean isForViewType(@NonNull ComparePathogenItem item, @NonNull List<ComparePathogenItem> items, int position) {
        // Matched by item class only.
        return item instanceof ComparePathogenItem.RetryItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflates the retry layout without attaching it, since RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fullscreen_list_retry_item, parent, false);
        return new ViewHolder(view);     }

    @Override
    public void onBindViewHolder(@NonNull ComparePathogenItem.RetryItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The button is looked up on every bind instead of being cached in the holder. If the
        // layout lacks this id, findViewById returns null and the next line throws.
        View retry = holder.itemView.findViewById(R.id.fullscreen_list_retry_item_retryBtn);
        // Setting the listener on each bind replaces any earlier one, so a recycled row fires
        // onRetry only once per tap.
        retry.setOnClickListener(v -> cropDetectedActionListener.onRetry());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
