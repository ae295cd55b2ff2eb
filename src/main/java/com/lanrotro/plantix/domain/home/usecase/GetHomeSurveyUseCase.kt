package com.lanrotro.plantix.domain.home.usecase

import com.lanrotro.plantix.domain.home.HomeSurvey
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class GetHomeSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val appSettings: AppSettings,
) {

    /**
     * The survey remote config offers, or null when it sets no title or url, or when the user has
     * already opened this exact url (a new url is offered again).
     */
    operator fun invoke(): HomeSurvey? {
        val title = remoteConfigValue.getString("home_survey_snackbar_title").takeUnless(String::isBlank) ?: return null
        val surveyUrl = remoteConfigValue.getString("home_survey_snackbar_url").takeUnless(String::isBlank) ?: return null
        return HomeSurvey(title, surveyUrl).takeIf { surveyUrl != appSettings.homeSurveySnackBarUrl }
    }
}
