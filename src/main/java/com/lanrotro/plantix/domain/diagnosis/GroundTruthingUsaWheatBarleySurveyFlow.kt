/*
 * Runs a branching survey of up to five steps for wheat and barley. It first asks about the
 * planting season: Spring leads into the cover-crop questions, FallWinter jumps straight to the
 * cultivation question, which then ends the flow, and IDoNotKnow ends the flow at once. Two flags
 * remember the season choice and the cover-crop yes/no choice, so getPrevQuestion and
 * isLastQuestion can follow the branch taken. The planting-time variant shown last depends on the
 * crop.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.crop.Crop

internal class GroundTruthingUsaWheatBarleySurveyFlow(
    crop: Crop
) : GroundTruthingUsaSurveyFlow() {
    private val whenCropPlantedQuestion: Question

    init {
        // Wheat gets the Q5 variant and any other crop gets Q6.
        whenCropPlantedQuestion = when(crop) {
            Crop.WHEAT -> Q5_WHEN_CROP_PLANTED_APRIL_MAY_JUNE
            else -> Q6_WHEN_CROP_PLANTED_MARCH_APRIL_MAY
        }
    }

    /**
     * This is the longest path, Q1, Q2, Q3, Q4 and then a planting question, which is taken only
     * on Spring with a yes at Q2.
     */
    override val questionsMaxNumber: Int = 5

    override fun getFirstQuestion(): SurveyQuestion = Q1_FALL_WINTER_OR_SPRING

    /**
     * Both flags are only written while moving forward, so going back reads whatever was chosen on
     * the last forward pass.
     */
    private var isQuestion2YesSelected: Boolean = false
    private var isQuestion1FallWinterSelected: Boolean = false

    override fun getNextQuestionInFlow(
        currentQuestion: SurveyQuestion,
        selectedAnswers: List<SurveyAnswer>
    ): SurveyQuestion? {
        return when (currentQuestion) {
            is Question.Q1FallWinterOrSpringPlanted -> {
                // Only the first selected answer is used, and first() throws if the list is empty.
                val answer = selectedAnswers.first()
                isQuestion1FallWinterSelected = answer is Answer.FallWinter
                when (answer) {
                    Answer.Spring -> Q2_COVER_CROP_PLANTED

                    Answer.FallWinter -> Q4_HOW_CULTIVATED_FIELD
                    // IDoNotKnow ends the survey right after Q1.
                    Answer.IDoNotKnow -> { null }
                    else -> throw IllegalStateException("Unexpected answer: $answer")
                }
            }
            is Question.Q2CoverCropPlanted -> {
                val answer = selectedAnswers.first()
                // Recorded so that back from Q4 knows whether Q3 was shown.
                isQuestion2YesSelected = answer is Answer.Yes
                when (answer) {
                    Answer.Yes -> Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX

                    Answer.No,
                    Answer.IDoNotKnow -> Q4_HOW_CULTIVATED_FIELD

                    else -> throw IllegalStateException("Unexpected answer: $answer")
                }
            }
            is Question.Q3DidCoverCropIncludeNitrogenFix -> Q4_HOW_CULTIVATED_FIELD
            // Fall/winter planted crops skip the planting time question.
            is Question.Q4HowCultivatedField -> if (isQuestion1FallWinterSelected) null else whenCropPlantedQuestion
            is Question.Q5WhenCropPlanted -> null
            is Question.Q6WhenCropPlanted -> null
            else -> throw IllegalStateException("Unknown question: $currentQuestion")
        }
    }

    /**
     * Each case mirrors a forward branch in getNextQuestionInFlow, so the two must be changed
     * together.
     */
    override fun getPrevQuestion(currentQuestion: SurveyQuestion): SurveyQuestion? {
        return when (currentQuestion) {
            is Question.Q1FallWinterOrSpringPlanted -> null
            is Question.Q2CoverCropPlanted -> Q1_FALL_WINTER_OR_SPRING
            is Question.Q3DidCoverCropIncludeNitrogenFix -> Q2_COVER_CROP_PLANTED
            is Question.Q4HowCultivatedField -> if (isQuestion1FallWinterSelected) Q1_FALL_WINTER_OR_SPRING else {
                // This is the Spring path, where Yes at Q2 means Q3 came just before Q4.
                if (isQuestion2YesSelected) Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX
                else Q2_COVER_CROP_PLANTED
            }
            is Question.Q5WhenCropPlanted -> Q4_HOW_CULTIVATED_FIELD
            is Question.Q6WhenCropPlanted -> Q4_HOW_CULTIVATED_FIELD
            else -> throw IllegalStateException("Unknown question: $currentQuestion")
        }
    }

    override fun isLastQuestion(question: SurveyQuestion): Boolean {
        if (question !is Question) throw IllegalStateException("Unknown question: $question")
        // Q4 counts as last only on the FallWinter path, which matches getNextQuestionInFlow
        // returning null there.
        return when (question) {
            is Question.Q6WhenCropPlanted -> true
            is Question.Q5WhenCropPlanted -> true
            is Question.Q4HowCultivatedField -> isQuestion1FallWinterSelected
            else -> false
        }
    }

    companion object {
        /**
         * The integer arguments run from 1 to 5 along the longest path, and both planting-time
         * variants share 5.
         */
        private val Q1_FALL_WINTER_OR_SPRING = Question.Q1FallWinterOrSpringPlanted(1)
        private val Q2_COVER_CROP_PLANTED = Question.Q2CoverCropPlanted(2)
        private val Q3_DID_COVER_CROP_INCLUDE_NITRO_FIX = Question.Q3DidCoverCropIncludeNitrogenFix(3)
        private val Q4_HOW_CULTIVATED_FIELD = Question.Q4HowCultivatedField(4)
        private val Q5_WHEN_CROP_PLANTED_APRIL_MAY_JUNE = Question.Q5WhenCropPlanted(5)
        private val Q6_WHEN_CROP_PLANTED_MARCH_APRIL_MAY = Question.Q6WhenCropPlanted(5)
    }
}
