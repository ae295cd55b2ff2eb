/*
 * Decides whether the France ground-truthing survey may be offered for one diagnosis image. The
 * local image id is first mapped to a server id. The survey is then offered only when the remote
 * flag is on, no survey of this category is completed for that server id, and the user's language
 * is supported.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.survey.SurveyCategory
import com.lanrotro.plantix.domain.survey.SurveyRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanShowGroundTruthingFranceSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val surveyRepository: SurveyRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(
        imageId: String,
    ): Boolean = withContext(dispatcher) {
        // An image with no server id returns false at once, and the flag, survey state and
        // language are never read.
        val serverImageId = diagnosisImageRepository.getImageServerId(imageId) ?: return@withContext false
        val isGroundTruthingEnabled = remoteConfigValue.getBoolean("ground_truthing_enabled")
        val isSurveyNotCompleted = !surveyRepository.isSurveyCompleted(
            SurveyCategory.GROUND_TRUTHING_FRANCE_DIAGNOSIS,
            serverImageId
        )
        val isSupportedLanguage = userSettingsRepository.getLanguage() in SUPPORTED_LANGUAGES
        // All three checks must pass; for example, flag on, survey open but language "de" gives
        // false.
        isGroundTruthingEnabled && isSurveyNotCompleted && isSupportedLanguage
    }

    private companion object {
        /**
         * Languages are matched by exact string equality against this list.
         */
        val SUPPORTED_LANGUAGES = listOf("en", "fr")
    }
}
