/*
 * Draws the wildcard row of the retailer list, which lets the user continue without a listed
 * retailer. Binding gives the row and its find-dealer button one shared listener. That listener
 * logs an analytics event, writes a phone number into the hosting activity's shared
 * sadeOrderDetails and then opens ConfirmOrderActivity with those details.
 */
package com.lanrotro.plantix.sade.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.sade.ConfirmOrderActivity
import com.lanrotro.plantix.sade.RetailerListActivity
import com.lanrotro.plantix.sade.databinding.RetailerListWildCardItemBinding
import com.lanrotro.plantix.sade.model.RetailerWildCardItem
import com.lanrotro.plantix.tracking.UnifiedAnalytics

/**
 * The 4 given to the base class equals RetailerWildCardItem.type.
 */
class RetailerWildCardItemDelegate(private val actionListener: ActionListener) :
    AbsRetailerItemDelegate<RetailerWildCardItem, RetailerWildCardItemDelegate.ViewHolder>(4) {

    override fun onBindViewHolder(
        item: RetailerWildCardItem,
        holder: ViewHolder,
        payloads: MutableList<Any?>,
    ) {
        // The whole item and its button share one click action.
        val onClick = View.OnClickListener {
            (actionListener as RetailerListActivity).run {
                // The cast fails with ClassCastException unless the listener is the
                // RetailerListActivity.
                UnifiedAnalytics.onSadeChooseRetailerWildcard()
                // No specific retailer was chosen, so a fixed placeholder number is used.
                sadeOrderDetails.retailerPhoneNumber = "+915550000000"
                // The number is written before this call, so the details passed here already carry
                // it.
                ConfirmOrderActivity.start(
                    this,
                    sadeOrderDetails,
                    4,
                )
            }
        }
        holder.itemView.setOnClickListener(onClick)
        // On a recycled holder, each bind replaces the previous listeners rather than adding more.
        holder.binding.findDealerButton.setOnClickListener(onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(RetailerListWildCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * binding is kept as a property so that onBindViewHolder can reach findDealerButton.
     */
    inner class ViewHolder(val binding: RetailerListWildCardItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
