package com.lanrotro.plantix.domain.youtube

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

/**
 * A YouTube video the app shows; url is the video's YouTube link.
 */
sealed class YoutubeVideo {
    abstract val url: String

    /**
     * A video on a product's details screen.
     */
    data class DukaanProductDetailsVideo(
        val videoUrl: String,
        val durationInSeconds: Long,
        val thumbnailUrl: String?,
        val title: String?,
        val label: String?,
    ) : YoutubeVideo() {
        override val url: String get() = videoUrl
    }

    /**
     * A promoted video, with the product (when one is loaded) or the category it promotes.
     */
    data class DukaanProductVideoPromotion(
        val product: DukaanProduct?,
        val productCategory: DukaanProductCategory?,
        val youtubeVideoUrl: String,
        val videoDurationSec: Long,
        val videoThumbnailUrl: String?,
    ) : YoutubeVideo() {
        override val url: String get() = youtubeVideoUrl
    }
}
