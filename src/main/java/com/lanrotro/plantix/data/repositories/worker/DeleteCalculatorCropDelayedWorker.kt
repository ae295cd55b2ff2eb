/*
 * Deletes one crop from the profit calculator after a delay, through a one-time WorkManager job
 * keyed by the crop. schedule puts the crop key into input data and enqueues the worker under a
 * name derived from that key. cancel uses the same name, so a pending deletion for a crop can be
 * withdrawn before it runs. doWork rebuilds the crop from the key on the IO dispatcher and calls
 * the delete use case.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteCalculatorCropUseCase
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DeleteCalculatorCropDelayedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val deleteCalculatorCrop: DeleteCalculatorCropUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            // Without a key, requireNotNull throws IllegalArgumentException, which is logged and
            // rethrown, so the run fails before anything is deleted.
            val cropKey = requireNotNull(inputData.getString(ARG_CROP_KEY)) {
                "No crop key set."
            }
            deleteCalculatorCrop(Crop.fromKey(cropKey))
            Result.success()
        } catch (error: Throwable) {
            if (error !is CancellationException) {
                Timber.e(error)
            }
            throw error
        }
    }

    companion object {
        private const val ARG_CROP_KEY = "ARG_CROP_KEY"
        /**
         * Gives one name per crop key, e.g. key x gives delete_calculator_crop_x; schedule and
         * cancel must both use it to refer to the same job.
         */
        fun getUniqueWorkName(crop: Crop): String {
            return "delete_calculator_crop_" + crop.key
        }

        /**
         * delay is passed as initialDelayMillis, so it is in milliseconds.
         */
        fun schedule(
            appContext: Context,
            crop: Crop,
            delay: Long
        ) {
            val inputData = workDataOf(ARG_CROP_KEY to crop.key)
            scheduleUniqueWorkerOneTime(
                appContext,
                DeleteCalculatorCropDelayedWorker::class.java,
                inputData,
                uniqueWorkName = getUniqueWorkName(crop),
                initialDelayMillis = delay
            )
        }

        fun cancel(
            appContext: Context,
            crop: Crop
        ) {
            WorkManager.getInstance(appContext)
                .cancelUniqueWork(getUniqueWorkName(crop))
        }
    }
}
