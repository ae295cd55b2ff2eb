/*
 * Holds at most one banner ad row for a RecyclerView and binds that row's BannerAd into the row's
 * root view. Callers pass the current item, or null, to update, which inserts or removes the row
 * at position 0.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeItemAdvertisementItemBinding
import com.lanrotro.plantix.home.model.HomeAdvertisementItem
import com.lanrotro.plantix.mobile_ads_ui.BannerAd

class HomeAdvertisementItemAdapter : RecyclerView.Adapter<HomeAdvertisementItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomeAdvertisementItem>()

    /**
     * A non-null item is added only when the list is empty; if a row is already shown, the new
     * item is ignored and the old ad stays bound. Null clears the row, and null on an empty list
     * does nothing.
     */
    fun update(item: HomeAdvertisementItem?) {
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            }
        } else if (items.isNotEmpty()) {
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HomeItemAdvertisementItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position].bannerAd)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the item itself rather than from the adapter.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    inner class ViewHolder(private val binding: HomeItemAdvertisementItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bannerAd: BannerAd) {
            binding.root.bindAdView(bannerAd)
        }
    }
}
