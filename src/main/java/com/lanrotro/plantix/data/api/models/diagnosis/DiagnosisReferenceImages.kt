/*
 * Holds reference image URLs read from the img_url key, and is empty when the key is absent.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisReferenceImages(
    @Json(name = "img_url")
    val imageUrls: List<String> = emptyList(),
)
