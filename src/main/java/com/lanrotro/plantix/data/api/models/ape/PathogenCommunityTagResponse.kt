package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A pathogen that community posts can be tagged with, as the APE service sends it.
 */
@JsonClass(generateAdapter = true)
data class PathogenCommunityTagResponse(
    @Json(name = "id") val pathogenId: Int,
    @Json(name = "name") val name: String,
    @Json(name = "name_en") val nameEn: String,
    @Json(name = "default_image") val defaultImage: String,
    @Json(name = "pathogen_class") val pathogenClass: String,
)
