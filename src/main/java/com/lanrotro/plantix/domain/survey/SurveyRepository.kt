package com.lanrotro.plantix.domain.survey

interface SurveyRepository {

    /**
     * Completion is kept per category and server image id.
     */
    suspend fun isSurveyCompleted(category: SurveyCategory, serverImageId: String): Boolean

    /**
     * Marks the survey completed and schedules sending the answers.
     */
    suspend fun sendSurvey(
        surveyName: String,
        category: SurveyCategory,
        serverImageId: String,
        cropKey: String,
        answers: List<SurveyQuestionAnswers>,
    )
}
