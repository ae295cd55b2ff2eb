package com.lanrotro.plantix.domain.crop_advisory

/**
 * A preventive-measures event for one of the pathogens it prevents.
 */
data class CropAdvisoryPreventiveEvent(
    val pathogenId: Int,
    val pathogenName: String,
    val pathogenImageUrl: String,
    val event: CropAdvisoryEventMinimal,
)
