package com.lanrotro.plantix.domain.crop_advisory

import com.lanrotro.plantix.domain.crop.Crop

/**
 * An advisory event as the weeks list shows it. Days count from the first day of the first stage.
 */
data class CropAdvisoryEventMinimal(
    val id: Int,
    val identifier: String,
    val crop: Crop,
    val title: String,
    val startDay: Int,
    val endDay: Int,
    val preventPathogens: List<Int>,
    val eventCategory: String,
    val imageNames: List<String>,
)
