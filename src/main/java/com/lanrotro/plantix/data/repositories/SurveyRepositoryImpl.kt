/*
 * Records which surveys the user has answered and hands the answers to a background worker for
 * delivery.
 */
package com.lanrotro.plantix.data.repositories

import android.content.Context
import androidx.core.content.edit
import com.lanrotro.plantix.data.repositories.worker.SendSurveyWorker
import com.lanrotro.plantix.domain.survey.SurveyCategory
import com.lanrotro.plantix.domain.survey.SurveyQuestionAnswers
import com.lanrotro.plantix.domain.survey.SurveyRepository

/**
 * Completion is kept on the device per category and server image id; sending only schedules
 * SendSurveyWorker, which delivers the answers when a user is signed in.
 */
class SurveyRepositoryImpl(private val applicationContext: Context) : SurveyRepository {

    /**
     * Opened lazily on first use and private to the app; every completion flag lives in this one
     * preferences file.
     */
    private val preferences by lazy { applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    /**
     * A survey never sent for this category and image reads as not completed.
     */
    override suspend fun isSurveyCompleted(category: SurveyCategory, serverImageId: String): Boolean {
        return preferences.getBoolean(completedKey(category, serverImageId), false)
    }

    override suspend fun sendSurvey(
        surveyName: String,
        category: SurveyCategory,
        serverImageId: String,
        cropKey: String,
        answers: List<SurveyQuestionAnswers>,
    ) {
        // The flag is set before the worker is scheduled, so the survey counts as completed at
        // once, even while delivery is pending or failing.
        preferences.edit { putBoolean(completedKey(category, serverImageId), true) }
        SendSurveyWorker.schedule(
            appContext = applicationContext,
            surveyName = surveyName,
            serverImageId = serverImageId,
            cropKey = cropKey,
            questionAndAnswers = answers,
        )
    }

    /**
     * One flag per category and image: category key "k" and image id "42" give the key "k_42".
     */
    private fun completedKey(category: SurveyCategory, serverImageId: String) = "${category.key}_$serverImageId"

    companion object {
        private const val PREFERENCES_NAME = "user_surveys"
    }
}
