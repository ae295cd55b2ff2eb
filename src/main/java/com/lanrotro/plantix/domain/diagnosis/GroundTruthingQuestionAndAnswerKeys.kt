/*
 * Holds one question string together with its list of answer strings.
 */
package com.lanrotro.plantix.domain.diagnosis

data class GroundTruthingQuestionAndAnswerKeys(
        val question: String,
        val answers: List<String>
)
