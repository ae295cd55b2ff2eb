package com.lanrotro.plantix.image_ui

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One image of the full screen viewer: the image to show, a smaller one shown while it loads (or
 * when it fails), and the texts of the toolbar (title) and of the caption (description).
 */
@Parcelize
data class FullScreenImage @JvmOverloads constructor(
    val uri: Uri,
    val thumbnailUri: Uri? = null,
    val title: String? = null,
    val description: String? = null,
) : Parcelable {

    /** Image with a title and a caption but no thumbnail. */
    constructor(uri: Uri, title: String?, description: String?) : this(uri, null, title, description)
}
