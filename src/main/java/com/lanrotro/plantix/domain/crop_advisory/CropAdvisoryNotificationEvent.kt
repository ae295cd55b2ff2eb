package com.lanrotro.plantix.domain.crop_advisory

/**
 * An advisory event opened from a notification or a link, known by its identifier only.
 */
data class CropAdvisoryNotificationEvent(
    val identifier: String,
    val title: String,
    val description: String,
    val nutshell: String?,
    val eventType: EventType,
    val eventCategory: CropAdvisoryEventCategory,
    val preventPathogens: List<Int>,
    val imageNames: List<String>,
    val imageCaptions: List<String>,
)
