/*
 * Builds the shop feedback survey from remote config values, and yields nothing unless a survey
 * URL is set.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanFeedbackSurvey
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

/**
 * A blank or whitespace-only URL gives null; the teaser title and text are read only after a URL
 * passes, and they are used as returned.
 */
class GetDukaanFeedbackSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
) {
    /**
     * The shop feedback survey, or null while no survey link is configured.
     */
    operator fun invoke(): DukaanFeedbackSurvey? =
        remoteConfigValue.getString("dukaan_feedback_survey_url").takeIf { it.isNotBlank() }?.let { url ->
            DukaanFeedbackSurvey(
                surveyUrl = url,
                teaserTitle = remoteConfigValue.getString("dukaan_feedback_survey_teaser_title"),
                teaserText = remoteConfigValue.getString("dukaan_feedback_survey_teaser_text"),
            )
        }
}
