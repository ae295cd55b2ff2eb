package com.lanrotro.plantix.community.ui

import android.net.Uri
import com.lanrotro.plantix.domain.community.Image

/**
 * An image picked for a comment on this device and not uploaded yet.
 */
class AddedCommentImage(val uri: Uri) : Image {
    override val key: String = uri.toString()
    override val url: String = uri.toString()
    override val position: Double = 0.0
}
