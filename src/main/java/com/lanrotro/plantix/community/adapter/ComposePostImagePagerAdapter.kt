package com.lanrotro.plantix.community.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.image_ui.ImagePagerView

/**
 * Pager over the images attached to the post being composed; the pager's current page is the one
 * [removeCurrentImage] takes out.
 */
class ComposePostImagePagerAdapter : ImagePagerView.Adapter() {

    val images: MutableList<Image> = mutableListOf()

    val isEmpty: Boolean
        get() = images.isEmpty()

    override fun getCount(): Int = images.size

    override fun getImageView(position: Int, container: ViewGroup): AppCompatImageView {
        val imageView = AppCompatImageView(container.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Each page loads a 400x400 rendition rather than the full-size image.
        imageView.load(AdaptiveUrl(images[position].url).getUri(400, 400))
        return imageView
    }

    fun set(images: List<Image>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    /** Removes the image of the current page; null when there is none. */
    fun removeCurrentImage(): Image? {
        val position = currentSelection.coerceAtMost(images.size - 1)
        if (position < 0) return null
        val image = images.removeAt(position)
        notifyDataSetChanged()
        return image
    }
}
