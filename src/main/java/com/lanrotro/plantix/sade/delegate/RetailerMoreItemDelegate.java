/*
 * Supplies the row for RetailerMoreItem entries, claiming items of type 6 and inflating
 * retailer_list_more_item. Binding only wires the row's button to ActionListener.onShowMore. The
 * item carries no data, so nothing else is drawn.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.sade.model.RetailerMoreItem;

import java.util.List;

public class RetailerMoreItemDelegate extends AbsListItemAdapterDelegate<RetailerMoreItem, RetailerItem, RetailerMoreItemDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public RetailerMoreItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(@NonNull RetailerItem item, @NonNull List<RetailerItem> list, int position) {
        // Matches RetailerMoreItem.getType, which always returns 6.
        return item.getType() == 6;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_list_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerMoreItem item, @NonNull ViewHolder holder, @NonNull List<Object> list) {
        // Each bind replaces the button's previous listener, so a recycled holder never keeps a
        // stale one.
        holder.button.setOnClickListener(v -> actionListener.onShowMore());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialButton button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Populates button through RetailerMoreItemDelegate$ViewHolder_ViewBinding, and the
            // field stays null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }

}
