/*
 * Holds one crop advisory notification event as read from JSON; each annotation maps a Kotlin
 * property to its JSON key, and no property is nullable.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropAdvisoryNotificationEventResponse(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "event_category") val eventCategory: String,
    @Json(name = "prevent_pathogens") val preventPathogens: List<Int>,
    @Json(name = "image_list") val eventImageList: CropAdvisoryNotificationEventImageResponse
)
