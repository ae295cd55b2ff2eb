/*
 * Turns a promoted product video response into the domain promoted product; the video link is the
 * only field it requires.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanPromotedProductVideoResponse
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanPromotedProduct

internal object DukaanPromotedProductVideoResponseMapper {

    /**
     * A blank video link, or a category key that is not known, throws IllegalArgumentException.
     */
    fun map(response: DukaanPromotedProductVideoResponse): DukaanPromotedProduct {
        require(response.youtubeVideoUrl.isNotBlank()) { "Can not map promoted video without video url." }
        // A blank product id is turned into null, so the product id is either non-blank or absent;
        // a missing category stays null.
        return DukaanPromotedProduct(
            productId = response.productId?.takeIf { it.isNotBlank() },
            productCategory = response.productCategory?.let { DukaanProductCategory.fromKey(it) },
            youtubeVideoUrl = response.youtubeVideoUrl,
            videoDurationSec = response.videoDurationSec,
            videoThumbnailUrl = response.videoThumbnailUrl,
        )
    }
}
