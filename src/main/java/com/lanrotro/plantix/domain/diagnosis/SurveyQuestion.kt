package com.lanrotro.plantix.domain.diagnosis

/**
 * questionNumber is this question's position; questionsMaxNumber is the shown total.
 */
data class SurveyQuestion(
    val question: SurveyQuestionKey,
    val answers: List<SurveyAnswerKey>,
    val questionNumber: Int,
    val questionsMaxNumber: Int,
    val isSkippable: Boolean = true,
    val isSingleChoice: Boolean = true,
)
