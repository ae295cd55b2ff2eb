/*
 * Chooses which ground-truthing survey flow, if any, to show for an image. The user's stored
 * country selects either the France flow or the global flow, and that flow's own eligibility check
 * decides whether it is returned or null. The work runs on the injected dispatcher, which is
 * Default unless a caller passes another.
 */
package com.lanrotro.plantix.domain.diagnosis.usecase

import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingFranceSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingGlobalSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGroundTruthingSurveyUseCase @JvmOverloads constructor(
    private val canShowFranceSurvey: CanShowGroundTruthingFranceSurveyUseCase,
    private val canShowGlobalSurvey: CanShowGroundTruthingGlobalSurveyUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        imageId: String,
        adminArea: String?,
    ): SurveyQuestionFlow? = withContext(dispatcher) {
        // Any country the helper does not report as France takes the global branch, and only that
        // branch uses the admin area.
        return@withContext if (!LanguageHelper.isCountryFrance(userSettingsRepository.country)) {
            GroundTruthingGlobalSurveyFlow.takeIf {
                canShowGlobalSurvey(imageId, adminArea)
            }
        } else {
            // The France check gets only the image id, so adminArea is ignored here.
            GroundTruthingFranceSurveyFlow.takeIf { canShowFranceSurvey(imageId) }
        }
    }
}
