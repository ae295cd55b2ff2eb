package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One stage of a crop advisory: its stage key and length in days.
 */
@JsonClass(generateAdapter = true)
data class StageResponse(
    @Json(name = "name") val name: String,
    @Json(name = "duration") val duration: Int,
)
