/*
 * Picks a survey URL to offer and holds it back once the user has completed that same survey.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.core.community.AccountConfig
import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class GetAvailableSurveyUrlUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val communitySettings: CommunitySettings
) {

    operator fun invoke(): String? {
        // A non-null test URL from AccountConfig wins over remote config; a blank remote value
        // counts as no survey.
        val surveyUrl = AccountConfig.testSurveyUrl ?: remoteConfigValue
            .getString("show_home_survey_card").takeUnless(String::isBlank)
        val lastDoneSurveyUrl = communitySettings.getLastDoneSurveyUrl()
        // Only an exact match with the last done URL is hidden, so a new URL is offered again.
        return surveyUrl?.takeIf { lastDoneSurveyUrl != surveyUrl }
    }

}
