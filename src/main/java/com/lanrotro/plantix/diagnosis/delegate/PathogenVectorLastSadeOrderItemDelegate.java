/*
 * Renders the row that links to the last order, registered for vector item type 7. A tap on its
 * button is forwarded to the action listener with the order id held by the item.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorLastSadeOrderItem;

import java.util.List;

public class PathogenVectorLastSadeOrderItemDelegate
extends PathogenVectorItemDelegate<PathogenVectorLastSadeOrderItem, PathogenVectorLastSadeOrderItemDelegate.ViewHolder> {
    public final PathogenVectorActionListener actionListener;

    public PathogenVectorLastSadeOrderItemDelegate(PathogenVectorActionListener pathogenVectorActionListener) {
        // 7 must equal getType() of the items this row is meant for, or isForViewType never picks
        // this delegate.
        super(7);
        this.actionListener = pathogenVectorActionListener;
    }

    public void onBindViewHolder(PathogenVectorLastSadeOrderItem pathogenVectorLastSadeOrderItem, ViewHolder viewHolder, List list) {
        // Set on every bind, so a reused holder reports the id of the item it now shows, not a
        // previous one.
        viewHolder.button.setOnClickListener(view -> onSeeButtonClicked(pathogenVectorLastSadeOrderItem, view));
    }

    public void onSeeButtonClicked(PathogenVectorLastSadeOrderItem pathogenVectorLastSadeOrderItem, View button) {
        // Only the id is reported; what happens next is up to the listener.
        this.actionListener.onLastSadeOrderClicked(pathogenVectorLastSadeOrderItem.getLastSadeOrderId());
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(this.inflateView(R.layout.pathogen_detected_last_sade_order_item, viewGroup));
    }

    public static class ViewHolder
    extends RecyclerView.ViewHolder {
        @BindView(R.id.pathogen_detected_last_sade_order_item_seeBtn)
        public MaterialButton button;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind((Object)this, view);
        }
    }

}
