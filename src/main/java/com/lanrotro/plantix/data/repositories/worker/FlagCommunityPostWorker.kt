/*
 * A background job that writes one flag of a post by the current user to the Firebase Realtime
 * Database. schedule hands over the post key and reason as input data, doWork writes them, and
 * failed writes are retried. There is one queue per post, so flags of one post run in order.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Flags the post given as [KEY_POST_KEY] with the reason [KEY_FLAG_REASON] for the current user,
 * under [REFERENCE]/<post key>/<user id>. A flag without a post key fails for good.
 */
@HiltWorker
class FlagCommunityPostWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val postKey = inputData.getString(KEY_POST_KEY)
        // Without a post key there is no path to write, and retrying would not help, so the work
        // ends for good.
        if (postKey.isNullOrEmpty()) return Result.failure()
        // A reason missing from the input reads as 0.
        val flagReason = inputData.getInt(KEY_FLAG_REASON, 0)
        return try {
            // Post "p1" flagged by user "u1" writes the reason at POST_FLAGS/p1/u1, so a later
            // flag by the same user overwrites the earlier one.
            FirebaseDatabase.getInstance().reference
                .child(REFERENCE).child(postKey).child(appSettings.userIdSync)
                .setValue(flagReason).await()
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            // A failed write, such as with no network, is retried with WorkManager's backoff.
            Result.retry()
        }
    }

    companion object {
        const val REFERENCE = "POST_FLAGS"
        const val KEY_POST_KEY = "post_key"
        const val KEY_FLAG_REASON = "flag_reason"

        @JvmStatic
        fun schedule(appContext: Context, postKey: String, flagReason: Int) {
            // The unique name is per post. APPEND_OR_REPLACE queues a new flag behind one still
            // pending for the same post, and starts a fresh queue when the earlier work failed or
            // was cancelled.
            scheduleUniqueWorkerOneTime(
                appContext = appContext,
                workerClass = FlagCommunityPostWorker::class.java,
                inputData = Data.Builder().putString(KEY_POST_KEY, postKey).putInt(KEY_FLAG_REASON, flagReason).build(),
                existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE,
                uniqueWorkName = "FlagCommunityPostWorker_$postKey"
            )
        }
    }
}
