/*
 * Deletes one stored diagnosis image after a delay, through a one-time WorkManager job keyed by
 * the image id. schedule writes the id into input data and enqueues the worker under a name built
 * from it. cancel uses the same name to drop a pending deletion. doWork runs on the IO dispatcher
 * and passes the id to the repository's delete.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class DeleteDiagnosisImageDelayedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val diagnosisImageRepository: DiagnosisImageRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            // A missing id makes requireNotNull throw, which is logged and rethrown, so the run
            // fails without calling delete.
            val imageId = requireNotNull(inputData.getString(ARG_IMAGE_ID)) {
                "No image id set."
            }
            diagnosisImageRepository.delete(imageId)
            Result.success()
        } catch (error: Throwable) {
            if (error !is CancellationException) {
                Timber.e(error)
            }
            throw error
        }
    }

    companion object {
        private const val ARG_IMAGE_ID = "ARG_IMAGE_ID"
        /**
         * The id is appended as is, so each distinct id maps to its own job name, which schedule
         * and cancel must both match.
         */
        fun getUniqueWorkName(imageId: String): String {
            return "delete_diagnosis_image_$imageId"
        }

        /**
         * delay is passed as initialDelayMillis, so it is in milliseconds.
         */
        fun schedule(
            appContext: Context,
            imageId: String,
            delay: Long
        ) {
            val inputData = workDataOf(ARG_IMAGE_ID to imageId)
            scheduleUniqueWorkerOneTime(
                appContext,
                DeleteDiagnosisImageDelayedWorker::class.java,
                inputData,
                uniqueWorkName = getUniqueWorkName(imageId),
                initialDelayMillis = delay
            )
        }

        fun cancel(
            appContext: Context,
            imageId: String
        ) {
            WorkManager.getInstance(appContext)
                .cancelUniqueWork(getUniqueWorkName(imageId))
        }
    }
}
