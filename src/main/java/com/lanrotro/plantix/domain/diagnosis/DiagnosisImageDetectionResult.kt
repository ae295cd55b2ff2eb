/*
 * Models each outcome of detecting an uploaded diagnosis image as one subtype of a sealed class,
 * so a when over the result must handle every case. Crop, crop group and pathogen results carry
 * the image id. Quality issues carry a cause and optional details. ObjectDetected carries nothing.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.crop.Crop

/**
 * What the server detected on an uploaded diagnosis image.
 */
sealed class DiagnosisImageDetectionResult

data class CropDetected(
    val imageId: String,
    val crop: Crop
) : DiagnosisImageDetectionResult()

data class CropGroupDetected(
    val imageId: String,
    val crops: List<Crop>
) : DiagnosisImageDetectionResult()

data class PathogenDetected(
    val imageId: String,
    val crop: Crop,
    val pathogenId: Int
) : DiagnosisImageDetectionResult()

/**
 * The image cannot be diagnosed; the blur score and number count come with BLURRY and TOO_FAR.
 */
data class QualityIssueDetected(
    val issue: IssueCause,
    val cropKey: String = Crop.ADDITIONAL.key,
    val exampleImageUrl: String? = null,
    val laplaceBlurScore: Double? = null,
    val floatingPointNumberCount: Int? = null
) : DiagnosisImageDetectionResult() {

    /**
     * Serves causes without a crop or example image: cropKey stays Crop.ADDITIONAL.key and
     * exampleImageUrl stays null.
     */
    constructor(
        issueCause: IssueCause,
        laplaceBlurScore: Double? = null,
        floatingPointNumberCount: Int? = null
    ) : this(
        issue = issueCause,
        laplaceBlurScore = laplaceBlurScore,
        floatingPointNumberCount = floatingPointNumberCount
    )

    enum class IssueCause(val key: String) {
        UNKNOWN_DISEASE("UNKNOWN_DISEASE"),
        ORNAMENTAL("ORNAMENTAL"),
        ADDITIONAL("ADDITIONAL"),
        BAD_IMAGE("BAD_IMAGE"),
        BLURRY("BLURRY"),
        TOO_FAR("TOO_FAR");

        companion object {
            /**
             * fromKey throws IllegalArgumentException for any key that is not one of the causes,
             * for example a lowercase "blurry".
             */
            private val map = values().associateBy(IssueCause::key)

            @JvmStatic
            fun fromKey(key: String): IssueCause = map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
        }
    }
}

/**
 * The image shows an object, not a plant.
 */
object ObjectDetected : DiagnosisImageDetectionResult()
