package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One promoted video of the remote config list: the YouTube link (reference) and the product or
 * category it promotes.
 */
@JsonClass(generateAdapter = true)
data class DukaanPromotedProductVideoResponse(
    @Json(name = "reference") val reference: String,
    @Json(name = "video_duration_sec") val videoDurationSec: Long,
    @Json(name = "product_id") val productId: String?,
    @Json(name = "product_category") val productCategory: String?,
    @Json(name = "video_thumbnail_url") val videoThumbnailUrl: String?,
) {
    val youtubeVideoUrl: String get() = reference
}
