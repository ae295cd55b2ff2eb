/*
 * Supplies the RecyclerView row for RetailerMessageItem entries in a RetailerItem list. It claims
 * items whose type is 2, inflates retailer_list_message, shows the item's text resource, and
 * forwards a tap on the close button to the shared ActionListener.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.sade.model.RetailerMessageItem;

import java.util.List;

public class RetailerMessageItemDelegate extends AbsListItemAdapterDelegate<RetailerMessageItem, RetailerItem, RetailerMessageItemDelegate.ViewHolder> {
    public final ActionListener actionListener;

    public RetailerMessageItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull RetailerItem item, @NonNull List<RetailerItem> list, int position) {
        // Type 2 is the value RetailerMessageItem.getType returns, so only those items reach
        // onBindViewHolder.
        return item.getType() == 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_list_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerMessageItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.message.setText(item.textRes);
        // The lambda ignores the item, so every message row triggers the same onCloseMessage call.
        holder.closeBtn.setOnClickListener(v -> actionListener.onCloseMessage());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public View closeBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills message and closeBtn through the matching _ViewBinding class, which throws if
            // either view id is missing from the row.
            ButterKnife.bind(this, itemView);
        }

    }

}
