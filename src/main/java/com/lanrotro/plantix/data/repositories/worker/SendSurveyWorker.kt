/*
 * Uploads a user's survey answers as a SurveyDocument from a WorkManager background job once the
 * user is authenticated. The companion's schedule flattens a list of SurveyQuestionAnswers into
 * Data: one string array holds the question keys in order, and each question's answers go under a
 * key derived from that question key. doWork rebuilds the question-to-answers map with
 * getQuestionAnswerMap, adds the hashed user id, survey name, server image id, crop key and admin
 * area, and sends the document through SurveyResponseAPIService. schedule and
 * getAnswersKeyForQuestion must agree on the key format, or the answers cannot be found.
 */
package com.lanrotro.plantix.data.repositories.worker

import dagger.assisted.AssistedInject
import dagger.assisted.Assisted
import androidx.hilt.work.HiltWorker
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.api.SurveyResponseAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.documents.SurveyDocument
import com.lanrotro.plantix.domain.account.Authenticated
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.survey.SurveyQuestionAnswers
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.util.HashUtil
import com.lanrotro.plantix.worker.BackoffPolicyData
import com.lanrotro.plantix.worker.mapCoroutineWorkerResource
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Hilt builds this worker, supplying the context and WorkerParameters at creation and injecting
 * the other dependencies.
 */
@HiltWorker
class SendSurveyWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val surveyApiService: SurveyResponseAPIService,
    private val appSettings: AppSettings,
    private val locationStorage: LocationStorage,
    private val userRepository: UserRepository,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on Dispatchers.IO and retries instead of sending while the user is not authenticated.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                if (userRepository.getAuthenticationState() is Authenticated) {
                    val userId = HashUtil.hashUserId(appSettings.userId.first())
                    // The survey name is stored under ARG_CATEGORY and the server image id under
                    // ARG_FEEDBACK_TEXT. Either one missing throws and fails the job.
                    val surveyName = inputData.getString(ARG_CATEGORY) ?: throw IllegalArgumentException("No survey name set.")
                    val serverImageId = inputData.getString(ARG_FEEDBACK_TEXT) ?: throw IllegalArgumentException("No server image id set.")
                    // The crop key is read as nullable, so a missing value is passed through as
                    // null rather than failing.
                    val cropKey = inputData.getString(ARG_VARIANT)
                    val userLocation = locationStorage.adminArea
                    // buildMap keeps insertion order, so questionsOrder lists the keys in the
                    // order that schedule stored them.
                    val questions = getQuestionAnswerMap(inputData)
                    val surveyDocument = SurveyDocument(
                        hashedUserId = userId,
                        surveyName = surveyName,
                        serverImageId = serverImageId,
                        cropKey = cropKey,
                        adminArea = userLocation,
                        questionToAnswers = questions,
                        questionsOrder = questions.keys.toList()
                    )
                    surveyApiService.sendSurveyUserResponse(surveyDocument).mapCoroutineWorkerResource()
                } else {
                    Result.retry()
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown without logging, while every other failure is logged
                // before it is rethrown.
                if (e !is CancellationException) {
                    Timber.e(e)
                }
                throw e
            }
        }
    }

    /**
     * Reads the question keys, then looks up each question's answer array. For example, keys
     * ["q1"] with "ARG_ANSWER_q1" = ["a","b"] gives {q1=[a,b]}. A question with no stored answers
     * throws, and a duplicate key overwrites its earlier entry.
     */
    private fun getQuestionAnswerMap(userInputData: Data): Map<String, List<String>> {
        return buildMap {
            val answerKeys = userInputData.getStringArray(ARG_QUESTION_KEYS)
                ?: throw IllegalArgumentException("No question keys set.")
            for (answerKey in answerKeys) {
                put(
                    key = answerKey,
                    value = userInputData.getStringArray(getAnswersKeyForQuestion(answerKey))?.toList()
                        ?: throw IllegalArgumentException("No answers set for question key: $answerKey.")
                )
            }
        }
    }


    companion object {
        private const val ARG_CATEGORY = "ARG_CATEGORY"
        private const val ARG_FEEDBACK_TEXT = "ARG_FEEDBACK_TEXT"
        private const val ARG_VARIANT = "ARG_VARIANT"
        private const val ARG_QUESTION_KEYS = "ARG_QUESTION_KEYS"
        /**
         * For example, "q1" becomes "ARG_ANSWER_q1". The same key is used for writing in schedule
         * and for reading in getQuestionAnswerMap.
         */
        private fun getAnswersKeyForQuestion(questionKey: String): String {
            return "ARG_ANSWER_$questionKey"
        }

        fun schedule(
            appContext: Context,
            surveyName: String,
            serverImageId: String,
            cropKey: String,
            questionAndAnswers: List<SurveyQuestionAnswers>,
        ) {
            // An empty list is rejected here. An empty answer list for a single question is still
            // accepted.
            require(questionAndAnswers.isNotEmpty()) {
                "No questions and answers set."
            }
            val inputData = Data.Builder()
                .putString(ARG_CATEGORY, surveyName)
                .putString(ARG_FEEDBACK_TEXT, serverImageId)
                .putString(ARG_VARIANT, cropKey)
                .putStringArray(ARG_QUESTION_KEYS, questionAndAnswers.map { it.questionKey }.toTypedArray())
            // Each question's answers get their own key, because Data holds flat key-value pairs
            // and cannot store nested lists.
            for (answer in questionAndAnswers) {
                inputData.putStringArray(getAnswersKeyForQuestion(answer.questionKey), answer.answerKeys.toTypedArray())
            }
            // The same unique one-time scheduling as feedback, with APPEND_OR_REPLACE and
            // exponential backoff from 60 minutes. WorkManager's build() throws if the Data
            // exceeds its size limit, so very large answer sets fail here.
            scheduleUniqueWorkerOneTime(
                appContext,
                SendSurveyWorker::class.java,
                inputData.build(),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                backoffPolicyData = BackoffPolicyData(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDuration = 60,
                    backoffTimeUnit = TimeUnit.MINUTES
                )
            )
        }
    }
}
