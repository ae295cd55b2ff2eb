package com.lanrotro.plantix.domain.crop_advisory

import com.lanrotro.plantix.domain.crop.Crop

/**
 * An advisory event with its details; image captions pair with image names by position.
 */
data class CropAdvisoryEvent(
    val id: Int,
    val identifier: String,
    val crop: Crop,
    val title: String,
    val description: String,
    val nutshell: String?,
    val startDay: Int,
    val endDay: Int,
    val eventType: EventType,
    val eventCategory: CropAdvisoryEventCategory,
    val preventPathogens: List<Int>,
    val imageNames: List<String>,
    val imageCaptions: List<String>,
)
