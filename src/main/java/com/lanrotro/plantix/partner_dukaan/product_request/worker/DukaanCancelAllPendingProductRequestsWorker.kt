/*
 * Clears every pending product request and everything it left on screen or in the work queue.
 * doWork reads the stored requests first, then deletes them all, and only then cancels the timeout
 * work and the notifications, using the list it read before the delete. schedule enqueues a single
 * run of this worker with exponential backoff. Any failure except cancellation is logged and then
 * rethrown.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.usecase.DeleteAllProductRequestsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductRequestsUseCase
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestNotification
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestTimeoutNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class DukaanCancelAllPendingProductRequestsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val getProductRequestsUseCase: GetProductRequestsUseCase,
    private val deleteAllProductRequestsUseCase: DeleteAllProductRequestsUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO){
        try {
            // The list must be read before the delete below, or the product ids whose
            // notifications need dismissing would be lost.
            val productIdsToCancel = getProductRequestsUseCase()
            deleteAllProductRequestsUseCase()
            cancelAllNotifications(productIdsToCancel)
            Result.success()
        } catch (throwable: Throwable){
            // Coroutine cancellation is rethrown without logging. Every other error is logged and
            // rethrown too, so the run never reports success after a failure.
            if(throwable !is CancellationException) {
                Timber.e(throwable)
            }
            throw throwable
        }
    }

    private fun cancelAllNotifications(productIdsToCancel: List<DukaanProductRequest>) {
        // One call removes every timeout run that carries the shared tag, so no timeout
        // notification can appear later for a deleted request. This happens even when the list is
        // empty.
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(DukaanProductRequestTimeoutWorker.TAG)
        for (productIdToCancel in productIdsToCancel) {
            // Both the original request notification and any timeout notification already shown
            // for the product are dismissed.
            DukaanProductRequestNotification.cancel(applicationContext, productIdToCancel.productId)
            DukaanProductRequestTimeoutNotification.cancel(applicationContext, productIdToCancel.productId)
        }
    }

    companion object {
        @JvmStatic
        fun schedule(context: Context) {
            // With exponential backoff starting at 30 seconds, successive retries wait about 30,
            // 60, then 120 seconds.
            val request = OneTimeWorkRequest.Builder(DukaanCancelAllPendingProductRequestsWorker::class.java)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    30L,
                    TimeUnit.SECONDS
                )
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
