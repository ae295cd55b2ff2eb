package com.lanrotro.plantix.domain.diagnosis

/**
 * A survey question with its answer options. Server surveys bring their own text; the static
 * questions of the app's own surveys have none and are presented by their id.
 */
interface SurveyQuestion {
    val id: String
    val text: String
    val answers: List<SurveyAnswer>
    val isSkippable: Boolean
    val isSingleChoice: Boolean

    /**
     * The question types a server survey may use; every question is asked as single choice.
     */
    enum class QuestionType(val key: String) {
        SINGLE_CHOICE("single_choice");

        companion object {
            fun contains(key: String): Boolean = entries.any { it.key == key }
        }
    }

    abstract class StaticQuestion : SurveyQuestion {
        /**
         * Final, so static questions cannot supply their own text.
         */
        final override val text: String = ""
    }
}
