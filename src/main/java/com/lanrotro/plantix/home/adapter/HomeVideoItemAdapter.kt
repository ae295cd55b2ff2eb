/*
 * Holds at most one row containing a horizontal carousel of promoted product videos, which update
 * inserts, replaces or removes. Each bind hands the row's video list to a fresh inner adapter.
 * That adapter builds plain image views, loads a thumbnail looked up from each video id and sends
 * taps with that video to the click callback.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem
import com.lanrotro.plantix.home.databinding.HomeItemVideoBinding
import com.lanrotro.plantix.home.model.HomeVideoItem
import com.lanrotro.plantix.youtube_ui.YoutubeThumbnailHelper

/**
 * Zero or one row of promoted product videos at position 0; null removes it. Each video shows its
 * thumbnail and opens through the click callback.
 */
class HomeVideoItemAdapter(
    private val onVideoClicked: (DukaanPromotedProductCarouselItem) -> Unit,
) : RecyclerView.Adapter<HomeVideoItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomeVideoItem>()

    fun update(item: HomeVideoItem?) {
        if (item != null) {
            if (items.isEmpty()) {
                items.add(item)
                notifyItemInserted(0)
            } else if (items[0] != item) {
                items[0] = item
                notifyItemChanged(0)
            }
        } else if (items.isNotEmpty()) {
            items.clear()
            notifyItemRemoved(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The horizontal layout manager is set once per created row; binds only swap the adapter.
        binding.videoCarousel.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new adapter on each bind resets the carousel to the videos of the current item.
        holder.binding.videoCarousel.adapter = VideosAdapter(items[position].items)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    class ViewHolder(val binding: HomeItemVideoBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so its rows can reach the outer click callback.
     */
    private inner class VideosAdapter(
        private val videos: List<DukaanPromotedProductCarouselItem>,
    ) : RecyclerView.Adapter<VideosAdapter.VideoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val size = parent.resources.getDimensionPixelSize(com.lanrotro.plantix.res.R.dimen.home_video_thumbnail_width)
            val thumbnail = ImageView(parent.context).apply {
                // The height keeps a 16:9 shape using integer division, e.g. a width of 320 px
                // gives 320 * 9 / 16 = 180 px.
                layoutParams = RecyclerView.LayoutParams(size, size * 9 / 16)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return VideoViewHolder(thumbnail)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val video = videos[position]
            holder.thumbnail.load(YoutubeThumbnailHelper.getThumbnailUrl(video.videoId))
            // Set on each bind so a reused thumbnail reports the video now at its position.
            holder.thumbnail.setOnClickListener { onVideoClicked(video) }
        }

        override fun getItemCount(): Int = videos.size

        inner class VideoViewHolder(val thumbnail: ImageView) : RecyclerView.ViewHolder(thumbnail)
    }
}
