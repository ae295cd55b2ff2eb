/*
 * Holds one shop image as a type label and a URL, read from the JSON keys "type" and "url".
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanShopImage(
    @Json(name = "type") val imageType: String,
    @Json(name = "url") val url: String,
)
