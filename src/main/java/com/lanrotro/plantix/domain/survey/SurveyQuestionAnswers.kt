package com.lanrotro.plantix.domain.survey

/**
 * The keys of the answers the user picked for one question.
 */
data class SurveyQuestionAnswers(
    val questionKey: String,
    val answerKeys: List<String>,
)
