package com.lanrotro.plantix.domain.crop_advisory

/**
 * One stage of the advisory of a crop; name is the stage key.
 */
data class CropAdvisoryStage(
    val name: String,
    val durationInDays: Int,
)
