/*
 * Sends a user's rating feedback to the backend from a WorkManager background job, but only once
 * the user is authenticated. The companion's schedule packs the category, rating key and feedback
 * text into the work's input Data under private keys, and doWork reads them back under the same
 * keys. doWork then builds a FeedbackDocument from those inputs plus the hashed user id, country,
 * admin area, locale, segmentation and version name, and stores it through FeedbackAPIService.
 * Scheduling must go through schedule, because doWork fails when any of the three inputs is
 * missing.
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
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.FeedbackAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.documents.FeedbackDocument
import com.lanrotro.plantix.domain.account.Authenticated
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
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
class SendRatingFeedbackWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val feedbackApiService: FeedbackAPIService,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
    private val buildInformation: BuildInformation,
    private val locationStorage: LocationStorage,
    private val userRepository: UserRepository,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on Dispatchers.IO because the settings flow, repositories and API call may block.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // While the user is not authenticated nothing is sent and the job is retried later
                // with the exponential backoff set in schedule.
                if (userRepository.getAuthenticationState() is Authenticated) {
                    // Each input is required, and a missing one throws IllegalArgumentException,
                    // which reaches the catch below and is rethrown to WorkManager.
                    val category = inputData.getString(ARG_CATEGORY)
                        ?: throw IllegalArgumentException("No category set.")
                    val ratingKey = inputData.getString(ARG_RATING_KEY)
                        ?: throw IllegalArgumentException("No rating key set.")
                    val feedbackText = inputData.getString(ARG_FEEDBACK_TEXT)
                        ?: throw IllegalArgumentException("No feedback text set.")

                    // The user id is hashed before it is put into the document, and only the first
                    // value emitted by the userId flow is used.
                    val userFeedbackDocument = FeedbackDocument(
                        hashedUserId = HashUtil.hashUserId(appSettings.userId.first()),
                        category = category,
                        userFeedbackText = feedbackText,
                        userCountry = appSettings.userCountryCode,
                        adminArea = locationStorage.adminArea,
                        appLocale = userSettingsRepository.getLanguage(),
                        userSegmentation = appSettings.userSegmentationTypeKey,
                        appId = buildInformation.versionName,
                        rating = ratingKey
                    )
                    // The API result is turned into a WorkManager Result by
                    // mapCoroutineWorkerResource.
                    feedbackApiService.storeFeedback(userFeedbackDocument).mapCoroutineWorkerResource()
                } else {
                    Result.retry()
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown without logging, so a stopped job does not show up as
                // an error, while every other failure is logged before it is rethrown.
                if (e !is CancellationException) {
                    Timber.e(e)
                }
                throw e
            }
        }
    }

    companion object {
        private const val ARG_CATEGORY = "ARG_CATEGORY"
        private const val ARG_RATING_KEY = "ARG_RATING_KEY"
        private const val ARG_FEEDBACK_TEXT = "ARG_FEEDBACK_TEXT"

        /**
         * Enqueues a one-time unique job carrying the three inputs, with the rating stored by its
         * key rather than as the enum value.
         */
        fun schedule(
            appContext: Context,
            category: String,
            rating: FeedbackUserRating,
            feedbackText: String,
        ) {
            // Empty text is rejected here, before anything is enqueued, whereas doWork only checks
            // that the text is present.
            require(feedbackText.isNotEmpty()) { "Feedback text must not be empty." }
            val inputData = Data.Builder()
                .putString(ARG_CATEGORY, category)
                .putString(ARG_RATING_KEY, rating.key)
                .putString(ARG_FEEDBACK_TEXT, feedbackText)
                .build()
            // With APPEND_OR_REPLACE, a new request is chained after pending work of the same
            // unique name, or replaces that chain if it already failed or was cancelled. Retries
            // back off exponentially starting from 60 minutes.
            scheduleUniqueWorkerOneTime(
                appContext,
                SendRatingFeedbackWorker::class.java,
                inputData,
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
