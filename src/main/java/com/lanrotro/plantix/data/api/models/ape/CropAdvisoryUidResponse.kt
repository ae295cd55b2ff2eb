/*
 * Holds one string, the crop cycle uid, read from a single JSON key.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CropAdvisoryUidResponse(
    @Json(name = Ape.AdvisoryTeaser.CROP_CYCLE_UID) val cropCycleUid: String,
)
