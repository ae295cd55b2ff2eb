/*
 * A failed quality check on an upload. It carries the cause, a crop key that defaults to the
 * additional crop, and up to two optional reference image URLs.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.domain.crop.Crop

data class QualityIssue(
    val issue: Cause,
    val cropKey: String = Crop.ADDITIONAL.key,
    val firstReferenceImageUrl: String? = null,
    val secondReferenceImageUrl: String? = null
) : DiagnosisUploadResult() {

    enum class Cause(val key: String) {
        ORNAMENTAL("ORNAMENTAL"),
        ADDITIONAL("ADDITIONAL"),
        BAD_IMAGE("BAD_IMAGE"),
        BLURRY("BLURRY"),
        TOO_FAR("TOO_FAR");

        companion object {
            private val map = Cause.values().associateBy(Cause::key)

            @JvmStatic
            fun fromKey(key: String) = map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
        }
    }

}
