/*
 * Runs a WorkManager job that posts a daily weather notification once a chain of gates all pass.
 * doWork returns success on each path that returns, whether or not a notification went out, so a
 * skipped gate never causes a retry. The gates run in order: notification permission, the rollout
 * region check against the "states" input value, A/B group assignment reported to analytics, the
 * A/B display flag, and the user setting. Only then does sendNotification fetch weather for the
 * stored location and post it. The companion schedule copies a string map into the worker's input
 * Data, which getNotificationData reads back.
 */
package com.lanrotro.plantix.topics.impl.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.lanrotro.plantix.ab_test.impl.WeatherDailyNotificationAbTest
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.weather.WeatherRepository
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.topics.impl.notification.WeatherDailyNotification
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.worker.scheduleWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class WeatherDailyTopicWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val weatherRepository: WeatherRepository,
    private val locationStorage: LocationStorage,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val analyticsService: AnalyticsService,
    private val abTest: WeatherDailyNotificationAbTest,
    private val appSettings: AppSettings,
    private val buildInformation: BuildInformation,
    private val topicsNavigation: TopicsNavigation,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        if (!applicationContext.checkHasNotificationPermission()) return Result.success()
        // Users outside the rollout region return before A/B assignment, so they are never placed
        // in a group.
        if(!isUserWithinWeatherRolloutRegion(getNotificationData())) return Result.success()
        // The callback receives the rollout group and forwards it to analytics together with the
        // test.
        abTest.assignAbTestIfNeeded { _, rolloutGroup ->
            analyticsService.onAbTestGroupAssigned(
                abTest,
                rolloutGroup
            )
        }
        if (abTest.showNotification()) {
            if (appSettings.isWeatherDailyNotificationEnabled(true)) {
                sendNotification()
            }
        }
        return Result.success()
    }

    private suspend fun sendNotification() {
        // Without a stored location nothing is fetched or sent.
        val location = locationStorage.location ?: return
        // A Failure result sends nothing; only Success posts the notification and then logs the
        // send to analytics.
        when (val weatherResource = weatherRepository.getCurrentWeather(
            location = location,
            expired = true
        )) {
            is Loading -> error("Loading is not expected here.")
            is Failure -> {}
            is Success -> {
                WeatherDailyNotification(weatherResource.data, topicsNavigation, resourcesProvider).send(applicationContext)
                analyticsService.onWeatherSendNotification()
            }
        }
    }

    /**
     * Keeps only String input values and drops all others, so the region lookup sees strings only.
     */
    private fun getNotificationData(): Map<String, String> = inputData.keyValueMap
        .mapNotNull { (key, value) ->
            if(value is String) {
                key to value
            } else{
                null
            }
        }.toMap()

    private fun isUserWithinWeatherRolloutRegion(notificationData: Map<String, String>): Boolean {
        val isFromFirebaseConsole = buildInformation.flavor == BuildInformation.Flavor.ALPHA
        val locationAdminArea = locationStorage.adminArea
        val weatherRolloutRegions = notificationData["states"]
        // The admin area and the "states" value must both be present. Because states is a String,
        // `in` is a substring test: with states "Bihar,Punjab", the area "Punjab" passes. An empty
        // states value or an ALPHA flavor build lets any non-null area pass.
        return locationAdminArea != null
                && weatherRolloutRegions != null
                && (locationAdminArea in weatherRolloutRegions || weatherRolloutRegions.isEmpty() || isFromFirebaseConsole)
    }
    companion object {
        fun schedule(context: Context, notificationData: Map<String, String>) {
            val data = Data.Builder()
                .putAll(notificationData)
                .build()
            scheduleWorkerOneTime(context, WeatherDailyTopicWorker::class.java, data)
        }
    }
}
