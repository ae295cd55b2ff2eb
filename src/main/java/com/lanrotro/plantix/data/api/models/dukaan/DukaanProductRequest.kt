/*
 * Request body for a product request, sent as JSON. Moshi's generated adapter maps each property
 * to its @Json key. The last three properties may be left out, and then they default to null.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanProductRequest(
    @Json(name = "farmer_plantix_user_id")
    val userId: String,
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "farmer_name")
    val userName: String? = null,
    @Json(name = "phone_number")
    val userPhoneNumber: String? = null,
    @Json(name = "crop_disease_pair")
    val cropPathogenPair: CropPathogenPairRequest? = null,
)
