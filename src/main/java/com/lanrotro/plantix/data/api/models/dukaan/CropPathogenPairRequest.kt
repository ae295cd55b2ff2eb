/*
 * Request body pairing a crop key with a pathogen id, written as JSON keys crop and disease.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropPathogenPairRequest(
    @Json(name = "crop") val cropKey: String,
    @Json(name = "disease") val pathogenId: Int
)
