/*
 * Wraps the pathogen_images JSON array as a list of per-crop image entries.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreventivePathogenImagesResponse(
    @Json(name = "pathogen_images")
    val pathogenImages: List<PreventivePathogenImage>
) {
}
