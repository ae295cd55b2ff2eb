/*
 * A list row of type 3 holding a survey URL, title and message.
 */
package com.lanrotro.plantix.sade.model

data class RetailerSurveyItem(
    val surveyUrl: String,
    val title: String,
    val message: String,
) : RetailerItem {
    override val type = 3
}
