/*
 * Models the Sade config payload as a roll_out number and a crop_pathogens_pairing list, both
 * required since neither has a default.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.lanrotro.plantix.data.api.models.sade.Sade.CROP_PATHOGENS_PAIRING
import com.lanrotro.plantix.data.api.models.sade.Sade.ROLL_OUT
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SadeConfigResponse(
    @Json(name = ROLL_OUT)
    val rollOut: Float,
    @Json(name = CROP_PATHOGENS_PAIRING)
    val cropPathogensPairings: List<CropPathogensPairing>
)
