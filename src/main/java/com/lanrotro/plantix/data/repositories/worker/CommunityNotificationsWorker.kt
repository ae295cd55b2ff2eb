package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.community.CommunityNotificationsHandler
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * Shows the stored community notifications the user has not seen yet. Scheduled after each stored
 * community push message; a newer schedule replaces one still pending, so a burst of messages
 * gives one update of the notifications.
 */
@HiltWorker
class CommunityNotificationsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val communityNotificationsHandler: CommunityNotificationsHandler,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            communityNotificationsHandler.showUnseenNotifications()
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure()
        }
    }

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            scheduleUniqueWorkerOneTime(
                appContext = context,
                workerClass = CommunityNotificationsWorker::class.java,
                existingWorkPolicy = ExistingWorkPolicy.REPLACE,
                uniqueWorkName = "CommunityNotificationsWorker"
            )
        }
    }
}
