/*
 * Describes the JSON body for a farmer, with keys taken from the @Json names; userId and fcmToken
 * cannot be null, while the other four fields can.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FarmerRequest(
        @Json(name = "plantix_user_id")
        val userId: String,
        @Json(name = "name")
        val name: String?,
        @Json(name = "phone_number")
        val phoneNumber: String?,
        @Json(name = "fcm_token")
        val fcmToken: String,
        @Json(name = "latitude")
        val latitude: Double?,
        @Json(name = "longitude")
        val longitude: Double?
)
