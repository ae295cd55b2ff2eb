/*
 * Any two survey items are the same card. Moving to another question, choosing answers or
 * finishing therefore changes its content, and isFinished defaults to false.
 */
package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow

/**
 * The survey card showing [question] of [flow]; [isFinished] once the last answer was sent.
 */
data class DiagnosisOverviewSurveyItem(
    val stepNumber: Int,
    val question: SurveyQuestion,
    val selectedAnswers: List<SurveyAnswer>,
    val flow: SurveyQuestionFlow,
    val isFinished: Boolean = false,
) : DiagnosisOverviewItem {

    override fun isSameItem(otherItem: DiagnosisOverviewItem): Boolean = otherItem is DiagnosisOverviewSurveyItem

    override fun isSameContent(otherItem: DiagnosisOverviewItem): Boolean = this == otherItem
}
