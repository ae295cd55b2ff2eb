package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.CommunitySettings

class SetSurveyDoneUseCase(
    private val communitySettings: CommunitySettings
) {

    /**
     * Remembers the survey as done, so GetAvailableSurveyUrlUseCase offers it no more.
     */
    operator fun invoke(surveyUrl: String) {
        communitySettings.setLastDoneSurveyUrl(surveyUrl)
    }

}
