/*
 * Holds the id that comes back in the "product_request_id" key.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DukaanProductRequestResponse(
    @Json(name = "product_request_id")
    val requestId: String,
)
