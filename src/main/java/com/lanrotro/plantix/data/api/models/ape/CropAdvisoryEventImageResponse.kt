package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Image names of an event with one caption each, paired by position.
 */
@JsonClass(generateAdapter = true)
data class CropAdvisoryEventImageResponse(
    @Json(name = Ape.EventImage.IMAGE_NAMES) val imageNames: List<String>,
    @Json(name = Ape.EventImage.CAPTIONS) val captions: List<String>,
)
