/*
 * Supplies the survey flow adapter with display text and icons by passing each domain question or
 * answer through SurveyPresentation with the held Resources, and uses the domain ids as item ids.
 */
package com.lanrotro.plantix.diagnosis.adapter

import android.content.res.Resources
import com.lanrotro.plantix.diagnosis.ui.SurveyAnswerIcon
import com.lanrotro.plantix.diagnosis.ui.SurveyFlowAdapter
import com.lanrotro.plantix.diagnosis.ui.SurveyPresentation
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion

class DiagnosisSurveyFlowAdapter(val resources: Resources) : SurveyFlowAdapter() {

    override fun getQuestionText(question: SurveyQuestion): String {
        return SurveyPresentation.getQuestion(question, resources).question
    }

    override fun getAnswerTextAndIcon(answer: SurveyAnswer): Pair<String, SurveyAnswerIcon?> {
        return SurveyPresentation.getAnswer(answer, resources).let {
            it.answerText to it.answerIcon
        }
    }

    /**
     * The question argument is ignored, so an answer keeps the same item id under whichever
     * question it appears.
     */
    override fun getAnswerItemId(answer: SurveyAnswer, question: SurveyQuestion): String {
        return answer.id
    }

    override fun getQuestionItemId(question: SurveyQuestion): String {
        return question.id
    }

}
