package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The active compound of a product and the plant protection product it is, if known.
 */
@JsonClass(generateAdapter = true)
data class DukaanProductCompound(
    @Json(name = "name") val name: String,
    @Json(name = "plant_protection_product_id") val plantProtectionProductId: String? = null,
)
