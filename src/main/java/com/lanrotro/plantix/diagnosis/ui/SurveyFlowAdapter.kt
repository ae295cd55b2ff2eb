/*
 * Turns a domain survey question into UI items and relays the UI's actions back as domain
 * callbacks. showQuestion has to run first. It records the current question, rebuilds answerIdMap
 * and, if a listener is attached, pushes the items to it. Subclasses supply item ids and texts
 * through the four abstract functions. The internal methods called by the UI translate selected
 * item ids back to answers via answerIdMap and hand them, with the current question, to the
 * assignable callbacks; before showQuestion they throw.
 */
package com.lanrotro.plantix.diagnosis.ui

import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionFlow

abstract class SurveyFlowAdapter {
    /**
     * Receives the bound items; while it is null, showQuestion only updates internal state.
     */
    internal var updateListener: OnUpdateSurveyItemsListener? = null

    // Maps each answer of the current question to the id of its answer item.
    private val answerIdMap = mutableMapOf<SurveyAnswer, String>()
    /**
     * Set by showQuestion; the internal action methods throw IllegalArgumentException while it is
     * still null.
     */
    private var currentQuestion: SurveyQuestion? = null
    /**
     * These callbacks default to no-ops, so events are dropped until a handler is assigned.
     */
    var onSubmitAnswers: (question: SurveyQuestion, answers: List<SurveyAnswer>) -> Unit = { _, _ -> }
    var onSkipQuestion: (question: SurveyQuestion) -> Unit = { }
    var onBack: (question: SurveyQuestion) -> Unit = { }
    var onAnswerSelectedInUi: (question: SurveyQuestion, answers: List<SurveyAnswer>) -> Unit = { _, _ -> }
    abstract fun getQuestionItemId(question: SurveyQuestion): String
    abstract fun getAnswerItemId(answer: SurveyAnswer, question: SurveyQuestion): String
    abstract fun getAnswerTextAndIcon(answer: SurveyAnswer): Pair<CharSequence, SurveyAnswerIcon?>
    abstract fun getQuestionText(question: SurveyQuestion): CharSequence

    fun showQuestion(
        question: SurveyQuestion,
        selectedAnswers: List<SurveyAnswer>,
        surveyQuestionFlow: SurveyQuestionFlow,
    ){
        currentQuestion = question

        // Cleared so that answers from a previous question cannot match ids submitted for this
        // one.
        answerIdMap.clear()
        val answerItems = question.answers.map { answer ->
            createAnswerItem(answer, question).also { answerItem ->
                answerIdMap[answer] = answerItem.id
            }
        }

        val itemIds = answerItems.map { it.id }
        // Duplicate ids would make selections ambiguous; for example, two answers both given id
        // "a" yield a set of size 1 against 2 items, and require throws.
        require(itemIds.toSet().size == answerItems.size) {
            "Answers contains one or more answers with same id. [Answer ids=$itemIds]"
        }

        updateListener?.let { listener ->
            listener.bindQuestion(
                questionItem = createQuestionItem(question),
                answerItems = answerItems,
                selectedAnswerIds = selectedAnswers.mapNotNull { answer -> answerIdMap[answer] },
                questionNumber = surveyQuestionFlow.getQuestionNumber(question),
                questionsMaxNumber = surveyQuestionFlow.questionsMaxNumber,
                isSingleChoice = question.isSingleChoice,
                isSkippable = question.isSkippable,
                isFirstQuestion = surveyQuestionFlow.isFirstQuestion(question),
                isLastQuestion = surveyQuestionFlow.isLastQuestion(question),
            )
        }
    }

    private fun createAnswerItem(answer: SurveyAnswer, question: SurveyQuestion): SurveyAnswerItem {
        val (answerText, icon) = getAnswerTextAndIcon(answer)
        return SurveyAnswerItem(
            id = getAnswerItemId(answer, question),
            text = answerText,
            isExclusiveAnswer = answer.isExclusiveAnswer,
            icon = icon,
        )
    }

    private fun createQuestionItem(question: SurveyQuestion): SurveyQuestionItem {
        return SurveyQuestionItem(
            id = getQuestionItemId(question),
            text = getQuestionText(question)
        )
    }

    internal fun submitAnswers(selectedAnswersItemIds: List<String>) {
        onSubmitAnswers.invoke(
            requireNotNull(currentQuestion),
            answerIdMap.mapNotNull { (answer, answerId) ->
                answer.takeIf { selectedAnswersItemIds.contains(answerId) }
            },
        )
    }

    /**
     * Uses the same id-to-answer translation as submitAnswers, but reports an in-progress UI
     * selection rather than a final submission.
     */
    internal fun answerSelected(selectedAnswersItemIds: List<String>) {
        onAnswerSelectedInUi.invoke(
            requireNotNull(currentQuestion),
            answerIdMap.mapNotNull { (answer, answerId) ->
                answer.takeIf { selectedAnswersItemIds.contains(answerId) }
            },
        )
    }

    internal fun skipQuestion(){
        onSkipQuestion.invoke(requireNotNull(currentQuestion))
    }

    internal fun showPreviousQuestion() {
        onBack.invoke(requireNotNull(currentQuestion))
    }

    /**
     * A fun interface, so a lambda can be assigned as the updateListener.
     */
    fun interface OnUpdateSurveyItemsListener {
        fun bindQuestion(
            questionItem: SurveyQuestionItem,
            answerItems: List<SurveyAnswerItem>,
            selectedAnswerIds: List<String>,
            questionNumber: Int,
            questionsMaxNumber: Int,
            isSingleChoice: Boolean,
            isSkippable: Boolean,
            isFirstQuestion: Boolean,
            isLastQuestion: Boolean,
        )
    }

}
