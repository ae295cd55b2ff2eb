/*
 * Pairs a product response with the IDs of nearby retailers; both properties are declared
 * non-null.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanProductNearbyResponse(
    @Json(name = "product")
    val product: DukaanProductResponse,
    @Json(name = "nearby_retailer_ids")
    val nearbyRetailerIds: List<Int>,
)
