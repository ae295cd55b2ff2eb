package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.domain.dukaan.DukaanFeedbackSurvey
import com.lanrotro.plantix.domain.dukaan.usecase.GetDukaanFeedbackSurveyUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DukaanFeedbackViewModel @Inject constructor(
    getDukaanFeedbackSurvey: GetDukaanFeedbackSurveyUseCase,
) : ViewModel() {
    /**
     * The configured survey; without one the teaser falls back to the app's texts and the link is
     * blank, so opening it reports that no app can handle it.
     */
    val feedbackSurvey: DukaanFeedbackSurvey =
        getDukaanFeedbackSurvey() ?: DukaanFeedbackSurvey(surveyUrl = "", teaserTitle = "", teaserText = "")
}
