/*
 * Builds a new image view for each page, filling its container and center-cropped, and Coil loads
 * it from an AdaptiveUrl sized to this adapter's width and height. setImages and clear replace the
 * list's contents and notify the pager.
 */
package com.lanrotro.plantix.community.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.image_ui.ImagePagerView

/**
 * Pager over a post's images; each page loads the [width] x [height] rendition of its image.
 */
open class PostImagesAdapter(
    private val width: Int = AdaptiveSize.HD.pxSize,
    private val height: Int = AdaptiveSize.HD.pxSize,
) : ImagePagerView.Adapter() {

    /**
     * Public and mutable; changing it directly skips the notify that setImages and clear send.
     */
    val images: MutableList<Image> = mutableListOf()

    override fun getCount(): Int = images.size

    override fun getImageView(position: Int, container: ViewGroup): AppCompatImageView {
        val imageView = AppCompatImageView(container.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // position must index an existing image; getUri receives the width and height given at
        // construction.
        imageView.load(AdaptiveUrl(images[position].url).getUri(width, height))
        return imageView
    }

    fun setImages(images: List<Image>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    fun clear() {
        images.clear()
        notifyDataSetChanged()
    }
}
