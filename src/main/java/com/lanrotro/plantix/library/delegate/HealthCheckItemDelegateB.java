/*
 * Binds the static health-check card of type HEALTH_CHECK_B to layout
 * pathogen_list_health_check_b, so that tapping it calls actionListener.openHealthCheckViaCard().
 */
package com.lanrotro.plantix.library.delegate;

import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItem;
import com.lanrotro.plantix.library.model.PathogensItemType;

import java.util.List;

public class HealthCheckItemDelegateB extends PathogensItemAdapterDelegate.StaticDelegate {

    public final ActionListener actionListener;

    public HealthCheckItemDelegateB(ActionListener actionListener) {
        super(R.layout.pathogen_list_health_check_b, PathogensItemType.HEALTH_CHECK_B);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(PathogensItem.StaticItem item, PathogensItemAdapterDelegate.ViewHolder holder, List<Object> payloads) {
        // One listener serves both the whole card and its health-check button, so either tap
        // triggers the same action; it is attached again on every bind.
        View.OnClickListener onClickListener = v -> actionListener.openHealthCheckViaCard();
        holder.itemView.setOnClickListener(onClickListener);
        holder.itemView.findViewById(R.id.pathogen_list_health_check_healthCheckBtn).setOnClickListener(onClickListener);
    }
}
