/*
 * Shows a static placeholder row in the overview list for items typed EMPTY. Each holder inflates
 * the empty-item layout, and binding does nothing because the row has no data-driven views.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewItemType;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;

import java.util.List;

public class CCOverviewEmptyModelDelegate extends AbsListItemAdapterDelegate<CCOverviewModel.Empty,
        CCOverviewModel, CCOverviewEmptyModelDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull CCOverviewModel item, @NonNull List<CCOverviewModel> items, int position) {
        // Matched by type tag only; the base class then casts the item to CCOverviewModel.Empty.
        return item.getType() == CCOverviewItemType.EMPTY;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_overview_empty_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CCOverviewModel.Empty item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
    }

    /**
     * No views are looked up; the holder only wraps the inflated root.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
