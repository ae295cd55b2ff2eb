package com.lanrotro.plantix.diagnosis

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What DiagnosisActivity opens for one diagnosis image.
 */
sealed interface DiagnosisArguments : Parcelable {
    val imageId: String
}

@Parcelize
data class DiagnosisOverviewArguments(
    override val imageId: String,
    val diagnosisStateChange: DiagnosisStateChange = DiagnosisStateChange.NONE
) : DiagnosisArguments {

    /**
     * How the user changed the diagnosis before the overview opened.
     */
    enum class DiagnosisStateChange {
        NONE,
        DIAGNOSIS_CONFIRMED,
        DIAGNOSIS_UPDATED
    }
}

@Parcelize
data class CropDetectedArguments(override val imageId: String) : DiagnosisArguments

@Parcelize
data class CropGroupDetectedArguments(override val imageId: String) : DiagnosisArguments

/**
 * One pathogen of the image, as DiagnosisNavigation.navigateToPathogenDetected opens it.
 */
@Parcelize
data class PathogenDetectedArguments(
    override val imageId: String,
    val pathogenId: Int,
    val showAutoMatchFeedback: Boolean,
    val showUserMatchFeedback: Boolean,
) : DiagnosisArguments
