/*
 * Builds the row whose taps call the ActionListener's openSade, inflating a fixed layout that uses
 * no item data. The holder keeps no view fields, so the button inside is looked up on each bind.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;

import java.util.List;
import java.util.Set;

public class SadeEntranceDelegate extends AbsDelegate<PathogenDetailItem.SadeEntranceItem, SadeEntranceDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public SadeEntranceDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_sade_entrance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position) {
        return item instanceof PathogenDetailItem.SadeEntranceItem;
    }

    @Override
    public String getItemIdentifier(PathogenDetailItem.SadeEntranceItem item) {
        // Every entrance item shares this identifier.
        return PathogenDetailItem.SadeEntranceItem.class.getSimpleName();
    }

    @Override
    public void bindViewHolder(PathogenDetailItem.SadeEntranceItem item, ViewHolder viewHolder, Set<Object> payloads) {
        View.OnClickListener onClickListener = v -> {
            actionListener.openSade();
        };
        // One listener serves both the inner button and the whole row, so a tap on either calls
        // openSade. The button id must exist in the layout, or findViewById returns null and this
        // call throws.
        viewHolder.itemView.findViewById(R.id.sade_entrance_layout_button).setOnClickListener(onClickListener);
        viewHolder.itemView.setOnClickListener(onClickListener);
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
