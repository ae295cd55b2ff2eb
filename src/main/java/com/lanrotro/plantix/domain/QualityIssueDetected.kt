/*
 * Image-check result for a cause other than a pathogen, with a crop key that defaults to the
 * additional crop and up to two optional reference image URLs.
 */
package com.lanrotro.plantix.domain

import com.lanrotro.plantix.domain.crop.Crop

data class QualityIssueDetected(
    val issue: IssueCause,
    val cropKey: String = Crop.ADDITIONAL.key,
    val firstReferenceImageUrl: String? = null,
    val secondReferenceImageUrl: String? = null
) : DiagnosisImageDetectionResult() {
    enum class IssueCause(val key: String) {
        ORNAMENTAL("ORNAMENTAL"),
        ADDITIONAL("ADDITIONAL"),
        BAD_IMAGE("BAD_IMAGE"),
        BLURRY("BLURRY"),
        TOO_FAR("TOO_FAR");
        /**
         * Each cause's key equals its constant name, and an unknown key looks up to null.
         */
        companion object { val map: Map<String, IssueCause> = values().associateBy(IssueCause::key) }
    }
}
