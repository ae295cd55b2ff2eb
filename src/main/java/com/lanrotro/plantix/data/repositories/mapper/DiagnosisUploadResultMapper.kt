/*
 * Translates the result of a diagnosis image upload into a domain DiagnosisImageDetectionResult on
 * a coroutine dispatcher. Each upload result type maps to one domain type. Crop and pathogen
 * results carry the image id. Quality issues are converted cause by cause, and only blurry and
 * too-far images keep their blur score and number count.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.domain.diagnosis.CropDetected
import com.lanrotro.plantix.domain.diagnosis.CropGroupDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageDetectionResult
import com.lanrotro.plantix.domain.diagnosis.ObjectDetected
import com.lanrotro.plantix.domain.diagnosis.PathogenDetected
import com.lanrotro.plantix.domain.diagnosis.QualityIssueDetected
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DiagnosisUploadResultMapper {

    suspend fun map(
        uploadResult: DiagnosisUploadResult,
        imageId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): DiagnosisImageDetectionResult {
        return withContext(dispatcher) {
            // The when has no else branch, so it compiles only while these cases cover every type
            // of DiagnosisUploadResult. A new result type forces a new branch here.
            when (uploadResult) {
                is CropDetectedIssue -> CropDetected(
                    imageId,
                    uploadResult.crop,
                )

                is CropGroupDetectedIssue -> CropGroupDetected(
                    imageId = imageId,
                    crops = uploadResult.crops
                )

                is PathogenDetectedIssue -> PathogenDetected(
                    imageId,
                    uploadResult.crop,
                    uploadResult.pathogenId
                )

                is QualityIssue -> {
                    // Destructuring takes the first three components in order, so it depends on
                    // the property order of QualityIssue.
                    val (cause, laplaceBlurScore, floatingPointNumberCount) = uploadResult
                    when (cause) {
                        QualityIssue.Cause.BLURRY -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.BLURRY,
                            laplaceBlurScore = laplaceBlurScore,
                            floatingPointNumberCount = floatingPointNumberCount
                        )

                        QualityIssue.Cause.TOO_FAR -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.TOO_FAR,
                            laplaceBlurScore = laplaceBlurScore,
                            floatingPointNumberCount = floatingPointNumberCount
                        )

                        // From here on, the constructor is given only the cause. Any score values
                        // the QualityIssue carries are not passed on.
                        QualityIssue.Cause.ADDITIONAL -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.ADDITIONAL,
                        )

                        // Any cause not listed below, and not handled above, falls through to
                        // BAD_IMAGE.
                        QualityIssue.Cause.ORNAMENTAL -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.ORNAMENTAL,
                        )

                        QualityIssue.Cause.UNKNOWN_DISEASE -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.UNKNOWN_DISEASE,
                        )

                        else -> QualityIssueDetected(
                            issueCause = QualityIssueDetected.IssueCause.BAD_IMAGE,
                        )
                    }
                }

                is ObjectIssue -> ObjectDetected
            }
        }
    }
}
