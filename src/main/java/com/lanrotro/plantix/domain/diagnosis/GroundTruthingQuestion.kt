package com.lanrotro.plantix.domain.diagnosis

/**
 * A question of the ground-truthing surveys, named by its key; its answers are answer keys.
 * questionNumber is this question's position; questionsMaxNumber is the shown total.
 */
data class GroundTruthingQuestion(
    val question: SurveyQuestionKey,
    override val answers: List<SurveyAnswerKey>,
    val questionNumber: Int,
    val questionsMaxNumber: Int,
    override val isSkippable: Boolean = true,
    override val isSingleChoice: Boolean = true,
) : SurveyQuestion.StaticQuestion() {
    override val id: String
        get() = question.key
}
