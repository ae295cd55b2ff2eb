/*
 * Delivers a pathogen alert notification in the background through WorkManager. schedule packs
 * PathogenAlertData into WorkManager input Data under the companion keys and enqueues one-time
 * unique work named after the pathogen id. doWork later reads the same keys back and does nothing
 * until onboarding is done. For known event types it then asks PathogenAlertNotificationHandler to
 * show the notification. The key names used in schedule and in doWork must stay in sync.
 */
package com.lanrotro.plantix.remote_notification.impl.worker

import dagger.assisted.AssistedInject
import dagger.assisted.Assisted
import androidx.hilt.work.HiltWorker
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.pathogen.PathogenAlertNotificationHandler
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.domain.pathogens.PathogenTrend.EventType.ASCENDING_TREND
import com.lanrotro.plantix.domain.pathogens.PathogenTrend.EventType.HIGH_OCCURRENCE
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.remote_notification.impl.PathogenAlertData
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
internal class PathogenAlertRemoteNotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val appSettings: AppSettings,
    private val pathogenAlertNotificationHandler: PathogenAlertNotificationHandler,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Runs on the IO dispatcher. Errors other than cancellation are logged and rethrown to
     * WorkManager. Cancellation is rethrown without logging so coroutine cancellation still
     * propagates.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // Returning success here completes the one-time work, so an alert that arrives before
            // onboarding is not shown later.
            if (!appSettings.isBoardingDone) {
                // No notifications before onboarding is done.
                return@withContext Result.success()
            }

            // -1 is the fallback when no id was stored. The mapper only lets ids above zero
            // through, so -1 can only mean the id is missing.
            val pathogenId = inputData.getInt(KEY_PATHOGEN_ID, -1)
            val cropKey = requireNotNull(inputData.getString(KEY_CROP_KEY))
            val defaultImage = requireNotNull(inputData.getString(KEY_DEFAULT_IMAGE))
            val pathogenName = inputData.getString(KEY_PATHOGEN_NAME)
            val eventTypeKey = requireNotNull(inputData.getString(KEY_EVENT_TYPE))

            require(pathogenId != -1) { "Can not send pathogen alert without pathogen id." }

            // An unknown event key gives null and finishes as success without a notification.
            when (PathogenTrend.EventType.findByKey(eventTypeKey)) {
                HIGH_OCCURRENCE, ASCENDING_TREND -> {
                    pathogenAlertNotificationHandler.sendNotification(
                        pathogenId = pathogenId,
                        defaultImage = defaultImage,
                        cropKey = cropKey,
                        pathogenName = pathogenName,
                    )
                }

                null -> {}
            }

            Result.success()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            throw throwable
        }
    }

    companion object {
        private const val KEY_PATHOGEN_ID = "pathogen_id"
        private const val KEY_CROP_KEY = "crop_key"
        private const val KEY_DEFAULT_IMAGE = "default_image"
        private const val KEY_PATHOGEN_NAME = "pathogen_name"
        private const val KEY_EVENT_TYPE = "event_type"

        /**
         * A null pathogen name is stored as null and read back as null by doWork. Alerts for the
         * same pathogen id share one unique work name, while different pathogens get separate
         * work.
         */
        fun schedule(context: Context, notificationData: PathogenAlertData) {
            val input = Data.Builder()
                .putInt(KEY_PATHOGEN_ID, notificationData.pathogenId)
                .putString(KEY_CROP_KEY, notificationData.crop.key)
                .putString(KEY_DEFAULT_IMAGE, notificationData.defaultImage)
                .putString(KEY_PATHOGEN_NAME, notificationData.pathogenName)
                .putString(KEY_EVENT_TYPE, notificationData.eventTypeKey)
                .build()
            scheduleUniqueWorkerOneTime(
                appContext = context,
                inputData = input,
                uniqueWorkName = getUniqueWorkName(notificationData.pathogenId),
                workerClass = PathogenAlertRemoteNotificationWorker::class.java,
            )
        }

        /**
         * For example, pathogen id 42 gives remote_pathogen_alert_42.
         */
        fun getUniqueWorkName(pathogenId: Int): String {
            return "remote_pathogen_alert_$pathogenId"
        }
    }
}
