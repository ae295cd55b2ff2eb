/*
 * Holds the same two string lists as CropAdvisoryEventImageResponse, image names and captions,
 * under the same JSON keys.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropAdvisoryNotificationEventImageResponse(
    @Json(name = Ape.EventImage.IMAGE_NAMES) val imageNames: List<String>,
    @Json(name = Ape.EventImage.CAPTIONS) val captions: List<String>,
)
