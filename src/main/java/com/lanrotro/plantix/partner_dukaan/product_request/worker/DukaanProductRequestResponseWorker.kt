/*
 * Background job that takes a product id from its input data, sends the product request response
 * notification and then cancels the pending request through its use case. The work runs on the IO
 * dispatcher. schedule copies product_id from a notification data map into the worker input and
 * passes it to scheduleWorkerOneTime.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.domain.dukaan.usecase.CancelPendingProductRequestUseCase
import com.lanrotro.plantix.worker.scheduleWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DukaanProductRequestResponseWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val cancelProductRequest: CancelPendingProductRequestUseCase,
    private val notificationHandler: DukaanProductRequestNotificationHandler,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val productId = inputData.getString("product_id")
            // A missing id is only logged, and the work still returns success, so WorkManager does
            // not retry it.
            if (productId != null) {
                // The notification is sent before the pending request is cancelled. If sending
                // throws, the cancellation never runs.
                notificationHandler.sendResponseNotification(productId)
                cancelProductRequest.invoke(productId)
            } else {
                Timber.e(
                    IllegalArgumentException("Can not send product request notification without product id.")
                )
            }
            Result.success()
        } catch (cause: Throwable) {
            // Coroutine cancellation is rethrown without logging. Every other failure is logged
            // and also rethrown, so doWork ends with an exception instead of a Result.
            if (cause !is CancellationException) {
                Timber.e(cause)
            }
            throw cause
        }
    }

    companion object {
        fun schedule(context: Context, notificationData: Map<String, String>) {
            // If the map has no product_id, a null string is stored here, and doWork later takes
            // the logging branch.
            val inputData = Data.Builder()
                .putString("product_id", notificationData["product_id"])
                .build()
            scheduleWorkerOneTime(context, DukaanProductRequestResponseWorker::class.java, inputData)
        }
    }
}
