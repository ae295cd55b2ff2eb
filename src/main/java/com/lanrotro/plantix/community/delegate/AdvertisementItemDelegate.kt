/*
 * Shows an advertisement as a banner row in the community post list. Each bind reports the ad's
 * target URL to the bind listener and makes a tap on the banner report that same URL to the click
 * listener. It then loads the ad image with a crossfade.
 */
package com.lanrotro.plantix.community.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.community.adapter.OnAdvertisementClickListener
import com.lanrotro.plantix.community.adapter.OnBindAdvertisementListener
import com.lanrotro.plantix.community.databinding.PostListAdvertisementBannerBinding
import com.lanrotro.plantix.community.model.AdvertisementItem
import com.lanrotro.plantix.community.model.PostListItemType

class AdvertisementItemDelegate(
    private val onBindAdvertisementListener: OnBindAdvertisementListener,
    private val clickListener: OnAdvertisementClickListener,
) : AbsPostListItemDelegate<AdvertisementItem, AdvertisementItemDelegate.ViewHolder>(PostListItemType.ADVERTISEMENT) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = PostListAdvertisementBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: AdvertisementItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // This runs on every bind, not once per item, so a banner scrolled back into view reports
        // its target URL again.
        onBindAdvertisementListener.onBindAdvertisementItem(item.targetUrl)
        // The listener is set again on each bind because a recycled holder must report the URL of
        // the item it now shows.
        holder.binding.root.setOnClickListener {
            clickListener.onAdvertisementClicked(item.targetUrl)
        }
        holder.binding.image.load(item.imageUrl) {
            crossfade(true)
        }
    }

    inner class ViewHolder(
        val binding: PostListAdvertisementBannerBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
