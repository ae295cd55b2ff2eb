package com.lanrotro.plantix.share

import android.net.Uri

/**
 * Text (holding the link) and an optional image that a share intent carries.
 */
data class ShareContent(
    val shareTextWithLink: String,
    val shareImage: Uri? = null,
)
