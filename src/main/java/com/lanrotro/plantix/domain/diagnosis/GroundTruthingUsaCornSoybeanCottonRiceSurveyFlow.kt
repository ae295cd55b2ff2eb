/*
 * Runs a branching survey of up to four steps: a cover-crop question, a follow-up asked only on a
 * yes, a cultivation question, and then a planting-time question whose variant depends on the
 * crop. The next step is picked from the type of the current question and its first selected
 * answer. The yes/no outcome is kept in a field so that backward navigation retraces the branch
 * actually taken. Both planting-time variants end the flow.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.crop.Crop

internal class GroundTruthingUsaCornSoybeanCottonRiceSurveyFlow(
    crop: Crop
) : GroundTruthingUsaSurveyFlow() {
    /**
     * Rice gets the Q6 variant and every other crop gets Q5.
     */
    private val whenCropPlantedQuestion = when(crop) {
        Crop.RICE -> Q6_WHEN_CROP_PLANTED_MARCH_APRIL_MAY
        else -> Q5_WHEN_CROP_PLANTED_APRIL_MAY_JUNE
    }

    // Remembered so that going back from Q4 returns to the question actually shown before it.
    private var isQuestion2YesSelected: Boolean = false

    /**
     * This is the longest path, Q2, Q3, Q4 and then a planting question; a "no" at Q2 shows only
     * three questions.
     */
    override val questionsMaxNumber: Int = 4

    override fun getFirstQuestion(): SurveyQuestion = Q2_COVER_CROP_PLANTED

    override fun getNextQuestionInFlow(
        currentQuestion: SurveyQuestion,
        selectedAnswers: List<SurveyAnswer>
    ): SurveyQuestion? {
        return when (currentQuestion) {
            is Question.Q2CoverCropPlanted -> {
                // Only the first selected answer counts, and first() throws if the list is empty.
                val answer = selectedAnswers.first()
                // Set on every pass, so changing the answer on a revisit also changes where back
                // from Q4 leads.
                isQuestion2YesSelected = answer is Answer.Yes
                when (answer) {
                    Answer.Yes -> Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX

                    Answer.No,
                    Answer.IDoNotKnow -> Q4_HOW_CULTIVATED_FIELD

                    else -> throw IllegalStateException("Unexpected answer: $answer")
                }
            }
            is Question.Q3DidCoverCropIncludeNitrogenFix -> Q4_HOW_CULTIVATED_FIELD
            is Question.Q4HowCultivatedField -> whenCropPlantedQuestion
            is Question.Q5WhenCropPlanted -> null
            is Question.Q6WhenCropPlanted -> null
            else -> throw IllegalStateException("Unknown question: $currentQuestion")
        }
    }

    override fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion? {
        return when (currentQuestion) {
            is Question.Q2CoverCropPlanted -> null
            is Question.Q3DidCoverCropIncludeNitrogenFix -> Q2_COVER_CROP_PLANTED
            is Question.Q4HowCultivatedField -> {
                // For example, Yes at Q2 leads on to Q3 and then Q4, so back from Q4 returns Q3;
                // No or IDoNotKnow skips Q3, so back returns Q2.
                if (isQuestion2YesSelected) Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX
                else Q2_COVER_CROP_PLANTED
            }
            is Question.Q5WhenCropPlanted -> Q4_HOW_CULTIVATED_FIELD
            is Question.Q6WhenCropPlanted -> Q4_HOW_CULTIVATED_FIELD
            else -> throw IllegalStateException("Unknown question: $currentQuestion")
        }
    }

    override fun isLastQuestion(question: SurveyQuestion): Boolean {
        // A type that is not a Question is rejected with an exception rather than reported as not
        // last.
        if (question !is Question) throw IllegalStateException("Unknown question: $question")
        return when (question) {
            is Question.Q6WhenCropPlanted -> true
            is Question.Q5WhenCropPlanted -> true
            else -> false
        }
    }

    companion object {
        /**
         * The integer arguments run from 1 to 4 along the longest path, and both planting-time
         * variants share 4 because only one of them is ever reached.
         */
        private val Q2_COVER_CROP_PLANTED = Question.Q2CoverCropPlanted(1)
        private val Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX = Question.Q3DidCoverCropIncludeNitrogenFix(2)
        private val Q4_HOW_CULTIVATED_FIELD = Question.Q4HowCultivatedField(3)

        private val Q5_WHEN_CROP_PLANTED_APRIL_MAY_JUNE = Question.Q5WhenCropPlanted(4)
        private val Q6_WHEN_CROP_PLANTED_MARCH_APRIL_MAY = Question.Q6WhenCropPlanted(4)
    }
}
