package com.lanrotro.plantix.domain.diagnosis

/**
 * A ground-truthing survey whose path is told by question and answer keys. The selected answers
 * are kept here, by question, as the user moves through the flow.
 */
abstract class GroundTruthingSurveyQuestionFlow : SurveyQuestionFlow {

    abstract val firstQuestion: GroundTruthingQuestion

    abstract fun isFirstQuestion(questionKey: SurveyQuestionKey): Boolean

    abstract fun isLastQuestion(questionKey: SurveyQuestionKey): Boolean

    abstract fun getPrevQuestion(currentQuestionKey: SurveyQuestionKey): SurveyQuestion?

    abstract fun getNextQuestion(currentQuestionKey: SurveyQuestionKey, selectedAnswerKeys: List<SurveyAnswerKey>): SurveyQuestion?

    private val userSelectedAnswers = mutableMapOf<SurveyQuestion, List<SurveyAnswer>>()

    override val questionsMaxNumber: Int
        get() = firstQuestion.questionsMaxNumber

    override fun getAllSelectedAnswers(): Map<SurveyQuestion, List<SurveyAnswer>> = userSelectedAnswers

    override fun getSelectedAnswersOfQuestion(question: SurveyQuestion): List<SurveyAnswer> =
        userSelectedAnswers[question].orEmpty()

    override fun getFirstQuestion(): SurveyQuestion = firstQuestion

    override fun getQuestionNumber(question: SurveyQuestion): Int = (question as GroundTruthingQuestion).questionNumber

    override fun isFirstQuestion(question: SurveyQuestion): Boolean = isFirstQuestion(keyOf(question))

    override fun isLastQuestion(question: SurveyQuestion): Boolean = isLastQuestion(keyOf(question))

    override fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion? = getPrevQuestion(keyOf(currentQuestion))

    /**
     * Stored before moving on, so revisiting a question replaces its earlier answers.
     */
    override fun getNextQuestion(currentQuestion: SurveyQuestion, selectedAnswers: List<SurveyAnswer>): SurveyQuestion? {
        userSelectedAnswers[currentQuestion] = selectedAnswers
        return getNextQuestion(keyOf(currentQuestion), selectedAnswers.filterIsInstance<SurveyAnswerKey>())
    }

    /** A question of another flow throws, like a foreign key does in the key-based steps. */
    private fun keyOf(question: SurveyQuestion): SurveyQuestionKey =
        (question as? GroundTruthingQuestion)?.question ?: error("Unknown question: $question")
}
