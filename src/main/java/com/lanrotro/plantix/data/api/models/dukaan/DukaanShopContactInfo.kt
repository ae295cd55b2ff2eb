/*
 * A shop's contact with an optional name, a required phone number and a messaging flag, read by
 * DukaanShopContactInfoJsonAdapter.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanShopContactInfo(
    @Json(name = "name") val name: String?,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "messaging_enabled") val messagingEnabled: Boolean,
)
