/*
 * Runs the global ground-truthing survey as a fixed branching sequence of questions: two opening
 * questions for all users, then a two-question farmer or agronomist branch picked by the user-type
 * answer. Each question is a private constant. The navigation methods map the current question
 * key, and for the user-type step the chosen answer, to one of those constants, or to null where
 * the survey ends or has no earlier step. Nothing is stored between calls, so the caller must pass
 * the current key and answers each time.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.survey.SurveyCategory

/**
 * As a data object this is one shared instance, so its question constants are built once, in
 * declaration order, on first access.
 */
data object GroundTruthingGlobalSurveyFlow : GroundTruthingSurveyQuestionFlow() {


    override val surveyCategory: SurveyCategory = SurveyCategory.GROUND_TRUTHING_DIAGNOSIS

    private val QUESTION_ONLY_GROWN_CROP = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.OnlyGrownCrop,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.OnlyThisCropYes,
            SurveyAnswerKey.GlobalGroundTruthing.OnlyThisCropNo
        ),
        questionNumber = 1,
        isSkippable = false,
        questionsMaxNumber = 4,
    )

    private val QUESTION_USER_TYPE = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.WhichUserType,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeFarmer,
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeAgronomist,
            SurveyAnswerKey.GlobalGroundTruthing.UserTypeOther,
        ),
        questionNumber = 2,
        isSkippable = false,
        questionsMaxNumber = 4,
    )

    /**
     * The farmer and agronomist questions both use questionNumbers 3 and 4 because a user follows
     * only one branch, and questionsMaxNumber 4 is the length of either full path; isSkippable is
     * not set here, so the constructor's default applies.
     */
    private val QUESTION_FARMER_ACRES_LAST_YEAR = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeLastYear,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan5,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom6To10,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom11To20,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom21To30,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom31To40,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom41To50,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51Plus,
        ),
        questionNumber = 3,
        questionsMaxNumber = 4,
    )

    private val QUESTION_FARMER_ACRES_TOTAL = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeTotal,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan10,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom11To20,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom21To30,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom31To40,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom41To50,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51To60,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom61Plus,
        ),
        questionNumber = 4,
        questionsMaxNumber = 4,
    )

    private val QUESTION_AGRONOMIST_ACRES_LAST_YEAR = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeLastYear,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan20,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom21To50,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51To100,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom101To150,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom151Plus,
        ),
        questionNumber = 3,
        questionsMaxNumber = 4,
    )

    private val QUESTION_AGRONOMIST_ACRES_TOTAL = GroundTruthingQuestion(
        question = SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeTotal,
        answers = listOf(
            SurveyAnswerKey.GlobalGroundTruthing.AcresLessThan50,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom51To100,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom101To150,
            SurveyAnswerKey.GlobalGroundTruthing.AcresFrom151Plus,
        ),
        questionNumber = 4,
        questionsMaxNumber = 4,
    )

    /**
     * These lists must stay below the constants they read, because object properties initialize
     * top to bottom and a constant not yet built would be read as null.
     */
    val FARMER_QUESTIONS: List<SurveyQuestionKey> = listOf(
        QUESTION_FARMER_ACRES_LAST_YEAR.question,
        QUESTION_FARMER_ACRES_TOTAL.question
    )
    val AGRONOMIST_QUESTIONS: List<SurveyQuestionKey> = listOf(
        QUESTION_AGRONOMIST_ACRES_LAST_YEAR.question,
        QUESTION_AGRONOMIST_ACRES_TOTAL.question
    )

    override val firstQuestion: GroundTruthingQuestion = QUESTION_ONLY_GROWN_CROP

    override fun isFirstQuestion(questionKey: SurveyQuestionKey): Boolean {
        return questionKey == firstQuestion.question
    }

    /**
     * Decides from the key alone, so a survey that ends after the user-type question through
     * UserTypeOther is not reported as last here.
     */
    override fun isLastQuestion(questionKey: SurveyQuestionKey): Boolean {
        return questionKey == SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeTotal
                || questionKey == SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeTotal
    }

    /**
     * Each branch question has exactly one parent, so going back needs no answers; for example
     * FarmerCropAreaSizeTotal goes back to FarmerCropAreaSizeLastYear and then to WhichUserType. A
     * key from outside this flow raises IllegalStateException through error().
     */
    override fun getPrevQuestion(currentQuestionKey: SurveyQuestionKey): SurveyQuestion? {
        return when (currentQuestionKey) {
            SurveyQuestionKey.GlobalGroundTruthing.OnlyGrownCrop -> null
            SurveyQuestionKey.GlobalGroundTruthing.WhichUserType -> QUESTION_ONLY_GROWN_CROP
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeLastYear -> QUESTION_USER_TYPE
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeTotal -> QUESTION_FARMER_ACRES_LAST_YEAR
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeLastYear -> QUESTION_USER_TYPE
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeTotal -> QUESTION_AGRONOMIST_ACRES_LAST_YEAR
            else -> error("Unknown question: $currentQuestionKey")
        }
    }

    /**
     * Example: OnlyGrownCrop leads to WhichUserType; answering [UserTypeAgronomist] leads to
     * AgronomistCropAreaSizeLastYear (3 of 4), then to AgronomistCropAreaSizeTotal (4 of 4), then
     * to null, which ends the survey. The answers are read only at the user-type step.
     */
    override fun getNextQuestion(
        currentQuestionKey: SurveyQuestionKey,
        selectedAnswerKeys: List<SurveyAnswerKey>
    ): SurveyQuestion? {
        return when (currentQuestionKey) {
            SurveyQuestionKey.GlobalGroundTruthing.OnlyGrownCrop -> QUESTION_USER_TYPE
            SurveyQuestionKey.GlobalGroundTruthing.WhichUserType -> {
                // Only the first selected answer decides the branch
                when (selectedAnswerKeys.first()) {
                    SurveyAnswerKey.GlobalGroundTruthing.UserTypeFarmer -> QUESTION_FARMER_ACRES_LAST_YEAR
                    SurveyAnswerKey.GlobalGroundTruthing.UserTypeAgronomist -> QUESTION_AGRONOMIST_ACRES_LAST_YEAR
                    // Users who choose neither farmer nor agronomist get no area questions, so
                    // their survey ends after question 2 of 4.
                    SurveyAnswerKey.GlobalGroundTruthing.UserTypeOther -> null
                    else -> error("Unable to find next question for answers: $selectedAnswerKeys")
                }
            }
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeLastYear -> QUESTION_FARMER_ACRES_TOTAL
            SurveyQuestionKey.GlobalGroundTruthing.FarmerCropAreaSizeTotal -> null
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeLastYear -> QUESTION_AGRONOMIST_ACRES_TOTAL
            SurveyQuestionKey.GlobalGroundTruthing.AgronomistCropAreaSizeTotal -> null
            else -> error("Unknown question: $currentQuestionKey")
        }
    }
}
