package com.lanrotro.plantix.domain.crop

/**
 * Growing information of one crop as the crop information screen shows it.
 */
data class CropDetails(
    val crop: Crop,
    val description: String,
    val soilDescription: String,
    val cultivationType: CropCultivationType,
    val laborIntensity: CropLaborIntensity,
    val wateringIntensity: CropWateringIntensity,
    val phRangeFrom: Double,
    val phRangeTo: Double,
    val tempGrowthMin: Int,
    val tempGrowthMax: Int,
    val cycleLengthMin: Int,
    val cycleLengthMax: Int,
)
