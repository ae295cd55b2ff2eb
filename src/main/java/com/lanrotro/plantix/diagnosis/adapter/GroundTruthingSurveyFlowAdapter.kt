package com.lanrotro.plantix.diagnosis.adapter

import android.content.res.Resources
import com.lanrotro.plantix.diagnosis.ui.GroundTruthingSurveyPresentation
import com.lanrotro.plantix.diagnosis.ui.SurveyFlowAdapter
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswerKey
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionKey

internal class GroundTruthingSurveyFlowAdapter(
    @JvmField val resources: Resources,
) : SurveyFlowAdapter() {

    override fun getQuestionText(question: SurveyQuestion): String {
        val questionPresenter = GroundTruthingSurveyPresentation.getQuestion(question.question)
        return resources.getString(
            questionPresenter.questionRes
        )
    }

    /**
     * Text and icon resource id both come from one presenter lookup.
     */
    override fun getAnswerTextAndIcon(answer: SurveyAnswerKey): Pair<String, Int> {
        val answerPresenter = GroundTruthingSurveyPresentation.getAnswer(answer, resources)
        return answerPresenter.answerText to answerPresenter.iconRes
    }

    /**
     * The id depends only on the answer key and ignores the question, so one answer gets the same
     * id under every question.
     */
    override fun getAnswerItemId(answer: SurveyAnswerKey, question: SurveyQuestionKey): String {
        return answer.key
    }

    override fun getQuestionItemId(question: SurveyQuestionKey): String {
        return question.key
    }
}
