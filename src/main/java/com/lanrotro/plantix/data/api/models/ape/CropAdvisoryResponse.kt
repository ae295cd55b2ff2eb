/*
 * Holds a crop advisory's event list, each event in minimal form, and its list of stages with
 * durations.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropAdvisoryResponse(
    @Json(name = Ape.CropAdvisory.EVENTS) val minimalEvents: List<CropAdvisoryEventMinimalResponse>,
    @Json(name = Ape.CropAdvisory.STAGES) val stages: List<StageResponse>,
)
