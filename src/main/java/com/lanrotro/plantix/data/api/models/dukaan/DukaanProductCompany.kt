/*
 * Holds a product company's required name and nullable image URL, mapped from "name" and
 * "image_url".
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanProductCompany(
    @Json(name = "name")
    val name: String,
    @Json(name = "image_url")
    val imageUrl: String?,
)
