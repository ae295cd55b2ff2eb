/*
 * Defines the answer contract: an id, display text and an exclusivity flag. StaticAnswer fixes the
 * text and makes the flag settable, defaulting to false.
 */
package com.lanrotro.plantix.domain.diagnosis

interface SurveyAnswer {
    val id: String
    val text: String
    val isExclusiveAnswer: Boolean

    abstract class StaticAnswer : SurveyAnswer {
        final override val text: String = ""
        override var isExclusiveAnswer: Boolean = false
    }
}
