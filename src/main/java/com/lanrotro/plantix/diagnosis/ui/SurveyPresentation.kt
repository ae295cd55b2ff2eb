/*
 * Turns a survey question or answer into the plain text shown for it. Questions and answers of the
 * app's own flows get their text from string resources. Ground truthing questions and answer keys
 * go through GroundTruthingSurveyPresentation, and brand and product answers show their own names
 * as they are. Any type not listed falls back to the text the object carries. Both public methods
 * wrap the resulting string in a presenter.
 */
package com.lanrotro.plantix.diagnosis.ui

import android.content.res.Resources
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingQuestion
import com.lanrotro.plantix.domain.diagnosis.GroundTruthingUsaSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.ProductAwarenessSurveyFlow
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswer
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswerKey
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestion
import com.lanrotro.plantix.res.R

/**
 * Texts of the survey questions and answers. Server surveys bring their own text; the app's own
 * surveys are presented from string resources.
 */
object SurveyPresentation {

    /**
     * Needs resources only for the app's own questions; other questions are passed through with
     * their own text.
     */
    fun getQuestion(question: SurveyQuestion, resources: Resources): SurveyQuestionPresenter {
        // The first matching branch wins, so a question that matched more than one type would take
        // the earliest. The else branch means no question type throws; unknown ones show
        // question.text.
        val text = when (question) {
            is ProductAwarenessSurveyFlow.Question.Brands -> resources.getString(R.string.diagnosis_survey_awareness_brands_question)
            is ProductAwarenessSurveyFlow.Question.Products -> resources.getString(R.string.diagnosis_survey_awareness_products_question)
            is GroundTruthingUsaSurveyFlow.Question -> resources.getString(getUsaQuestionRes(question))
            is GroundTruthingQuestion -> resources.getString(GroundTruthingSurveyPresentation.getQuestion(question.question).questionRes)
            else -> question.text
        }
        // The presenter holds a String, so a resource text is resolved here and not later in the
        // view.
        return SurveyQuestionPresenter(text)
    }

    /**
     * Mirrors getQuestion: typed answers from the app's flows are looked up, and the rest show
     * answer.text.
     */
    fun getAnswer(answer: SurveyAnswer, resources: Resources): SurveyAnswerPresenter {
        // Brand and Product show their own name with no translation; a SurveyAnswerKey is resolved
        // by GroundTruthingSurveyPresentation, which gets the resources too.
        val text = when (answer) {
            is ProductAwarenessSurveyFlow.Answer.Brand -> answer.brand
            is ProductAwarenessSurveyFlow.Answer.Product -> answer.productName
            // Matched by equality, not by type, so only this one value takes this branch and shows
            // the shared "none of the above" text.
            ProductAwarenessSurveyFlow.Answer.NoneOfAbove -> resources.getString(R.string.diagnosis_survey_answer_none_of_above)
            is GroundTruthingUsaSurveyFlow.Answer -> resources.getString(getUsaAnswerRes(answer))
            is SurveyAnswerKey -> GroundTruthingSurveyPresentation.getAnswer(answer, resources).answerText
            else -> answer.text
        }
        // Like getQuestion, the text is resolved before it is wrapped.
        return SurveyAnswerPresenter(text)
    }

    /**
     * The when has no else, so it names every question subtype, and a new subtype needs a branch
     * here. Q5 and Q6 are different questions but show the same planting date text.
     */
    private fun getUsaQuestionRes(question: GroundTruthingUsaSurveyFlow.Question): Int = when (question) {
        is GroundTruthingUsaSurveyFlow.Question.Q1FallWinterOrSpringPlanted -> R.string.diagnosis_survey_usa_planting_season_question
        is GroundTruthingUsaSurveyFlow.Question.Q2CoverCropPlanted -> R.string.diagnosis_survey_usa_cover_crop_question
        is GroundTruthingUsaSurveyFlow.Question.Q3DidCoverCropIncludeNitrogenFix -> R.string.diagnosis_survey_usa_cover_crop_nitrogen_question
        is GroundTruthingUsaSurveyFlow.Question.Q4HowCultivatedField -> R.string.diagnosis_survey_usa_cultivation_question
        is GroundTruthingUsaSurveyFlow.Question.Q5WhenCropPlanted,
        is GroundTruthingUsaSurveyFlow.Question.Q6WhenCropPlanted -> R.string.diagnosis_survey_usa_planting_date_question
    }

    /**
     * Each answer value maps to exactly one string. Yes, No and IDoNotKnow reuse general strings,
     * while the planting, tillage and date answers use survey strings. Two date scales are listed,
     * one starting before April and one before March.
     */
    private fun getUsaAnswerRes(answer: GroundTruthingUsaSurveyFlow.Answer): Int = when (answer) {
        GroundTruthingUsaSurveyFlow.Answer.Yes -> R.string.action_yes
        GroundTruthingUsaSurveyFlow.Answer.No -> R.string.action_no
        GroundTruthingUsaSurveyFlow.Answer.IDoNotKnow -> R.string.survey_answer_i_dont_know
        GroundTruthingUsaSurveyFlow.Answer.FallWinter -> R.string.diagnosis_survey_answer_fall_winter
        GroundTruthingUsaSurveyFlow.Answer.Spring -> R.string.diagnosis_survey_answer_spring
        GroundTruthingUsaSurveyFlow.Answer.Plough -> R.string.diagnosis_survey_answer_plough
        GroundTruthingUsaSurveyFlow.Answer.MinTill -> R.string.diagnosis_survey_answer_min_till
        GroundTruthingUsaSurveyFlow.Answer.StripTill -> R.string.diagnosis_survey_answer_strip_till
        GroundTruthingUsaSurveyFlow.Answer.NoTill -> R.string.diagnosis_survey_answer_no_till
        GroundTruthingUsaSurveyFlow.Answer.Other -> R.string.diagnosis_survey_answer_other
        GroundTruthingUsaSurveyFlow.Answer.AprilPrior -> R.string.diagnosis_survey_answer_prior_to_april
        GroundTruthingUsaSurveyFlow.Answer.AprilFirstHalf -> R.string.diagnosis_survey_answer_first_half_april
        GroundTruthingUsaSurveyFlow.Answer.AprilSecondHalf -> R.string.diagnosis_survey_answer_second_half_april
        GroundTruthingUsaSurveyFlow.Answer.MayFirstHalf -> R.string.diagnosis_survey_answer_first_half_may
        GroundTruthingUsaSurveyFlow.Answer.MaySecondHalf -> R.string.diagnosis_survey_answer_second_half_may
        GroundTruthingUsaSurveyFlow.Answer.JuneOnwards -> R.string.diagnosis_survey_answer_from_june_onwards
        GroundTruthingUsaSurveyFlow.Answer.MarchPrior -> R.string.diagnosis_survey_answer_prior_to_march
        GroundTruthingUsaSurveyFlow.Answer.MarchFirstHalf -> R.string.diagnosis_survey_answer_first_half_march
        GroundTruthingUsaSurveyFlow.Answer.MarchSecondHalf -> R.string.diagnosis_survey_answer_second_half_march
        GroundTruthingUsaSurveyFlow.Answer.MayOnwards -> R.string.diagnosis_survey_answer_from_may_onwards
    }
}
