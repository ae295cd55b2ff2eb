/*
 * Shows promoted product videos in a horizontal RecyclerView whose private adapter reads the
 * view's own videos list. bind diffs the new list against that list, replaces its contents and
 * dispatches the changes, so existing rows update instead of the whole list reloading. Each row
 * loads a thumbnail, shows a title when there is one, and on tap passes the video URL and
 * thumbnail URL to the callback set through setOnOpenVideoFullscreen.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanPromotedProductVideoItemBinding
import com.lanrotro.plantix.dukaan_ui.model.DukaanPromotedProductCarouselItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import com.lanrotro.plantix.youtube_ui.YoutubeThumbnailHelper

/**
 * A horizontal row of video thumbnails; a tap hands the video's link and thumbnail to the
 * fullscreen callback.
 */
class DukaanVideoCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /**
     * A no-op until setOnOpenVideoFullscreen is called, so taps before then do nothing.
     */
    private var onOpenVideoFullscreen: (videoSourceUrl: String, videoThumbnailUrl: String?) -> Unit = { _, _ -> }
    /**
     * The adapter reads this list, and only bind changes it.
     */
    private val videos = mutableListOf<DukaanPromotedProductCarouselItem>()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = VideosAdapter()
    }

    fun setOnOpenVideoFullscreen(onOpenVideoFullscreen: (videoSourceUrl: String, videoThumbnailUrl: String?) -> Unit) {
        this.onOpenVideoFullscreen = onOpenVideoFullscreen
    }

    fun bind(items: List<DukaanPromotedProductCarouselItem>) {
        // The diff must be computed before the list is cleared, because it compares against the
        // old contents.
        val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(videos, items))
        videos.clear()
        videos.addAll(items)
        // Dispatched after the list holds the new items, so rebound rows read the new data.
        adapter?.let(diffResult::dispatchUpdatesTo)
    }

    private inner class VideosAdapter : Adapter<VideoViewHolder>() {
        override fun getItemCount(): Int = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder(
            DukaanPromotedProductVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val item = videos[position]
            val thumbnailUrl = YoutubeThumbnailHelper.getThumbnailUrl(item.videoId)
            // Only DukaanProductDetailsVideo carries a title. Any other kind yields null, and the
            // title view is hidden.
            val title = (item.promotedProductVideo as? YoutubeVideo.DukaanProductDetailsVideo)?.title
            holder.binding.thumbView.load(thumbnailUrl)
            holder.binding.videoTitle.text = title
            holder.binding.videoTitle.isVisible = !title.isNullOrBlank()
            // The listener captures this item and its thumbnail URL. When a recycled row is bound
            // again, the listener is replaced.
            holder.binding.root.setOnClickListener {
                onOpenVideoFullscreen(item.promotedProductVideo.url, thumbnailUrl)
            }
        }
    }

    private class VideoViewHolder(val binding: DukaanPromotedProductVideoItemBinding) : ViewHolder(binding.root)
}
