/*
 * Immutable display data for one answer: id, text, exclusivity flag and optional icon.
 */
package com.lanrotro.plantix.diagnosis.ui

data class SurveyAnswerItem(
    val id: String,
    val text: CharSequence,
    val isExclusiveAnswer: Boolean = false,
    val icon: SurveyAnswerIcon? = null,
)
