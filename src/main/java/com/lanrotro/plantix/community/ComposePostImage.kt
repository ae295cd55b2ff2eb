package com.lanrotro.plantix.community

import android.net.Uri
import com.lanrotro.plantix.domain.community.Image

/**
 * An image picked for a post that is not uploaded yet. [isDeletableOnDevice] marks files the app
 * made itself (camera), which are deleted when the image is removed again.
 */
class ComposePostImage(
    val uri: Uri,
    order: Int,
    val isDeletableOnDevice: Boolean,
) : Image {
    override val key: String = uri.toString()
    override val url: String = uri.toString()
    override val position: Double = order.toDouble()
}
