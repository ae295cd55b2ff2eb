/*
 * Turns ground-truthing survey keys into presenter objects for the survey UI. getQuestion and
 * getAnswer look at which family a key belongs to, France or Global, and pass it to that family's
 * mapping function. Question presenters keep an unresolved string resource id. Answer presenters
 * get finished text made with the caller's Resources: a fixed string resource, a hard-coded
 * hectare range, or an acre template filled with numbers by the three helpers at the bottom.
 * Nothing is stored between calls, so the functions can be called in any order from any caller.
 */
package com.lanrotro.plantix.diagnosis.ui

import android.content.res.Resources
import com.lanrotro.plantix.domain.diagnosis.SurveyAnswerKey
import com.lanrotro.plantix.domain.diagnosis.SurveyQuestionKey
import com.lanrotro.plantix.res.R

object GroundTruthingSurveyPresentation {

    /**
     * The when is a returned expression with no else branch, so the compiler requires both key
     * families to be covered; adding a third family breaks compilation until a branch is added
     * here.
     */
    fun getQuestion(question: SurveyQuestionKey): GroundTruthingQuestionPresenter {
        return when (question) {
            is SurveyQuestionKey.FranceGroundTruthing -> getFranceQuestion(question)
            is SurveyQuestionKey.GlobalGroundTruthing -> getGlobalQuestion(question)
        }
    }

    /**
     * Needs Resources, unlike getQuestion, because answer text is resolved here; the presenter
     * receives a String, not a resource id.
     */
    fun getAnswer(answer: SurveyAnswerKey, resources: Resources): GroundTruthingAnswerPresenter {
        return when (answer) {
            is SurveyAnswerKey.FranceGroundTruthing -> getFranceAnswer(answer, resources)
            is SurveyAnswerKey.GlobalGroundTruthing -> getGlobalAnswer(answer, resources)
        }
    }

    /**
     * Each France key maps to the eu survey question with the matching number 1 to 4; the
     * exhaustive when means a new France question key fails to compile until it gets a mapping
     * here.
     */
    fun getFranceQuestion(question: SurveyQuestionKey.FranceGroundTruthing): GroundTruthingQuestionPresenter {
        return when (question) {
            SurveyQuestionKey.FranceGroundTruthing.WasCoverCropPlanted -> GroundTruthingQuestionPresenter(R.string.ground_truthing_eu_survey_question_1)
            SurveyQuestionKey.FranceGroundTruthing.WhichTypeOfTillage -> GroundTruthingQuestionPresenter(R.string.ground_truthing_eu_survey_question_2)
            SurveyQuestionKey.FranceGroundTruthing.WhenLastIntenseOperation -> GroundTruthingQuestionPresenter(R.string.ground_truthing_eu_survey_question_3)
            SurveyQuestionKey.FranceGroundTruthing.WhichPlotAreaHectareSize -> GroundTruthingQuestionPresenter(R.string.ground_truthing_eu_survey_question_4)
        }
    }

    /**
     * Global keys map to rice survey questions 1 to 6. Farmer and agronomist area questions have
     * separate keys and separate strings, so their wording can differ.
     */
    fun getGlobalQuestion(question: SurveyQuestionKey.GlobalGroundTruthing): GroundTruthingQuestionPresenter {
        return when (question) {
            SurveyQuestionKey.GlobalGroundTruthing.OnlyGrownCrop -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_1)
            SurveyQuestionKey.GlobalGroundTruthing.WhichUserType -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_2)
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeLastYear -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_3)
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeTotal -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_4)
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeLastYear -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_5)
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeTotal -> GroundTruthingQuestionPresenter(R.string.ground_truthing_rice_survey_question_6)
        }
    }

    /**
     * Answer strings are named by the question they belong to, so tillage answers use question_2
     * answers 1 to 5 and last-operation answers use question_3 answers 1 to 8; keep this numbering
     * consistent when adding options.
     */
    fun getFranceAnswer(
        answer: SurveyAnswerKey.FranceGroundTruthing,
        resources: Resources
    ): GroundTruthingAnswerPresenter {
        return when (answer) {
            SurveyAnswerKey.FranceGroundTruthing.TillageConventionalPlowing -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_2_answer_1))
            SurveyAnswerKey.FranceGroundTruthing.TillageSuperficialPseudoPlowing -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_2_answer_2))
            SurveyAnswerKey.FranceGroundTruthing.TillageSuperficialStripTillPlowing -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_2_answer_3))
            SurveyAnswerKey.FranceGroundTruthing.TillageNoPlanting -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_2_answer_4))
            SurveyAnswerKey.FranceGroundTruthing.TillageOther -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_2_answer_5))
            SurveyAnswerKey.FranceGroundTruthing.LastIntensePriorAugust -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_1))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseAugust -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_2))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseSeptember -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_3))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseOctober -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_4))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseNovemberToFebruary -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_5))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseMarch -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_6))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseApril -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_7))
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseMay -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_eu_survey_question_3_answer_8))
            // Hectare ranges are literal text, not resources, so they appear the same in every
            // locale; for example Hectare0Point5To2 always shows "0.5 - 2".
            SurveyAnswerKey.FranceGroundTruthing.HectareLessThan0Point5 -> GroundTruthingAnswerPresenter("< 0.5")
            SurveyAnswerKey.FranceGroundTruthing.Hectare0Point5To2 -> GroundTruthingAnswerPresenter("0.5 - 2")
            SurveyAnswerKey.FranceGroundTruthing.Hectare2To5 -> GroundTruthingAnswerPresenter("2 - 5")
            SurveyAnswerKey.FranceGroundTruthing.Hectare5To20 -> GroundTruthingAnswerPresenter("5 - 20")
            SurveyAnswerKey.FranceGroundTruthing.HectareMoreThan20 -> GroundTruthingAnswerPresenter("> 20")
            // Cover-crop answers reuse the shared yes, no and don't-know strings, so editing those
            // shared strings also changes these labels.
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropYes -> GroundTruthingAnswerPresenter(resources.getString(R.string.action_yes))
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropNo -> GroundTruthingAnswerPresenter(resources.getString(R.string.action_no))
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropDoNotKnow -> GroundTruthingAnswerPresenter(resources.getString(R.string.survey_answer_i_dont_know))
        }
    }

    fun getGlobalAnswer(
        answer: SurveyAnswerKey.GlobalGroundTruthing,
        resources: Resources
    ): GroundTruthingAnswerPresenter {
        return when (answer) {
            // Global answers come either from fixed resources for the yes/no and user-type options
            // or from the acre helpers below for the area options.
            SurveyAnswerKey.GlobalGroundTruthing.OnlyThisCropYes -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_rice_survey_question_1_answer_1))
            SurveyAnswerKey.GlobalGroundTruthing.OnlyThisCropNo -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_rice_survey_question_1_answer_2))
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeFarmer -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_rice_survey_question_2_answer_1))
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeAgronomist -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_rice_survey_question_2_answer_2))
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeOther -> GroundTruthingAnswerPresenter(resources.getString(R.string.ground_truthing_rice_survey_question_2_answer_3))
            // "Less than" labels pass only the upper bound; for example AcresLessThan10 fills the
            // less_then template with "10".
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan5 -> GroundTruthingAnswerPresenter(getAcresLessThenString(5, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan10 -> GroundTruthingAnswerPresenter(getAcresLessThenString(10, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan20 -> GroundTruthingAnswerPresenter(getAcresLessThenString(20, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan50 -> GroundTruthingAnswerPresenter(getAcresLessThenString(50, resources))
            // Each range key passes its own bounds as literal arguments; for example
            // AcresFrom21To30 passes from = 21 and to = 30, and AcresFrom21To50 passes from = 21
            // and to = 50.
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom6To10 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 6, to = 10, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom11To20 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 11, to = 20, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom21To50 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 21, to = 50, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom21To30 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 21, to = 30, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom31To40 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 31, to = 40, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom41To50 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 41, to = 50, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51To100 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 51, to = 100, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51To60 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 51, to = 60, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom101To150 -> GroundTruthingAnswerPresenter(getAcresFromToString(from = 101, to = 150, resources))
            // Open-ended labels pass only the lower bound; for example AcresFrom151Plus fills the
            // plus template with "151".
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom151Plus -> GroundTruthingAnswerPresenter(getAcresPlus(151, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51Plus -> GroundTruthingAnswerPresenter(getAcresPlus(51, resources))
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom61Plus -> GroundTruthingAnswerPresenter(getAcresPlus(61, resources))
        }
    }

    /**
     * Fills a one-argument template with the upper bound. The number is passed as a String made by
     * toString, so the template's placeholder must accept a string; a %d placeholder would throw
     * IllegalFormatConversionException when formatted.
     */
    fun getAcresLessThenString(to: Int, resources: Resources): String {
        return resources.getString(
            R.string.ground_truthing_answer_acre_size_less_then,
            to.toString()
        )
    }

    /**
     * Fills a two-argument template with from as the first argument and to as the second. A
     * translation that swaps their order must use indexed placeholders, or the bounds will appear
     * reversed. For example, 6 and 10 become "6" and "10".
     */
    fun getAcresFromToString(from: Int, to: Int, resources: Resources): String {
        return resources.getString(
            R.string.ground_truthing_answer_acre_size_from_to_to,
            from.toString(),
            to.toString()
        )
    }

    /**
     * Fills a one-argument template with the lower bound as a String, used for open-ended ranges
     * such as 51, 61 or 151 and above.
     */
    fun getAcresPlus(from: Int, resources: Resources): String {
        return resources.getString(R.string.ground_truthing_answer_acre_size_plus, from.toString())
    }
}
