package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A YouTube video of a product; type is "educational" or "marketing".
 */
@JsonClass(generateAdapter = true)
data class DukaanProductVideo(
    @Json(name = "url") val url: String,
    @Json(name = "type") val type: String,
    @Json(name = "duration_seconds") val durationSeconds: Long,
    @Json(name = "thumbnail_url") val thumbnailUrl: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "label") val label: String?,
)
