/*
 * Decides whether a diagnosed image qualifies for the ground truthing survey, on the injected
 * dispatcher. The image id is first resolved to a server-side diagnosis id. Only then are four
 * values read and combined: the remote config flag, survey completion for that id, crop membership
 * in the flow's supported set, and the user's language.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingUsaSurveyFlow
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.survey.SurveyCategory
import com.lanrotro.plantix.domain.survey.SurveyRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This use case checks if the Survey for ground truthing USA can be shown.
 *
 * It checks the following conditions:
 * - Is the language supported
 * - Is the ground truthing feature enabled
 * - Is the crop supported
 * - Is the survey completed
 */

class CanShowGroundTruthingUsaSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val surveyRepository: SurveyRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The secondary constructor runs the check on Dispatchers.Default, while the primary one
     * accepts any dispatcher.
     */
    constructor(
        remoteConfigValue: RemoteConfigValue,
        surveyRepository: SurveyRepository,
        userSettingsRepository: UserSettingsRepository,
        diagnosisImageRepository: DiagnosisImageRepository
    ) : this(remoteConfigValue, surveyRepository, userSettingsRepository, diagnosisImageRepository, Dispatchers.Default)

    suspend operator fun invoke(imageId: String, crop: Crop): Boolean = withContext(dispatcher) {
        // An image with no server id yet yields false at once, before the config or any other
        // repository is read.
        val diagnoseId = diagnosisImageRepository.getImageServerId(imageId) ?: return@withContext false

        val groundTruthingEnabled = remoteConfigValue.getBoolean("ground_truthing_enabled")
        // Completion is tracked per category and diagnosis id, so finishing the survey for one
        // diagnosis does not hide it for another.
        val surveyCompleted = surveyRepository.isSurveyCompleted(SurveyCategory.GROUND_TRUTHING_USA_DIAGNOSIS, diagnoseId)
        val cropSupported = crop in GroundTruthingUsaSurveyFlow.SUPPORTED_CROPS
        val languageSupported = userSettingsRepository.getLanguage() in SUPPORTED_LANGUAGES

        // All four values are read before they are combined, so every lookup runs even when an
        // earlier one already rules the survey out.
        return@withContext groundTruthingEnabled && cropSupported && !surveyCompleted && languageSupported
    }

    companion object {
        /**
         * Matched by equality against the user's language setting.
         */
        val SUPPORTED_LANGUAGES = listOf("en")
    }
}
