/*
 * Supplies the section heading row for RetailerSubHeadItem entries of type 3. It inflates
 * retailer_list_sub_head and shows the item's text resource. Unlike the other row delegates, it
 * takes no ActionListener and sets no click handling.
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
import com.lanrotro.plantix.sade.model.RetailerSubHeadItem;

import java.util.List;

public class RetailerSubHeadItemDelegate extends AbsListItemAdapterDelegate<RetailerSubHeadItem, RetailerItem, RetailerSubHeadItemDelegate.ViewHolder> {

    @Override
    public boolean isForViewType(@NonNull RetailerItem item, @NonNull List<RetailerItem> list, int position) {
        return item.getType() == 3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_list_sub_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RetailerSubHeadItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // textRes is passed as an int, so setText treats it as a string resource id, and it must
        // name an existing resource or the lookup throws.
        holder.subHead.setText(item.textRes);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView subHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills subHead from the view through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
