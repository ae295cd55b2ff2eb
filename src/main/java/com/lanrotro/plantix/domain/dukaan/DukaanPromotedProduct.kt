package com.lanrotro.plantix.domain.dukaan

/**
 * A promoted video, with the product or category it promotes.
 */
data class DukaanPromotedProduct(
    val productId: String?,
    val productCategory: DukaanProductCategory?,
    val youtubeVideoUrl: String,
    val videoDurationSec: Long,
    val videoThumbnailUrl: String?,
)
