/*
 * Posts a crop advisory event notification from a daily periodic WorkManager job, gated by a user
 * setting and by an earliest-start timestamp. schedule computes that timestamp once and stores it
 * in the request's input data. It then enqueues the request under a fixed unique name with KEEP,
 * so later calls leave an existing schedule and its stored timestamp untouched. Each run of doWork
 * reads the timestamp and the setting afresh and shows the notification only when both allow it.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanrotro.plantix.core.advisory.CropAdvisoryEventNotificationHandler
import com.lanrotro.plantix.domain.settings.AppSettings
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Worker which shows a notification every 24 hours to remind users of crop guide events.
 */
@HiltWorker
class CropAdvisoryEventNotificationWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val cropAdvisoryEventNotificationHandler: CropAdvisoryEventNotificationHandler
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            // A missing value defaults to 0, which any current time exceeds, so the time gate then
            // always passes.
            val earliest = inputData.getLong(
                KEY_START_EARLIEST_AT,
                0L
            )
            val isNotificationEnabled = appSettings.isCropTopicNotificationEnabled
            // Example: scheduled at T, earliest is T plus 72,000,000 ms; a run at T plus 1 hour
            // skips, while a run at T plus 24 hours notifies if the setting is on. Both cases
            // return success.
            if (System.currentTimeMillis() > earliest && isNotificationEnabled) {
                cropAdvisoryEventNotificationHandler.showNotification()
            }
            return Result.success()
        } catch (error: Throwable) {
            // Cancellation is rethrown without logging; other errors are logged and then rethrown,
            // so the run does not report success.
            if (error !is CancellationException) {
                Timber.e(error)
            }
            throw error
        }
    }

    companion object {

        /**
         * Schedules the periodic (every 24 hours) notification to remind users of crop guide events,
         * starting no earlier than 20 hours from now.
         */
        fun schedule(context: Context) {
            val startDelay = TimeUnit.HOURS.toMillis(20)
            val inputData = workDataOf(
                KEY_START_EARLIEST_AT to (System.currentTimeMillis() + startDelay)
            )
            val workerRequest = PeriodicWorkRequestBuilder<CropAdvisoryEventNotificationWorker>(
                24,
                TimeUnit.HOURS,
            ).setInputData(
                inputData
            ).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                workerRequest
            )
        }


        private const val UNIQUE_WORK_NAME = "crop_guide_events_worker"
        private const val KEY_START_EARLIEST_AT = "start_earliest_at"
    }
}
