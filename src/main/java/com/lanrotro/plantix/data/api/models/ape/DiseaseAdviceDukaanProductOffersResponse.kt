/*
 * Holds a summary of product offers: how many there are, plus the lower and upper price bounds in
 * one currency, read from snake_case JSON keys.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiseaseAdviceDukaanProductOffersResponse(
    @Json(name = "count")
    val count: Int,
    @Json(name = "variants_price_range_lower")
    val lowestPrice: Double,
    @Json(name = "variants_price_range_upper")
    val highestPrice: Double,
    @Json(name = "variants_currency_code")
    val priceCurrencyCode: String,
) {
}
