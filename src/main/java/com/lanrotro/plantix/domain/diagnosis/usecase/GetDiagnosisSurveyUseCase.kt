package com.lanrotro.plantix.domain.diagnosis.usecase

import android.location.Location
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingUsaSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.location.LocationStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiagnosisSurveyUseCase(
    private val canShowUsaSurvey: CanShowGroundTruthingUsaSurveyUseCase,
    private val getGroundTruthingSurvey: GetGroundTruthingSurveyUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val locationStorage: LocationStorage,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The survey shown under a saved diagnosis: in the USA the crop survey for the supported
     * crops, elsewhere the ground truthing survey for the stored admin area; null when none is due.
 * The location parameter is what the caller knows of the photo place; the survey rests on the
 * stored admin area.
     */
    suspend operator fun invoke(
        diagnosisImage: DiagnosisImagePathogenDetected,
        location: Location?,
        isDiagnosisSaved: Boolean,
    ): SurveyQuestionFlow? = withContext(dispatcher) {
        if (!isDiagnosisSaved) return@withContext null
        val crop = diagnosisImage.crop
        if (LanguageHelper.isCountryUsa(userSettingsRepository.country)) {
            if (crop in GroundTruthingUsaSurveyFlow.SUPPORTED_CROPS && canShowUsaSurvey(diagnosisImage.imageId, crop)) {
                GroundTruthingUsaSurveyFlow.fromCrop(crop)
            } else {
                null
            }
        } else {
            getGroundTruthingSurvey(diagnosisImage.imageId, locationStorage.adminArea)
        }
    }
}
