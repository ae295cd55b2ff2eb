/*
 * Pairs an answer's plain String text with an optional icon.
 */
package com.lanrotro.plantix.diagnosis.ui

data class SurveyAnswerPresenter(
    val answerText: String,
    val answerIcon: SurveyAnswerIcon? = null,
)
