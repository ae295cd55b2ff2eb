/*
 * Defines the navigation contract shared by survey flows. Callers start from getFirstQuestion,
 * advance with getNextQuestion by passing the answers chosen for the current question, step back
 * with getPrevQuestion and read the recorded answers. A null next or previous question means there
 * is no further step in that direction.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.survey.SurveyCategory

interface SurveyQuestionFlow {
    val surveyCategory: SurveyCategory
    val questionsMaxNumber: Int

    fun getAllSelectedAnswers(): Map<SurveyQuestion, List<SurveyAnswer>>

    fun getFirstQuestion(): SurveyQuestion
    fun getQuestionNumber(question: SurveyQuestion): Int

    fun isFirstQuestion(question: SurveyQuestion): Boolean

    fun isLastQuestion(question: SurveyQuestion): Boolean

    fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion?

    fun getNextQuestion(currentQuestion: SurveyQuestion, selectedAnswers: List<SurveyAnswer>): SurveyQuestion?

    fun getSelectedAnswersOfQuestion(question: SurveyQuestion): List<SurveyAnswer>
}
