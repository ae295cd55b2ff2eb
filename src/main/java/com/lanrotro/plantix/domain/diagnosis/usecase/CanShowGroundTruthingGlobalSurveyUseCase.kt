/*
 * Decides whether the global ground-truthing survey may be offered for one diagnosis image. It
 * follows the same steps as the France check: a server id, the remote flag and the completion
 * state. It uses the global survey category, and it requires an admin area where the France check
 * tests the language.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.survey.SurveyCategory
import com.lanrotro.plantix.domain.survey.SurveyRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanShowGroundTruthingGlobalSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val surveyRepository: SurveyRepository,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(imageId: String, adminArea: String?): Boolean =
        withContext(dispatcher) {
            // A missing server id ends with false before the config flag or survey state is read.
            val serverImageId = diagnosisImageRepository.getImageServerId(imageId)
                ?: return@withContext false
            val isGroundTruthingEnabled = remoteConfigValue.getBoolean("ground_truthing_enabled")
            val isSurveyNotCompleted = !surveyRepository.isSurveyCompleted(
                SurveyCategory.GROUND_TRUTHING_DIAGNOSIS,
                serverImageId
            )
            // Only null is rejected here; the content of the area is not inspected.
            val hasAdminArea = adminArea != null

            // For example, flag on and survey open but adminArea null gives false.
            isGroundTruthingEnabled
                    && isSurveyNotCompleted
                    && hasAdminArea
        }
}
