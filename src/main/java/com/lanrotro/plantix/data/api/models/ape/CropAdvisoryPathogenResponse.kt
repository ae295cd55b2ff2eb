package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The name and default image of a pathogen an advisory event prevents.
 */
@JsonClass(generateAdapter = true)
data class CropAdvisoryPathogenResponse(
    @Json(name = "name") val name: String,
    @Json(name = "default_image") val defaultImage: String,
)
