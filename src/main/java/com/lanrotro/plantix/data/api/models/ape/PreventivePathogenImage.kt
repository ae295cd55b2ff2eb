/*
 * Maps one crop's entry: the host_id key becomes cropKey, paired with a list of image names.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreventivePathogenImage(
    @Json(name = "host_id")
    val cropKey: String,
    @Json(name = "image_names")
    val imageNames: List<String>

) {
}
