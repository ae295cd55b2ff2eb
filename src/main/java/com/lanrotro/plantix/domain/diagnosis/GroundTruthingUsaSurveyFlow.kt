/*
 * Runs a fixed USA ground-truthing survey in which every question is single-choice, records the
 * answers, and drops stale follow-up answers when an earlier answer changes. getNextQuestion
 * clears follow-ups if needed, stores the new selection, and then asks the subtype's
 * getNextQuestionInFlow for the next question. All answers live in one mutable map that is shared
 * across calls. Each question gets its display number through its constructor, so the numbering
 * depends on the subtype that builds it. The companion chooses the subtype from the crop.
 */
package com.lanrotro.plantix.domain.diagnosis

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.survey.SurveyCategory

sealed class GroundTruthingUsaSurveyFlow : SurveyQuestionFlow {

    /**
     * Keys are question objects. Because the Question subtypes are data classes, two instances of
     * the same type with the same questionNumber count as the same key.
     */
    private val userSelectedAnswers = mutableMapOf<SurveyQuestion, List<SurveyAnswer>>()
    /**
     * The number comes from the question itself. Any question that is not a Question of this flow
     * makes error throw an IllegalStateException.
     */
    override fun getQuestionNumber(question: SurveyQuestion): Int {
        return when (question) {
            is Question -> question.getQuestionNumber()
            else -> error("Unknown question: $question")
        }
    }

    /**
     * Data class equality and hashing cover only the class and questionNumber, not id or answers.
     * The id string is what removeAnswersForQuestion matches on.
     */
    sealed class Question(
        override val id: String,
        override val answers: List<SurveyAnswer>,
    ) : SurveyQuestion.StaticQuestion() {
        /**
         * These are final, so no question here can be flagged as skippable or as multi-choice.
         */
        final override val isSkippable = false
        final override val isSingleChoice: Boolean = true
        abstract fun getQuestionNumber(): Int

        data class Q1FallWinterOrSpringPlanted(
            private val questionNumber: Int
        ) : Question(
            id = "spring_or_winter_planted", answers = listOf(
                Answer.FallWinter,
                Answer.Spring,
                Answer.IDoNotKnow,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }

        data class Q2CoverCropPlanted(
            private val questionNumber: Int
        ) : Question(
            id = "was_cover_crop_planted", answers = listOf(
                Answer.Yes,
                Answer.No,
                Answer.IDoNotKnow,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }

        data class Q3DidCoverCropIncludeNitrogenFix(
            private val questionNumber: Int
        ) : Question(
            id = "did_cover_crop_include_nitrogen_fix", answers = listOf(
                Answer.Yes,
                Answer.No,
                Answer.IDoNotKnow,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }

        data class Q4HowCultivatedField(
            private val questionNumber: Int
        ) : Question(
            id = "how_cultivate_field", answers = listOf(
                Answer.Plough,
                Answer.MinTill,
                Answer.NoTill,
                Answer.StripTill,
                Answer.Other,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }

        /**
         * Shares the id "when_crop_planted" with Q6WhenCropPlanted, and its date range runs from
         * before April to June onwards.
         */
        data class Q5WhenCropPlanted(
            private val questionNumber: Int
        ) : Question(
            id = "when_crop_planted", answers = listOf(
                Answer.AprilPrior,
                Answer.AprilFirstHalf,
                Answer.AprilSecondHalf,
                Answer.MayFirstHalf,
                Answer.MaySecondHalf,
                Answer.JuneOnwards,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }

        /**
         * Same id as Q5WhenCropPlanted but with a window starting at March. The AprilFirstHalf and
         * AprilSecondHalf objects appear in both answer lists.
         */
        data class Q6WhenCropPlanted(
            private val questionNumber: Int
        ) : Question(
            id = "when_crop_planted", answers = listOf(
                Answer.MarchPrior,
                Answer.MarchFirstHalf,
                Answer.MarchSecondHalf,
                Answer.AprilFirstHalf,
                Answer.AprilSecondHalf,
                Answer.MayOnwards,
            )
        ) {
            override fun getQuestionNumber(): Int {
                return questionNumber
            }

            companion object
        }
    }

    /**
     * Each answer is a singleton data object, so equal answers are the same instance and can be
     * shared across questions.
     */
    sealed class Answer(override val id: String) : SurveyAnswer.StaticAnswer() {
        data object Yes : Answer("yes")
        data object No : Answer("no")
        data object IDoNotKnow : Answer("i_do_not_know")
        data object FallWinter : Answer("fall_winter")
        data object Spring : Answer("spring")
        data object Plough : Answer("plough")
        data object MinTill : Answer("min_till")
        data object StripTill : Answer("strip_till")
        data object NoTill : Answer("no_till")
        data object Other : Answer("other")
        data object AprilPrior : Answer("prior_to_april")
        data object AprilFirstHalf : Answer("first_half_april")
        data object AprilSecondHalf : Answer("second_half_april")
        data object MayFirstHalf : Answer("first_half_may")
        data object MaySecondHalf : Answer("second_half_may")
        data object JuneOnwards : Answer("from_june_onwards")
        data object MarchPrior : Answer("prior_to_march")
        data object MarchFirstHalf : Answer("first_half_march")
        data object MarchSecondHalf : Answer("second_half_march")
        data object MayOnwards : Answer("from_may_onwards")
    }

    /**
     * Returns the live map under a read-only type, so later getNextQuestion calls change what a
     * caller already holds.
     */
    final override fun getAllSelectedAnswers(): Map<SurveyQuestion, List<SurveyAnswer>> {
        return userSelectedAnswers
    }

    final override fun getSelectedAnswersOfQuestion(question: SurveyQuestion): List<SurveyAnswer> {
        // A question that has not been answered yields an empty list rather than null.
        return userSelectedAnswers[question].orEmpty()
    }

    /**
     * Compares with data class equality, so any equal-numbered instance of the first question type
     * counts as first.
     */
    override fun isFirstQuestion(question: SurveyQuestion): Boolean {
        return getFirstQuestion() == question
    }

    final override val surveyCategory: SurveyCategory
        get() = SurveyCategory.GROUND_TRUTHING_USA_DIAGNOSIS

    final override fun getNextQuestion(
        currentQuestion: SurveyQuestion,
        selectedAnswers: List<SurveyAnswer>,
    ): SurveyQuestion? {
        // This must run before the store on the next line. The cleanup compares the new selection
        // against the previously stored one, and storing first would make them always equal so
        // nothing would be cleared.
        cleanUpFollowUpAnswersIfNeeded(currentQuestion, selectedAnswers)
        userSelectedAnswers[currentQuestion] = selectedAnswers
        return getNextQuestionInFlow(currentQuestion, selectedAnswers)
    }

    protected abstract fun getNextQuestionInFlow(
        currentQuestion: SurveyQuestion,
        selectedAnswers: List<SurveyAnswer>,
    ): SurveyQuestion?

    private fun cleanUpFollowUpAnswersIfNeeded(
        question: SurveyQuestion,
        list: List<SurveyAnswer>,
    ) {
        // No need to clean up if old and new answers are equal
        if (userSelectedAnswers[question] == list) return

        // Clean up all data of the follow up questions of question
        if (question is Question.Q1FallWinterOrSpringPlanted) {
            // Changing the Q1 answer clears the answers to every later question. For example,
            // switching from Spring to FallWinter removes the stored Q2 to Q6 answers but keeps
            // Q1's entry, which is then overwritten. Listing "when_crop_planted" twice has no
            // extra effect because removal checks membership. On a first answer the stored value
            // is null, which never equals the list, so this still runs but finds nothing to
            // remove.
            removeAnswersForQuestion(
                "was_cover_crop_planted",
                "did_cover_crop_include_nitrogen_fix",
                "how_cultivate_field",
                "when_crop_planted",
                "when_crop_planted",
            )

        } else if (question is Question.Q2CoverCropPlanted) {
            // A Q2 change keeps Q1 and clears from Q3 on. Because Q5 and Q6 share an id, both of
            // their answers go.
            removeAnswersForQuestion(
                "did_cover_crop_include_nitrogen_fix",
                "how_cultivate_field",
                "when_crop_planted",
                "when_crop_planted",
            )
        } else if (question is Question.Q3DidCoverCropIncludeNitrogenFix) {
            // A Q3 change clears only the cultivation and planting-date answers. Changes to Q4, Q5
            // or Q6 clear nothing.
            removeAnswersForQuestion(
                "how_cultivate_field",
                "when_crop_planted",
                "when_crop_planted",
            )
        }
    }

    /**
     * filter builds a separate map first, so removing from userSelectedAnswers while iterating its
     * keys does not modify the collection being walked. Matching is by id, so every stored
     * instance with a listed id is removed regardless of its number.
     */
    private fun removeAnswersForQuestion(vararg questionIds: String) {
        userSelectedAnswers
            .filter { (key, _) -> key.id in questionIds }
            .keys
            .forEach(userSelectedAnswers::remove)

    }

    companion object {
        /**
         * Lists exactly the crops that fromCrop maps to a flow.
         */
        val SUPPORTED_CROPS = listOf(
            Crop.WHEAT, Crop.BARLEY, Crop.CORN, Crop.SOYBEAN, Crop.COTTON, Crop.RICE,
        )

        /**
         * Wheat and barley share one flow, and corn, soybean, cotton and rice share another. Any
         * other crop throws an IllegalStateException.
         */
        fun fromCrop(crop: Crop): GroundTruthingUsaSurveyFlow {
            return when (crop) {
                Crop.WHEAT, Crop.BARLEY -> GroundTruthingUsaWheatBarleySurveyFlow(crop)
                Crop.CORN,
                Crop.SOYBEAN,
                Crop.COTTON,
                Crop.RICE,
                    -> GroundTruthingUsaCornSoybeanCottonRiceSurveyFlow(crop)

                else -> error("Crop not supported: $crop")
            }
        }
    }
}
