/*
 * Connects ground-truthing survey models to the generic SurveyFlowAdapter. Question and answer
 * keys are turned into display text and optional icons through GroundTruthingSurveyPresentation
 * and the held Resources. Item ids come directly from the models' own ids.
 */
package com.lanrotro.plantix.diagnosis.adapter

import android.content.res.Resources
import com.lanrotro.plantix.diagnosis.ui.GroundTruthingSurveyPresentation
import com.lanrotro.plantix.diagnosis.ui.SurveyAnswerIcon
import com.lanrotro.plantix.diagnosis.ui.SurveyFlowAdapter
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswerKey
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion

internal class GroundTruthingSurveyFlowAdapter(
    @JvmField val resources: Resources,
) : SurveyFlowAdapter() {

    override fun getQuestionText(question: SurveyQuestion): String {
        // The cast requires a GroundTruthingQuestion, so any other SurveyQuestion throws
        // ClassCastException.
        val questionPresenter = GroundTruthingSurveyPresentation.getQuestion((question as GroundTruthingQuestion).question)
        return resources.getString(
            questionPresenter.questionRes
        )
    }

    override fun getAnswerTextAndIcon(answer: SurveyAnswer): Pair<String, SurveyAnswerIcon?> {
        // Answers must likewise be SurveyAnswerKey instances. The presenter receives the Resources
        // and returns finished text.
        val answerPresenter = GroundTruthingSurveyPresentation.getAnswer(answer as SurveyAnswerKey, resources)
        // A null iconRes gives a null icon. Any other value is wrapped in a SurveyAnswerIcon.
        return answerPresenter.answerText to answerPresenter.iconRes?.let(::SurveyAnswerIcon)
    }

    /**
     * The question argument is unused, so an answer gets the same id under every question.
     */
    override fun getAnswerItemId(answer: SurveyAnswer, question: SurveyQuestion): String {
        return answer.id
    }

    override fun getQuestionItemId(question: SurveyQuestion): String {
        return question.id
    }
}
