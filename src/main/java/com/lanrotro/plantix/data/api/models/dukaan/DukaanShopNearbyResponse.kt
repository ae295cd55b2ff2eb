package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A retailer near the farmer; product_stocked_date (ISO-8601 with offset) is set when the
 * retailer stocks the product asked about.
 */
@JsonClass(generateAdapter = true)
data class DukaanShopNearbyResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val shopName: String,
    @Json(name = "address") val address: String,
    @Json(name = "store_front_image_urls") val shopFrontImages: List<String>,
    @Json(name = "town") val village: String,
    @Json(name = "level") val level: String? = null,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "phone_number") val phoneNumber: String,
    @Json(name = "distance_to_farmer") val distanceToFarmer: Double,
    @Json(name = "product_stocked_date") val productInStockDate: String? = null,
)
