package com.lanrotro.plantix.domain.crop_advisory

/**
 * The events of a crop's advisory, its categories in category order, and the preventive events
 * (one per event and pathogen), which are not among events.
 */
data class CropAdvisory(
    val events: List<CropAdvisoryEventMinimal>,
    val categories: Set<CropAdvisoryEventCategory>,
    val preventEvents: List<CropAdvisoryPreventiveEvent>,
)
