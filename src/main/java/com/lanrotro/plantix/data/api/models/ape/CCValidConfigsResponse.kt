/*
 * Holds one host id with its cultivation types; both are non-null, so parsing needs both.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CCValidConfigsResponse(
    @Json(name = "cultivation_types") val cultivationTypes: List<String>,
    @Json(name = "host_id") val hostId: String
)
