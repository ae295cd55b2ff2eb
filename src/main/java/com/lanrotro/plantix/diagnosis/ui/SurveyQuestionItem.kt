package com.lanrotro.plantix.diagnosis.ui

/**
 * A survey question as shown: its list item id and its text.
 */
data class SurveyQuestionItem(
    val id: String,
    val text: CharSequence,
)
