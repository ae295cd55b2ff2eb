package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class GetDukaanFeedbackSurveyUseCase(
    private val remoteConfigValue: RemoteConfigValue,
) {
    /**
     * The link of the shop feedback survey, or null while none is configured.
     */
    operator fun invoke(): String? =
        remoteConfigValue.getString("dukaan_feedback_survey_url").takeIf { it.isNotBlank() }
}
