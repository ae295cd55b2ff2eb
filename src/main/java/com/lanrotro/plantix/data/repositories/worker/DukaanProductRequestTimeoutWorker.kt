/*
 * Handles a product request that got no answer in time. schedule stores the product id in the
 * input data and queues one-time work with the given delay under a unique name per product; cancel
 * removes that pending work by the same name. When it runs, doWork dismisses any shown response
 * notification, posts a timeout notification, then deletes the stored request, all on the IO
 * dispatcher.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.dukaan.DukaanProductRequestNotificationHandler
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DukaanProductRequestTimeoutWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val productRequestNotificationHandler: DukaanProductRequestNotificationHandler,
    private val dukaanRepository: DukaanRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val productId = inputData.getString(PRODUCT_ID_ARG)
            // A missing id is only logged, and the work still ends with success, so WorkManager
            // does not treat it as failed.
            if (productId == null) {
                Timber.e(IllegalArgumentException("Can not send product request timeout notification without product id."))
            } else {
                // The response notification is cleared before the timeout one is shown, and the
                // request is deleted last, so if a notification call throws the request stays
                // stored.
                productRequestNotificationHandler.cancelResponseNotification(productId)
                productRequestNotificationHandler.sendTimeoutNotification(productId)
                dukaanRepository.deleteProductRequest(productId)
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
         * delay is in milliseconds and is passed as the initial delay of the request.
         */
        fun schedule(context: Context, productId: String, delay: Long) {
            val data = Data.Builder()
                .putString(PRODUCT_ID_ARG, productId)
                .build()
            scheduleUniqueWorkerOneTime(
                appContext = context,
                workerClass = DukaanProductRequestTimeoutWorker::class.java,
                inputData = data,
                uniqueWorkName = getUniqueWorkerName(productId),
                initialDelayMillis = delay
            )

        }

        fun cancel(context: Context, productId: String) {
            WorkManager.getInstance(context)
                .cancelUniqueWork(getUniqueWorkerName(productId))
        }

        fun getUniqueWorkerName(productId: String): String {
            // For product id "abc" this gives "product_request_timeout__abc" (two underscores),
            // used by both schedule and cancel.
            return "product_request_timeout__$productId"
        }
    }
}

/**
 * File-private key written by schedule and read by doWork.
 */
private const val PRODUCT_ID_ARG = "product_id"
