/*
 * Defines a fixed, branching questionnaire as shared question objects plus functions that navigate
 * between them by question key. Every path starts with the crop question, then asks for the user
 * type, then follows either the farmer or the agronomist branch of two acre-size questions. Each
 * question is tagged with a progress step out of four. getNextQuestion walks forward using the
 * chosen answers, while getPrevQuestion walks back using the current key alone; a null result
 * marks the end or the start of the flow. The object keeps no state, so callers must track the
 * current key themselves.
 */
package com.lanrotro.plantix.domain.diagnosis

object GroundThruthingSurveyFlow {

    @JvmField
    val QUESTION_ONLY_GROWN_CROP = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_ONLY_GROWN_CROP,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_ONLY_THIS_CROP_YES,
            GroundTruthingSurveyAnswer.ANSWER_ONLY_THIS_CROP_NO,
        ),
        progressStep = 1,
        maxProgress = 4,
        false,
    )
    /**
     * Step 2 on every path; getNextQuestion uses the answer to this question alone to pick the
     * branch.
     */
    @JvmField
    val QUESTION_USER_TYPE = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_WHICH_USER_TYPE,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_FARMER,
            GroundTruthingSurveyAnswer.ANSWER_AGRONOMIST,
            GroundTruthingSurveyAnswer.ANSWER_OTHER,
        ),
        progressStep = 2,
        maxProgress = 4,
        false,
    )

    /**
     * Farmer branch, step 3. Its options start with the less-than-5 range, while the farmer total
     * question starts at less-than-10.
     */
    @JvmField
    val QUESTION_FARMER_ACRES_LAST_YEAR = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_LAST_YEAR,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_ACRES_LESS_THAN_5,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_6_TO_10,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_11_TO_20,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_21_TO_30,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_31_TO_40,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_41_TO_50,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_51_PLUS,
        ),
        progressStep = 3,
        maxProgress = 4,
    )
    /**
     * Last farmer question at step 4: getNextQuestion returns null after it and isLastQuestion
     * reports true for its key.
     */
    @JvmField
    val QUESTION_FARMER_ACRES_TOTAL = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_TOTAL,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_ACRES_LESS_THAN_10,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_11_TO_20,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_21_TO_30,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_31_TO_40,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_41_TO_50,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_51_TO_60,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_61_PLUS,
        ),
        progressStep = 4,
        maxProgress = 4,
    )

    /**
     * Agronomist counterpart of step 3, with wider acre ranges; it shares the 51-100, 101-150 and
     * 151-plus options with the agronomist total question.
     */
    @JvmField
    val QUESTION_AGRONOMIST_ACRES_LAST_YEAR = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_LAST_YEAR,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_ACRES_LESS_THAN_20,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_21_TO_50,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_51_TO_100,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_101_TO_150,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_151_PLUS,
        ),
        progressStep = 3,
        maxProgress = 4,
    )
    /**
     * Last agronomist question at step 4; it offers four options, folding the lower ranges into
     * less-than-50.
     */
    @JvmField
    val QUESTION_AGRONOMIST_ACRES_TOTAL = SurveyQuestion(
        question = GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_TOTAL,
        possibleAnswers = listOf(
            GroundTruthingSurveyAnswer.ANSWER_ACRES_LESS_THAN_50,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_51_TO_100,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_101_TO_150,
            GroundTruthingSurveyAnswer.ANSWER_ACRES_151_PLUS,
        ),
        progressStep = 4,
        maxProgress = 4,
    )

    /**
     * Although written as a getter, this always returns the same shared instance.
     */
    val firstQuestion: SurveyQuestion<GroundTruthingSurveyQuestion, GroundTruthingSurveyAnswer>
        get() = QUESTION_ONLY_GROWN_CROP

    /**
     * Compares keys rather than objects, so any question whose key matches the crop question
     * counts as first.
     */
    fun isFirstQuestion(questionKey: GroundTruthingSurveyQuestion): Boolean {
        return questionKey == firstQuestion.question
    }

    /**
     * True only for the two total-acre keys. Choosing ANSWER_OTHER ends the flow at the user-type
     * question, yet this still returns false for that key.
     */
    fun isLastQuestion(questionKey: GroundTruthingSurveyQuestion): Boolean {
        return questionKey == GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_TOTAL
                || questionKey == GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_TOTAL
    }

    /**
     * No answers are needed to go back, because each key sits on exactly one path; both
     * acre-last-year keys lead back to the shared user-type question.
     */
    fun getPrevQuestion(currentQuestionKey: GroundTruthingSurveyQuestion): SurveyQuestion<GroundTruthingSurveyQuestion, GroundTruthingSurveyAnswer>? {
        // There is no else branch, so adding a question key fails compilation until it is mapped
        // here and in getNextQuestion.
        return when (currentQuestionKey) {
            GroundTruthingSurveyQuestion.QUESTION_ONLY_GROWN_CROP -> {
                // Null means there is no earlier question to return to.
                null
            }
            GroundTruthingSurveyQuestion.QUESTION_WHICH_USER_TYPE -> {
                QUESTION_ONLY_GROWN_CROP
            }
            GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_LAST_YEAR -> {
                QUESTION_USER_TYPE
            }
            GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_TOTAL -> {
                QUESTION_FARMER_ACRES_LAST_YEAR
            }
            GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_LAST_YEAR -> {
                QUESTION_USER_TYPE
            }
            GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_TOTAL -> {
                QUESTION_AGRONOMIST_ACRES_LAST_YEAR
            }
        }
    }

    /**
     * For example, a farmer goes from the crop question (step 1) to user type (2), then
     * FARMER_ACRES_LAST_YEAR (3) and FARMER_ACRES_TOTAL (4), after which the next call returns
     * null. The selected answers matter only at the user-type question.
     */
    fun getNextQuestion(
        currentQuestionKey: GroundTruthingSurveyQuestion,
        selectedAnswerKeys: List<GroundTruthingSurveyAnswer>
    ): SurveyQuestion<GroundTruthingSurveyQuestion, GroundTruthingSurveyAnswer>? {
        return when (currentQuestionKey) {
            GroundTruthingSurveyQuestion.QUESTION_ONLY_GROWN_CROP -> {
                QUESTION_USER_TYPE
            }
            GroundTruthingSurveyQuestion.QUESTION_WHICH_USER_TYPE -> {
                // Only the first selected answer is read; an empty list makes first() throw
                // NoSuchElementException before any branch is tried.
                when (selectedAnswerKeys.first()) {
                    GroundTruthingSurveyAnswer.ANSWER_FARMER -> {
                        QUESTION_FARMER_ACRES_LAST_YEAR
                    }
                    GroundTruthingSurveyAnswer.ANSWER_AGRONOMIST -> {
                        QUESTION_AGRONOMIST_ACRES_LAST_YEAR
                    }
                    GroundTruthingSurveyAnswer.ANSWER_OTHER -> {
                        // ANSWER_OTHER ends the survey after step 2 of 4, so progress never
                        // reaches its maximum on this path.
                        null
                    }
                    else -> throw IllegalStateException("Unable to find next question for answers: $selectedAnswerKeys")
                }
            }
            // Acre questions advance along their branch whatever range was chosen.
            GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_LAST_YEAR -> {
                QUESTION_FARMER_ACRES_TOTAL
            }
            GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_LAST_YEAR -> {
                QUESTION_AGRONOMIST_ACRES_TOTAL
            }
            // Both total-acre questions end the flow with null, which matches the keys
            // isLastQuestion accepts.
            GroundTruthingSurveyQuestion.QUESTION_FARMER_CROP_ACRE_SIZE_TOTAL -> {
                null
            }
            GroundTruthingSurveyQuestion.QUESTION_AGRONOMIST_CROP_ACRE_SIZE_TOTAL -> {
                null
            }
        }
    }
}
