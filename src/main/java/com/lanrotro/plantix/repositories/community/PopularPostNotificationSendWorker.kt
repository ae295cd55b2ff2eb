/*
 * Wraps PopularPostNotificationHandler.showPopularPostNotification in a one-shot CoroutineWorker.
 * schedule builds a request bound to a connected network and enqueues it, and doWork calls the
 * handler once and reports success.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.community.PopularPostNotificationHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * Shows one popular-post notification; scheduled by [PopularPostNotificationWorker] under the
 * unique name "popular_post_send_worker", which [PopularPostNotificationWorker.cancel] cancels.
 */
@HiltWorker
class PopularPostNotificationSendWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val popularPostNotificationHandler: PopularPostNotificationHandler,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return runCatching {
            popularPostNotificationHandler.showPopularPostNotification()
            Result.success()
        }.onFailure { e ->
            if (e !is CancellationException) {
                Timber.e(e)
            }
        }.getOrThrow()
    }

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(PopularPostNotificationSendWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork("popular_post_send_worker", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
