package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Category specific fields of a product; every key may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class DukaanProductCategoryExtension(
    @Json(name = "subcategory") val subCategory: String? = null,
    @Json(name = "spectrum") val spectrum: String? = null,
    @Json(name = "control_method") val controlMethod: String? = null,
    @Json(name = "ways_of_application") val waysOfApplication: List<String>? = null,
    @Json(name = "mode_of_action") val modeOfAction: String? = null,
    @Json(name = "peat_disease_ids") val pathogenIds: List<Int>? = null,
    @Json(name = "time_of_application") val timeOfApplication: String? = null,
    @Json(name = "weeds") val weed: String? = null,
    @Json(name = "formulation") val formulation: String? = null,
    @Json(name = "nitrogen") val nitrogen: Double? = null,
    @Json(name = "phosphorus") val phosphorus: Double? = null,
    @Json(name = "potassium") val potassium: Double? = null,
    @Json(name = "breeding_type") val breedingType: String? = null,
    @Json(name = "min_duration_days") val minDurationDays: Int? = null,
    @Json(name = "max_duration_days") val maxDurationDays: Int? = null,
)
