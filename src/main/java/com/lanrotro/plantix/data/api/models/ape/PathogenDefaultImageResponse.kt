/*
 * Holds the single required default_image string of a JSON response.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PathogenDefaultImageResponse(
    @Json(name = "default_image") val defaultImage: String)
