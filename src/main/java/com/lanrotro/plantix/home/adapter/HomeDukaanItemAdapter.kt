/*
 * Shows at most one banner row: update adds or clears a single HomeDukaanBannersItem in items at
 * position 0, onCreateViewHolder connects each new holder's bannerPager to the click callback, and
 * onBindViewHolder gives that pager the item's banners.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanrotro.plantix.dukaan_ui.DukaanBanner
import com.lanrotro.plantix.home.databinding.HomeDukaanBannersItemBinding
import com.lanrotro.plantix.home.model.HomeDukaanBannersItem

import java.util.ArrayList

internal class HomeDukaanItemAdapter(
    private val onDukaanBannerClicked: (DukaanBanner) -> Unit
) : RecyclerView.Adapter<HomeDukaanItemAdapter.ViewHolder>() {

    internal val items: MutableList<HomeDukaanBannersItem> = ArrayList()

    /**
     * Keeps items at zero or one entries. Null clears the list and reports removal of position 0.
     * A non-null item is added only while the list is empty, so while an item is held, later
     * non-null calls leave it unchanged.
     */
    fun update(item: HomeDukaanBannersItem?) {
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            }
        } else if (!items.isEmpty()) {
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeDukaanBannersItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false)

        // The callback is set once when the holder is created rather than on each bind, because it
        // does not depend on position.
        binding.bannerPager.setOnBannerClicked(onDukaanBannerClicked)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.bannerPager.setBanners(items[position].banners)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type is read from the item, which defaults to HomeTypeIds.DUKAAN_BANNERS_ID.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    inner class ViewHolder(val binding: HomeDukaanBannersItemBinding) : RecyclerView.ViewHolder(binding.root)
}
