/*
 * Sends one set of multiple choice answers to the feedback API once the user is authenticated.
 * schedule packs the category, question, optional label, selected option keys and optional comment
 * into WorkManager input Data and enqueues the job as unique one-time work. doWork reads these
 * values back under the same ARG_ keys and adds user, location, locale, segmentation and build
 * details. It then stores the resulting FeedbackDocument. While the user is not authenticated,
 * each run returns retry, so the backoff chosen in schedule spaces out the attempts.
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
 * Stores a multiple choice feedback (question key, chosen answer keys, optional text) like
 * [SendRatingFeedbackWorker] stores a rating.
 */
@HiltWorker
class SendMultipleChoiceFeedbackWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val feedbackApiService: FeedbackAPIService,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
    private val buildInformation: BuildInformation,
    private val locationStorage: LocationStorage,
    private val userRepository: UserRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Settings reads, storage reads and the API call all run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // Authentication is checked first, so no input is read until the user is
                // authenticated. An unauthenticated run goes straight to the retry branch.
                if (userRepository.getAuthenticationState() is Authenticated) {
                    // If a required key is missing, IllegalArgumentException is thrown. The catch
                    // below logs it and rethrows it, so that run ends with the exception instead
                    // of a Result.
                    val category = inputData.getString(ARG_CATEGORY)
                        ?: throw IllegalArgumentException("No category set.")
                    val question = inputData.getString(ARG_QUESTION)
                        ?: throw IllegalArgumentException("No question set.")
                    val answers = inputData.getStringArray(ARG_SELECTED_OPTIONS)
                        ?: throw IllegalArgumentException("No options set.")
                    val document = FeedbackDocument(
                        hashedUserId = HashUtil.hashUserId(appSettings.userId.first()),
                        category = category,
                        label = inputData.getString(ARG_LABEL),
                        userFeedbackText = inputData.getString(ARG_COMMENT),
                        userCountry = appSettings.userCountryCode,
                        adminArea = locationStorage.adminArea,
                        appLocale = userSettingsRepository.getLanguage(),
                        userSegmentation = appSettings.userSegmentationTypeKey,
                        appId = buildInformation.versionName,
                        multipleChoiceQuestion = question,
                        multipleChoiceAnswer = answers.joinToString(",")
                    )
                    feedbackApiService.storeFeedback(document).mapCoroutineWorkerResource()
                } else {
                    Result.retry()
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown without logging. Every other Throwable is logged as an
                // error before it is rethrown.
                if (e !is CancellationException) {
                    Timber.e(e)
                }
                throw e
            }
        }
    }

    companion object {
        private const val ARG_CATEGORY = "ARG_CATEGORY"
        private const val ARG_QUESTION = "ARG_QUESTION"
        private const val ARG_LABEL = "ARG_LABEL"
        private const val ARG_SELECTED_OPTIONS = "ARG_SELECTED_OPTIONS"
        private const val ARG_COMMENT = "ARG_COMMENT"

        fun schedule(
            context: Context,
            feedbackCategory: String,
            question: String,
            label: String?,
            selectedOptions: List<String>,
            comment: String?,
        ) {
            // A null label or comment is stored as an absent value, which doWork reads back as
            // null. The options list is turned into a String array because Data holds arrays, not
            // lists.
            val inputData = Data.Builder()
                .putString(ARG_CATEGORY, feedbackCategory)
                .putString(ARG_QUESTION, question)
                .putString(ARG_LABEL, label)
                .putStringArray(ARG_SELECTED_OPTIONS, selectedOptions.toTypedArray())
                .putString(ARG_COMMENT, comment)
                .build()
            scheduleUniqueWorkerOneTime(
                context,
                SendMultipleChoiceFeedbackWorker::class.java,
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
