/*
 * Holds the nearby_retailer_ids array from the response, and Moshi generates its JSON adapter.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanShopsWithProductNearbyResponse(
    @Json(name = "nearby_retailer_ids")
    val nearbyRetailerIds: List<Int>
)
