/*
 * Shows a horizontal media pager whose first page is always the product image slot and whose
 * following pages are the product's videos. The state lives in the view's fields: bindMedia
 * replaces the image and the video list and makes the inner adapter rebind everything, and the
 * adapter reads those fields on each bind. Clicks go to the callbacks set through the two setters.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrotro.plantix.domain.youtube.YoutubeVideo
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsMediaHeadBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsMediaImageItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanProductDetailsMediaVideoItemBinding
import com.lanrotro.plantix.youtube_ui.YoutubeThumbnailHelper

/**
 * The head of the product details: a pager with the product image first and its videos after it.
 * Until bindMedia, a placeholder image is shown.
 */
class DukaanProductDetailsMediaHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The product image in full (hd) and thumbnail (sd) size. */
    data class ProductImageItem(val hdUri: Uri?, val sdUri: Uri?)

    /** A video of the product and its YouTube id. */
    data class VideoItem(
        val dukaanProductDetailsVideo: YoutubeVideo.DukaanProductDetailsVideo,
        val videoId: String,
    )

    /**
     * Inflated and attached to this FrameLayout at construction, so the pager exists before init
     * gives it its adapter.
     */
    private val binding = DukaanProductDetailsMediaHeadBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until bound; the image page then shows the placeholder drawable and ignores clicks.
     */
    private var imageItem: ProductImageItem? = null
    private var videos: List<VideoItem> = emptyList()
    /**
     * Both callbacks start as no-ops, so clicks that come before the matching setter is called are
     * dropped.
     */
    private var onImageClicked: (ProductImageItem, ImageView) -> Unit = { _, _ -> }
    private var onOpenVideoFullscreen: (videoId: String, videoTitle: String?) -> Unit = { _, _ -> }

    init {
        binding.pager.adapter = MediaAdapter()
    }

    /**
     * Clears the image and the videos, leaving one page whose null image resolves to the
     * placeholder.
     */
    fun showPlaceHolder() {
        bindMedia(null, emptyList())
    }

    fun bindMedia(imageItem: ProductImageItem?, videos: List<VideoItem>) {
        this.imageItem = imageItem
        this.videos = videos
        // A full rebind, because the page count and every page can change at once.
        binding.pager.adapter?.notifyDataSetChanged()
    }

    fun setOnImageClicked(onImageClicked: (imageItem: ProductImageItem, imageView: ImageView) -> Unit) {
        this.onImageClicked = onImageClicked
    }

    fun setOnOpenVideoFullscreen(onOpenVideoFullscreen: (videoId: String, videoTitle: String?) -> Unit) {
        this.onOpenVideoFullscreen = onOpenVideoFullscreen
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One page for the image slot, even with no image, plus one per video: two videos give 3
         * pages.
         */
        override fun getItemCount(): Int = 1 + videos.size

        override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_IMAGE else VIEW_TYPE_VIDEO

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == VIEW_TYPE_IMAGE) {
                ImageHolder(DukaanProductDetailsMediaImageItemBinding.inflate(inflater, parent, false))
            } else {
                VideoHolder(DukaanProductDetailsMediaVideoItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ImageHolder -> {
                    val item = imageItem
                    // Prefers the full size image and falls back to the thumbnail; with both null
                    // the load gets null data and shows the placeholder drawable.
                    holder.binding.image.load(item?.hdUri ?: item?.sdUri) {
                        placeholder(com.lanrotro.plantix.res.R.drawable.ic_agrishop_placeholder)
                        fallback(com.lanrotro.plantix.res.R.drawable.ic_agrishop_placeholder)
                        error(com.lanrotro.plantix.res.R.drawable.ic_agrishop_placeholder)
                    }
                    // Uses the item read at bind time, so clicks see a new image only after
                    // bindMedia has rebound this page.
                    holder.binding.root.setOnClickListener {
                        item?.let { onImageClicked(it, holder.binding.image) }
                    }
                }
                is VideoHolder -> {
                    // Videos start at page 1, so page 2 reads videos[1].
                    val video = videos[position - 1]
                    holder.binding.thumbView.load(YoutubeThumbnailHelper.getThumbnailUrl(video.videoId))
                    holder.binding.root.setOnClickListener {
                        onOpenVideoFullscreen(video.videoId, video.dukaanProductDetailsVideo.title)
                    }
                }
            }
        }
    }

    private class ImageHolder(val binding: DukaanProductDetailsMediaImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class VideoHolder(val binding: DukaanProductDetailsMediaVideoItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_VIDEO = 1
    }
}
