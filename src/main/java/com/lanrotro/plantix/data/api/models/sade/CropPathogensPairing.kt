/*
 * Carries one crop key with the pathogen ids paired to it, read and written as JSON under host_id
 * and pathogen_ids.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropPathogensPairing(
    @param:Json(name = "host_id")
    val cropKey: String,
    @param:Json(name = "pathogen_ids")
    val pathogenIds: List<Int>
)
