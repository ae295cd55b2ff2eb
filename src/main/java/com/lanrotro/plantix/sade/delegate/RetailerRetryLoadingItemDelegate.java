/*
 * Delegate for the row shown when loading failed: its button hands control back to the listener,
 * which decides how to retry.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.sade.model.RetailerRetryLoadingItem;

import java.util.List;

public class RetailerRetryLoadingItemDelegate extends AbsRetailerItemDelegate<RetailerRetryLoadingItem, RetailerRetryLoadingItemDelegate.ViewHolder> {

    @NonNull
    public final ActionListener actionListener;

    public RetailerRetryLoadingItemDelegate(@NonNull ActionListener actionListener) {
        // Type code 2 routes retry items to this delegate.
        super(2);
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.retailer_list_error_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerRetryLoadingItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // Set again on each bind, so a recycled row always calls the current listener. The item
        // itself is not used.
        holder.retryButton.setOnClickListener(v -> actionListener.onRetry());
    }

    /**
     * The button field is filled by ButterKnife when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.retailer_list_error_item_tryAgainBtn)
        public MaterialButton retryButton;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
