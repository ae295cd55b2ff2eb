/*
 * Delegate for the loading row: it inflates a fixed layout and binds no data.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.sade.model.RetailerProgressItem;

import java.util.List;

public class RetailerProgressItemDelegate extends AbsRetailerItemDelegate<RetailerProgressItem, RetailerProgressItemDelegate.ViewHolder> {
    public RetailerProgressItemDelegate() {
        // Type code 1 sends progress items here.
        super(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflates the progress row layout by its resource ID; there is nothing in it to look up.
        return new ViewHolder(inflate(2131558582, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerProgressItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // The progress item has nothing to bind.
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
