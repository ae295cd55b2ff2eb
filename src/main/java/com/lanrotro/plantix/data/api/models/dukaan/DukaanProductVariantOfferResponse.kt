/*
 * Holds one product variant offer from a shop, mapped from snake_case JSON keys and serialized by
 * the companion Moshi adapter.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanProductVariantOfferResponse(
    @Json(name = "retailer_id") val shopId: Int,
    @Json(name = "product_id") val productId: String,
    @Json(name = "description") val variantDescription: String,
    @Json(name = "price") val price: Double,
)
