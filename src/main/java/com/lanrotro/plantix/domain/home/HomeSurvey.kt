package com.lanrotro.plantix.domain.home

/** A survey offered on the main screen: the text shown and the page it opens. */
data class HomeSurvey(
    val title: String,
    val surveyUrl: String,
)
