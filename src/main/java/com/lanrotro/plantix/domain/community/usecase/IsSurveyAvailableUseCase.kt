package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.CommunitySettings

class IsSurveyAvailableUseCase(
    private val getAvailableSurveyUrl: GetAvailableSurveyUrlUseCase,
    private val communitySettings: CommunitySettings,
) {

    /**
     * True once for each new survey URL: the URL is remembered as checked, so the same survey
     * does not count as new again.
     */
    operator fun invoke(): Boolean {
        val surveyUrl = getAvailableSurveyUrl() ?: return false
        if (surveyUrl == communitySettings.getLastCheckedRemoteSurveyUrl()) {
            return false
        }
        communitySettings.setLastCheckedRemoteSurveyUrl(surveyUrl)
        return true
    }

}
