/*
 * Prefetches one community user profile in the background. schedule enqueues unique work named
 * after the user id, with a five second delay, and doWork reads that id back and calls
 * preFetchProfile. A missing or blank id throws, and the error is logged and rethrown so the work
 * fails.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class FetchCommunityProfileWorker(
    appContext: Context,
    workParams: WorkerParameters,
    private val userProfileRepository: UserProfileRepository
) : CoroutineWorker(appContext, workParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val userId = inputData.getString(WORKER_INPUT_USER_ID)
            // Blank ids are rejected as well as null ones.
            if (!userId.isNullOrBlank()) {
                userProfileRepository.preFetchProfile(userId)
                Result.success()
            } else {
                throw IllegalArgumentException("Can't fetch community profile without id.")
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown before the general catch so that it is not logged as an
            // error.
            throw ex
        } catch (ex: Throwable) {
            Timber.e(ex)
            throw ex
        }
    }

    companion object {
        private const val WORKER_INPUT_USER_ID = "user_id"

        @JvmStatic
        fun schedule(context: Context, userId: String) {
            val dataBuilder = Data.Builder()
            dataBuilder.putString(WORKER_INPUT_USER_ID, userId)
            val workerData: Data = dataBuilder.build()

            // APPEND_OR_REPLACE adds this work after any pending work with the same name. If that
            // earlier work failed or was cancelled, it is replaced instead.
            scheduleUniqueWorkerOneTime(
                appContext = context,
                workerClass = FetchCommunityProfileWorker::class.java,
                inputData = workerData,
                existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE,
                uniqueWorkName = getUniqueWorkerName(userId),
                initialDelayMillis = TimeUnit.SECONDS.toMillis(5),
                tag = "community_profile_worker"
            )
        }

        /**
         * For user id "abc" this gives "ProfileUpdateWorkerName.abc", so each user has a separate
         * unique-work chain.
         */
        fun getUniqueWorkerName(userId: String) = "ProfileUpdateWorkerName.$userId"
    }
}
