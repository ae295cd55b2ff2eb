package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The products advised against a pathogen: shop products under "products", plant protection
 * products under "compounds".
 */
@JsonClass(generateAdapter = true)
data class DiseaseAdviceResponse(
    @Json(name = Ape.DiseaseAdvice.DUKAAN_PRODUCTS) val dukaanProducts: List<DiseaseAdviceDukaanProductResponse>,
    @Json(name = Ape.DiseaseAdvice.PLANT_PROTECTION_PRODUCTS) val plantProtectionProducts: List<PlantProtectionProductResponse>,
)
