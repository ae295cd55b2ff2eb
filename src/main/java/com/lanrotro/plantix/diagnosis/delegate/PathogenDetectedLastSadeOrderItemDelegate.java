/*
 * Renders the list row with type code 9 as a button that reports the item's last sade order id to
 * the injected listener. The layout is fixed; the only per-item work is wiring the click. Routing
 * is by getType() == 9 in the base class.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedLastSadeOrderItem;

import java.util.List;

public class PathogenDetectedLastSadeOrderItemDelegate extends PathogenDetectedItemDelegate<PathogenDetectedLastSadeOrderItem, PathogenDetectedLastSadeOrderItemDelegate.ViewHolder> {

    /**
     * Receives onLastSadeOrderClicked; it is called on every click without a null check.
     */
    public final PathogenDetectedActionListener actionListener;

    public PathogenDetectedLastSadeOrderItemDelegate(PathogenDetectedActionListener actionListener) {
        // Type code 9, compared with item.getType() to claim these rows.
        super(9);
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(inflateView(R.layout.pathogen_detected_last_sade_order_item, parent));
    }

    @Override
    public void onBindViewHolder(@NonNull PathogenDetectedLastSadeOrderItem item, @NonNull ViewHolder holder, @NonNull List payloads) {
        // The listener is replaced on every bind and captures the current item, so a recycled
        // button reports the item it now shows. getLastSadeOrderId runs at click time, not at bind
        // time.
        holder.button.setOnClickListener(v -> actionListener.onLastSadeOrderClicked(item.getLastSadeOrderId()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pathogen_detected_last_sade_order_item_seeBtn)
        public MaterialButton button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
