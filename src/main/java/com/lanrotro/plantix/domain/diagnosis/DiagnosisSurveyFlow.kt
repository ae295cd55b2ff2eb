/*
 * Walks a fixed, ordered list of questions one step at a time and records the answers chosen for
 * each question as the caller moves forward. getNextQuestion stores the answers and then returns
 * the following question by list position, while getPrevQuestion steps back without touching the
 * stored answers. Question numbers are 1-based list positions.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.survey.SurveyCategory

class DiagnosisSurveyFlow(
    val surveyName: String,
    private val questions: List<SurveyQuestion>
) : SurveyQuestionFlow {

    override val surveyCategory: SurveyCategory = SurveyCategory.DIAGNOSIS

    override val questionsMaxNumber: Int = questions.size

    override fun getQuestionNumber(question: SurveyQuestion): Int {
        // indexOf gives -1 for a question not in the list, so such a question is numbered 0.
        return questions.indexOf(question) + 1
    }

    private val userSelectedAnswers = mutableMapOf<SurveyQuestion, List<SurveyAnswer>>()

    override fun getAllSelectedAnswers(): Map<SurveyQuestion, List<SurveyAnswer>> {
        // Returns the same map that getNextQuestion writes into, so later answers show up through
        // it.
        return userSelectedAnswers
    }

    override fun getSelectedAnswersOfQuestion(question: SurveyQuestion): List<SurveyAnswer> {
        return userSelectedAnswers[question].orEmpty()
    }

    override fun getFirstQuestion(): SurveyQuestion {
        // first() throws on an empty question list.
        return questions.first()
    }

    override fun isFirstQuestion(question: SurveyQuestion): Boolean {
        return getFirstQuestion() == question
    }

    override fun isLastQuestion(question: SurveyQuestion): Boolean {
        return questions.last() == question
    }

    override fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion? {
        // For the first question the index is 0 - 1 = -1, and getOrNull turns that into null.
        return questions.getOrNull(questions.indexOf(currentQuestion) - 1)
    }

    override fun getNextQuestion(currentQuestion: SurveyQuestion, selectedAnswers: List<SurveyAnswer>): SurveyQuestion? {
        // Saved before moving on, so revisiting a question overwrites its earlier answers.
        userSelectedAnswers[currentQuestion] = selectedAnswers
        return questions.getOrNull(questions.indexOf(currentQuestion) + 1)
    }
}
