package com.lanrotro.plantix.community.adapter

import com.lanrotro.plantix.domain.community.Image

/**
 * Pager over the images attached to the post being composed; the pager's current page is the one
 * [removeCurrentImage] takes out. Each page loads a 400x400 rendition rather than the full-size image.
 */
class ComposePostImagePagerAdapter : PostImagesAdapter(400, 400) {

    val isEmpty: Boolean
        get() = images.isEmpty()

    fun set(images: List<Image>) = setImages(images)

    /** Removes the image of the current page; null when there is none. */
    fun removeCurrentImage(): Image? {
        val position = currentSelection.coerceAtMost(images.size - 1)
        if (position < 0) return null
        val image = images.removeAt(position)
        notifyDataSetChanged()
        return image
    }
}
