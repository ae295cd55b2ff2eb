package com.lanrotro.plantix.diagnosis.ui

/**
 * Holds the display text of one question.
 */
data class SurveyQuestionPresenter(
    val question: String,
)
