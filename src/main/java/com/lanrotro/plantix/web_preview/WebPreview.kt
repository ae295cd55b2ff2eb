package com.lanrotro.plantix.web_preview

import java.util.Date

/**
 * Preview of a web page read from its meta tags by [WebPreviewProvider]. [publishedTime] is only
 * set for articles.
 */
data class WebPreview(
    val url: String,
    val iconUrl: String?,
    val title: String?,
    val imageUrl: String?,
    val siteName: String?,
    val description: String?,
    val publishedTime: Date?,
) {
    val favIconUrl: String? get() = iconUrl

    val date: Date? get() = publishedTime
}
