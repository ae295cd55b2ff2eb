/*
 * Runs a weekly background check that hands off to PopularPostNotificationSendWorker, but only
 * when the remote switch and the comm_notification_popular notification channel are both on.
 * schedule registers the periodic job under a fixed unique name. cancel removes that job along
 * with the send job's unique name, so callers start and stop the feature through these two
 * functions.
 */
package com.lanrotro.plantix.repositories.community

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.domain.community.usecase.IsPopularPostNotificationsRemoteEnabledUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Hilt supplies the context and parameters at run time through assisted injection, and takes the
 * channel helper and the use case from the dependency graph.
 */
@HiltWorker
class PopularPostNotificationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val workerParams: WorkerParameters,
    private val notificationChannels: NotificationChannels,
    private val isRemoteEnabled: IsPopularPostNotificationsRemoteEnabledUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Any error is logged and then rethrown by getOrThrow, while a cancellation is rethrown
        // without a log entry.
        return runCatching {
            // && short-circuits, so the channel is only checked when the remote switch is on. If
            // either is off the run still returns success, so the period keeps going without a
            // retry.
            if (
                isRemoteEnabled() &&
                notificationChannels.isChannelEnabled("comm_notification_popular")
            ) {
                PopularPostNotificationSendWorker.schedule(appContext)
            }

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
            // Example: enqueued now, the first run comes about 20 hours later and then roughly
            // every 7 days, and each run waits for a network connection.
            val workRequest = PeriodicWorkRequest.Builder(
                PopularPostNotificationWorker::class.java,
                7,
                TimeUnit.DAYS
            )
            .setInitialDelay(20, TimeUnit.HOURS)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

            WorkManager.getInstance(context).apply {
                // KEEP leaves an existing schedule untouched, so calling schedule again does not
                // reset the 20-hour delay or the weekly period.
                enqueueUniquePeriodicWork(
                    "popular_post_worker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )
            }
        }

        @JvmStatic
        fun cancel(context: Context) {
            WorkManager.getInstance(context).apply {
                cancelUniqueWork("popular_post_worker")
                // The second name is cancelled as well, so stopping the feature also drops any
                // work queued under it.
                cancelUniqueWork("popular_post_send_worker")
            }
        }
    }
}
