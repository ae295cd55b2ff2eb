/*
 * Clears every pending Dukaan product request in one background job. doWork first deletes all
 * stored requests through the use case, which returns their product ids. It then cancels all
 * WorkManager work tagged "product_request_timeout_worker", and finally dismisses the timeout and
 * response notifications for each returned id. schedule enqueues a plain one-time request, not
 * unique work, so each call adds another run.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.domain.dukaan.usecase.DeleteAllProductRequestsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DukaanCancelAllPendingProductRequestsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val notificationHandler: DukaanProductRequestNotificationHandler,
    private val deleteAllProductRequestsUseCase: DeleteAllProductRequestsUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Deletion runs first because its result supplies the ids whose notifications are
            // dismissed; if it throws, no work or notifications are cancelled.
            val productIds = deleteAllProductRequestsUseCase()

            // Cancel delayed timeout notifications from Workmanager scheduler
            WorkManager.getInstance(applicationContext)
                .cancelAllWorkByTag("product_request_timeout_worker")

            // Cancel shown timeout and response notifications
            productIds.forEach {
                // With an empty id list no notifications are touched, but tagged work has already
                // been cancelled above.
                notificationHandler.cancelTimeoutNotification(it)
                notificationHandler.cancelResponseNotification(it)
            }
            return@withContext Result.success()
        } catch (throwable: Throwable) {
            if (throwable !is CancellationException) {
                Timber.e(throwable)
            }
            throw throwable
        }
    }

    companion object {
        /**
         * Lets Java callers invoke schedule directly on the class, without going through
         * Companion.
         */
        @JvmStatic
        fun schedule(context: Context) {

            // Exponential backoff starting at 30 seconds is set on the request.
            val request =
                OneTimeWorkRequestBuilder<DukaanCancelAllPendingProductRequestsWorker>()
                    .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30, TimeUnit.SECONDS
                    )
                    .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
