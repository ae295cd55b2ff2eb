/*
 * Draws the magic-match row of the retailer list and, on a tap, opens AutoMatchActivity with the
 * hosting activity's order details. onCreateViewHolder inflates the row layout. onBindViewHolder
 * only attaches the click handler. The item is a singleton object with no fields, so binding reads
 * nothing from it.
 */
package com.lanrotro.plantix.sade.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peat.GartenBank.sade.R
import com.lanrotro.plantix.sade.AutoMatchActivity
import com.lanrotro.plantix.sade.RetailerListActivity
import com.lanrotro.plantix.sade.databinding.RetailerListMagicMatchItemBinding
import com.lanrotro.plantix.sade.model.RetailerMagicMatchItem

/**
 * The 5 given to the base class equals RetailerMagicMatchItem.type.
 */
class RetailerMagicMatchItemDelegate(private val actionListener: ActionListener) :
    AbsRetailerItemDelegate<RetailerMagicMatchItem, RetailerMagicMatchItemDelegate.ViewHolder>(5) {

    override fun onBindViewHolder(
        item: RetailerMagicMatchItem,
        holder: ViewHolder,
        payloads: MutableList<Any?>,
    ) {
        // The cast needs actionListener to be the RetailerListActivity itself; any other listener
        // makes the tap throw ClassCastException.
        holder.itemView.setOnClickListener {
            (actionListener as RetailerListActivity).run {
                AutoMatchActivity.start(this, sadeOrderDetails)
                // The transition is set right after the start call so that it applies to this
                // launch; the deprecation warning is suppressed here.
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.sade_slide_from_right, R.anim.sade_slide_to_left)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(RetailerListMagicMatchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ViewHolder(binding: RetailerListMagicMatchItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
