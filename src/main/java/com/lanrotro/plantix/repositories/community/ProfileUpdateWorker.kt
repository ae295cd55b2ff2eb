/*
 * Pushes a user's edited profile to the community backend in the background and restores the
 * previous local profile when the push fails for good. scheduleFor puts the old and new profile
 * JSON into the work input, requires a network connection and queues the request behind any
 * pending update for the same user. doWork reads both strings back through the same private keys,
 * awaits CommunityApi.updateProfile and turns the outcome into success, retry or failure.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.community.UserProfileRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * The default WorkManager factory only builds workers that take just Context and WorkerParameters,
 * so a custom WorkerFactory has to supply the two extra dependencies.
 */
class ProfileUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val userProfileRepository: UserProfileRepository,
    private val communityApi: CommunityApi,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        return try {
            val oldProfileJson = inputData.getString(DATA_OLD_PROFILE_JSON)
            val newProfileJson = inputData.getString(DATA_NEW_PROFILE_JSON)
            // Without the old JSON there is nothing to restore, so the work fails without touching
            // the repository.
            if (oldProfileJson.isNullOrEmpty()) {
                Timber.e(IllegalArgumentException("No old profile json found in input data!"))
                return Result.failure()
            }
            if (newProfileJson.isNullOrEmpty()) {
                Timber.e(IllegalArgumentException("No new profile json found in input data!"))
                // The old JSON is known here, so the repository restores it before the work fails.
                userProfileRepository.rollBackProfileUpdate(oldProfileJson)
                return Result.failure()
            }
            // Network errors and cancellations are retried, any other error rolls the profile back.
            try {
                communityApi.updateProfile(newProfileJson).await()
                Result.success()
            } catch (io: IOException) {
                // A retry is rescheduled under the backoff set in scheduleFor: waits of 30 s, then
                // 60 s, then 120 s, and so on.
                Result.retry()
            } catch (ce: CancellationException) {
                Result.retry()
            } catch (exception: Exception) {
                Timber.e(exception)
                userProfileRepository.rollBackProfileUpdate(oldProfileJson)
                Result.failure()
            }
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                Timber.e(e)
            }
            throw e
        }
    }

    companion object {
        /**
         * doWork and buildInputData read and write the input through these same keys, for example
         * "ProfileUpdateWorker.oldEntity".
         */
        private val DATA_OLD_PROFILE_JSON = ProfileUpdateWorker::class.java.simpleName + ".oldEntity"
        private val DATA_NEW_PROFILE_JSON = ProfileUpdateWorker::class.java.simpleName + ".cloudUpdate"

        @JvmStatic
        fun getWorkerId(userId: String): String {
            // For userId "42" this gives "ProfileUpdateWorkerName.42", so each user gets one
            // unique work chain.
            return "ProfileUpdateWorkerName.${userId}"
        }

        @JvmStatic
        fun scheduleFor(
            context: Context,
            oldProfileJson: String,
            newProfileJson: String,
            userId: String,
        ): LiveData<WorkInfo> {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val inputData = buildInputData(oldProfileJson, newProfileJson)

            val profileUpdateRequest = OneTimeWorkRequest.Builder(ProfileUpdateWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag("community_profile_worker")
                .build()

            val uniqueWorkName = ProfileUpdateWorker.getWorkerId(userId)
            val workManager = WorkManager.getInstance(context)
            // APPEND_OR_REPLACE runs this request after any unfinished work of the same user. If
            // that earlier chain has failed or been cancelled, it starts a new chain instead.
            workManager.enqueueUniqueWork(
                uniqueWorkName,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                profileUpdateRequest
            )
            // The LiveData tracks only this request's id, not the other requests in the user's
            // chain.
            return workManager.getWorkInfoByIdLiveData(profileUpdateRequest.id)
        }

        private fun buildInputData(
            oldProfileJson: String?,
            newCloudUpdate: String?
        ) = Data.Builder()
            .putString(DATA_OLD_PROFILE_JSON, oldProfileJson)
            .putString(DATA_NEW_PROFILE_JSON, newCloudUpdate)
            .build()
    }
}
