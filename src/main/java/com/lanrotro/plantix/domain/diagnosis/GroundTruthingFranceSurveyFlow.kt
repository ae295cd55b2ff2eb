/*
 * Defines a fixed four-question France ground-truthing survey that is walked strictly in order:
 * cover crop, then tillage type, then timing of the last intense operation, then plot area in
 * hectares. Each question pairs a question key with its allowed answer keys and its position out
 * of four. Navigation depends only on the current question key, and both ends return null. Any key
 * outside these four makes getPrevQuestion and getNextQuestion throw IllegalStateException.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.survey.SurveyCategory

/**
 * As a data object it has a single instance, and its toString gives its own name.
 */
data object GroundTruthingFranceSurveyFlow : GroundTruthingSurveyQuestionFlow() {

    /**
     * Tags the results of this flow with the France ground-truthing diagnosis category.
     */
    override val surveyCategory: SurveyCategory = SurveyCategory.GROUND_TRUTHING_FRANCE_DIAGNOSIS

    /**
     * questionNumber is the question's 1-based position and questionsMaxNumber is the total of 4. Adding or
     * removing a question means updating both values on every question, plus both when blocks
     * below.
     */
    val QUESTION_1_PLANT_COVER_CROP = GroundTruthingQuestion(
        question = SurveyQuestionKey.FranceGroundTruthing.WasCoverCropPlanted,
        answers = listOf(
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropYes,
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropNo,
            SurveyAnswerKey.FranceGroundTruthing.PlantedCoverCropDoNotKnow,
        ),
        questionNumber = 1,
        questionsMaxNumber = 4
    )
    /**
     * Five tillage choices, with TillageOther last to cover any method not named.
     */
    val QUESTION_2_WHICH_TYPE_OF_TILLAGE = GroundTruthingQuestion(
        question = SurveyQuestionKey.FranceGroundTruthing.WhichTypeOfTillage,
        answers = listOf(
            SurveyAnswerKey.FranceGroundTruthing.TillageConventionalPlowing,
            SurveyAnswerKey.FranceGroundTruthing.TillageSuperficialPseudoPlowing,
            SurveyAnswerKey.FranceGroundTruthing.TillageSuperficialStripTillPlowing,
            SurveyAnswerKey.FranceGroundTruthing.TillageNoPlanting,
            SurveyAnswerKey.FranceGroundTruthing.TillageOther,
        ),
        questionNumber = 2,
        questionsMaxNumber = 4
    )
    /**
     * Answers split the season by month from August to May; November to February share one choice,
     * and anything before August is another.
     */
    val QUESTION_3_WHEN_LAST_INTENSE_OPERATION = GroundTruthingQuestion(
        question = SurveyQuestionKey.FranceGroundTruthing.WhenLastIntenseOperation,
        answers = listOf(
            SurveyAnswerKey.FranceGroundTruthing.LastIntensePriorAugust,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseAugust,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseSeptember,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseOctober,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseNovemberToFebruary,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseMarch,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseApril,
            SurveyAnswerKey.FranceGroundTruthing.LastIntenseMay,
        ),
        questionNumber = 3,
        questionsMaxNumber = 4
    )
    /**
     * Five plot-size bands, from under 0.5 hectares to over 20 hectares.
     */
    val QUESTION_4_WHICH_PLOT_AREA_SIZE = GroundTruthingQuestion(
        question = SurveyQuestionKey.FranceGroundTruthing.WhichPlotAreaHectareSize,
        answers = listOf(
            SurveyAnswerKey.FranceGroundTruthing.HectareLessThan0Point5,
            SurveyAnswerKey.FranceGroundTruthing.Hectare0Point5To2,
            SurveyAnswerKey.FranceGroundTruthing.Hectare2To5,
            SurveyAnswerKey.FranceGroundTruthing.Hectare5To20,
            SurveyAnswerKey.FranceGroundTruthing.HectareMoreThan20,
        ),
        questionNumber = 4,
        questionsMaxNumber = 4
    )

    /**
     * The getter returns the same stored question every time, and isFirstQuestion compares against
     * its key.
     */
    override val firstQuestion: GroundTruthingQuestion
        get() = QUESTION_1_PLANT_COVER_CROP

    override fun isFirstQuestion(questionKey: SurveyQuestionKey): Boolean {
        return questionKey == firstQuestion.question
    }

    /**
     * This compares directly against question 4's key, so it must stay in step with the null
     * branch of getNextQuestion.
     */
    override fun isLastQuestion(questionKey: SurveyQuestionKey): Boolean {
        return questionKey == QUESTION_4_WHICH_PLOT_AREA_SIZE.question
    }

    override fun getPrevQuestion(currentQuestionKey: SurveyQuestionKey): SurveyQuestion? {
        // Steps back by one question; for example, WhenLastIntenseOperation gives question 2, and
        // the first question gives null instead of throwing.
        return when (currentQuestionKey) {
            SurveyQuestionKey.FranceGroundTruthing.WasCoverCropPlanted -> null

            SurveyQuestionKey.FranceGroundTruthing.WhichTypeOfTillage -> {
                QUESTION_1_PLANT_COVER_CROP
            }
            SurveyQuestionKey.FranceGroundTruthing.WhenLastIntenseOperation -> {
                QUESTION_2_WHICH_TYPE_OF_TILLAGE
            }
            SurveyQuestionKey.FranceGroundTruthing.WhichPlotAreaHectareSize -> {
                QUESTION_3_WHEN_LAST_INTENSE_OPERATION
            }
            else -> {
                // Keys from any other survey reach this branch, so this flow must be given only
                // its own four question keys.
                throw IllegalStateException("Unknown question: $currentQuestionKey")
            }
        }
    }

    override fun getNextQuestion(
        currentQuestionKey: SurveyQuestionKey,
        selectedAnswerKeys: List<SurveyAnswerKey>
    ): SurveyQuestion? {
        // selectedAnswerKeys is never read, so answers do not branch the flow; for example,
        // choosing PlantedCoverCropNo still leads to the tillage question.
        return when (currentQuestionKey) {

            SurveyQuestionKey.FranceGroundTruthing.WasCoverCropPlanted -> {
                QUESTION_2_WHICH_TYPE_OF_TILLAGE
            }
            SurveyQuestionKey.FranceGroundTruthing.WhichTypeOfTillage -> {
                QUESTION_3_WHEN_LAST_INTENSE_OPERATION
            }
            SurveyQuestionKey.FranceGroundTruthing.WhenLastIntenseOperation -> {
                QUESTION_4_WHICH_PLOT_AREA_SIZE
            }
            SurveyQuestionKey.FranceGroundTruthing.WhichPlotAreaHectareSize -> {
                // Null marks the end of the flow after the plot-size question.
                null
            }
            else -> {
                throw IllegalStateException("Unknown question: $currentQuestionKey")
            }
        }
    }
}
