/*
 * Moshi model for one language entry: name, ISO code and linked crop ids, all required and
 * non-null.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanguagesResponse(
    @Json(name = "language_name") val languageName: String,
    @Json(name = "language_iso") val languageIso: String,
    @Json(name = "crop_ids") val cropIds: List<String>
)
