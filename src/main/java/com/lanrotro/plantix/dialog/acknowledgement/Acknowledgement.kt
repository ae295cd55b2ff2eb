/*
 * Holds one institution entry that a Moshi-generated adapter reads from JSON, mapping snake_case
 * keys such as url_image onto properties.
 */
package com.lanrotro.plantix.dialog.acknowledgement

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Acknowledgement(
    @Json(name = "institution") val institution: String,
    @Json(name = "url_image") val imageUrl: String,
    @Json(name = "country") val country: String,
    @Json(name = "url_homepage") val urlHomepage: String
)
