package com.lanrotro.plantix.domain.dukaan

/** The shop feedback survey: its link and the teaser shown before it opens (blank: the app's own). */
data class DukaanFeedbackSurvey(
    val surveyUrl: String,
    val teaserTitle: String,
    val teaserText: String,
)
