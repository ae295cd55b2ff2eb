/*
 * Runs a foreground service that pushes a fixed latitude and longitude into the fused location
 * provider once per second while a shared-preferences flag stays set. The companion's
 * startMockLocation first checks that mock mode can be enabled, then stores "lat;lon" and the
 * active flag in preferences, then starts the service; the running service reads both values on
 * every tick. onStartCommand puts the service in the foreground. The ticker coroutine posts the
 * location and rewrites the notification only when the coordinates change. Stopping clears the
 * flag, either through the notification's Stop action or through stopMockLocation, and the ticker
 * or the system then ends the service.
 */
package com.lanrotro.plantix.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.text.HtmlCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.lanrotro.plantix.ui.R as coreUiR

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

import timber.log.Timber

/**
 * The class-level suppression covers the mock calls; postMockLocation and onDestroy check coarse
 * location permission themselves before making them.
 */
@SuppressLint("MissingPermission")
class MockLocationService : Service() {

    /**
     * This parent job owns the ticker coroutine, so cancelling it in onDestroy ends the loop.
     */
    private val postLocationTickerJob = SupervisorJob()
    /**
     * The instance reads the same preferences file that the companion methods write.
     */
    private val preferences by lazy { getSharedPreferences(PrefsKey, MODE_PRIVATE) }

    private val fusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onCreate() {
        // On each tick the current preferences are read again, so a changed location or a cleared
        // flag takes effect within about one second.
        CoroutineScope(Dispatchers.Default + postLocationTickerJob).launch {
            tickerFlow().collect {
                val posted = postMockLocation()
                // The first failed post, for example a cleared flag, missing permission or a bad
                // stored value, stops the whole service.
                if (!posted) {
                    stopSelf()
                }
            }
        }
    }

    /**
     * The flow emits immediately and then once per delayMillis, and it only ends when the
     * collecting job is cancelled.
     */
    private fun tickerFlow(
        delayMillis: Long = 1000,
    ) = flow {
        while (true) {
            emit(Unit)
            delay(delayMillis)
        }
    }

    private suspend fun postMockLocation(): Boolean {
        // Returning false here makes the collector call stopSelf, so clearing the flag in
        // preferences is enough to wind the service down.
        if (!isMockLocationActive() || !checkCoarseLocationPermission()) {
            return false
        }
        val mockLocation = getMockLocation() ?: return false
        try {
            // Mock mode is enabled again on every tick before each location is set.
            fusedLocationProviderClient.setMockMode(true).await()
            fusedLocationProviderClient.setMockLocation(mockLocation).await()
            if (checkNotificationPermission()) {
                updateNotificationIfNeeded(mockLocation)
            }
        } catch (e: SecurityException) {
            Timber.e(
                IllegalStateException(
                    "SecurityException on set mock location",
                    e,
                )
            )
            // A SecurityException is logged and stops the service through the false result.
            return false
        } catch (_: CancellationException) {
            // job is cancelled
            return false
        }
        return true
    }

    private fun checkNotificationPermission(): Boolean {
        // Below API 33 no runtime permission is needed to post notifications, so the check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.POST_NOTIFICATIONS,
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkCoarseLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returning null means clients cannot bind; the service is only started and stopped.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @RequiresPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    private fun getMockLocation(): Location? {
        // The value is written by storeMockLocation, and an empty or absent entry ends posting.
        val locationString = preferences.getString(MockLocationKey, "")
        if (locationString.isNullOrEmpty()) {
            Timber.e(IllegalArgumentException("Unable to mock location without location."))
            return null
        }
        // For example, the stored string "12.5;77.25" splits into lat 12.5 and lon 77.25.
        val latLon = locationString.split(";")
        val lat = latLon[0].toDoubleOrNull()
        val lon = latLon[1].toDoubleOrNull()
        if (lat == null || lon == null) {
            Timber.e(
                IllegalArgumentException(
                    "Unable to mock location without valid lat / lon values."
                )
            )
            return null
        }
        // The location carries both a wall-clock time and a boot-relative timestamp, and its
        // accuracy is fixed at 100 metres.
        return Location(PROVIDER_NAME).apply {
            latitude = lat
            longitude = lon
            altitude = 0.0
            accuracy = 100f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This intent comes from the notification's Stop action, and it clears the flag before
        // stopping so the ticker does not keep posting.
        if (ACTION_STOP_SERVICE == intent?.action) {
            preferences.edit {
                putBoolean(MockLocationActiveKey, false)
            }
            NotificationManagerCompat.from(this).cancel(ServiceNotificationId)
            stopSelf()
            return START_NOT_STICKY
        }

        // Null coordinates mean no location notification has been shown yet, so the service enters
        // the foreground with a blank notification; later ticks replace it.
        if (lastLon == null || lastLat == null) {
            val notification = createNotification()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    ServiceNotificationId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
                )
            } else {
                startForeground(
                    ServiceNotificationId,
                    notification,
                )
            }
        }
        // With START_STICKY the system may recreate the service after it is killed, and the ticker
        // then resumes from preferences.
        return START_STICKY
    }

    /**
     * These fields hold the coordinates last shown in the notification, and onDestroy resets them.
     */
    private var lastLat: Double? = null
    private var lastLon: Double? = null
    private suspend fun updateNotificationIfNeeded(mockLocation: Location) {
        val lat = mockLocation.latitude
        val lon = mockLocation.longitude
        // Identical coordinates skip the address lookup and the notify call, so an unchanged
        // location costs one comparison per tick.
        if (lastLat == lat && lastLon == lon) {
            return
        }
        lastLat = lat
        lastLon = lon
        val address = AddressResolver.resolveLocalizedAddress(
            this,
            Locale.US,
            lat,
            lon,
        )
        // A null address leaves both address lines empty while the coordinates are still shown.
        val text =
            "<b>${address?.adminArea.orEmpty()}</b><br>${address?.locality.orEmpty()}<br>Latitude: <i>$lat</i><br>Longitude: <i>$lon</i>"
        val notification = NotificationManagerCompat.from(this)
        notification.notify(ServiceNotificationId, createNotification(HtmlCompat.fromHtml(text, 0)))
    }

    private fun createNotification(text: CharSequence = ""): Notification {
        // Creating the channel before every build ensures that the channel exists when the
        // notification is posted.
        createNotificationChannel()
        val channel = MockLocationNotificationChannelTag
        return NotificationCompat.Builder(this, channel)
            .setContentTitle("Mock Location Active")
            .apply {
                // The blank notification from onStartCommand has only a title and no expanded
                // text.
                if (text.isNotBlank()) {
                    setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    setContentText(text)
                }
            }
            .setSmallIcon(R.drawable.ic_app_location)
            .setColorized(true)
            .setColor(Color.parseColor("#F2FFFB"))
            .setOngoing(true)
            .setAutoCancel(false)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .addAction(
                0,
                SpannableStringBuilder().append(
                    HtmlCompat.fromHtml("<b>Stop</b>", 0),
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@MockLocationService,
                            coreUiR.color.primary_flickr_500
                        )
                    ),
                    0
                ),
                PendingIntent.getService(
                    this,
                    0,
                    Intent(this, MockLocationService::class.java).apply {
                        // This action routes the tap back into onStartCommand, which checks for it
                        // first.
                        action = ACTION_STOP_SERVICE
                    },
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT,
                )
            )
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Mock location service"
            val descriptionText = "Notification to display a running location mock of Plantix Internal."
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val channel =
                NotificationChannel(MockLocationNotificationChannelTag, name, importance)

            channel.description = descriptionText
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        // Mock mode is switched off only when the permission is still held, since the call is made
        // without await.
        if (checkCoarseLocationPermission()) {
            @Suppress("DEPRECATION")
            LocationServices.getFusedLocationProviderClient(this).setMockMode(false)
        }
        // Cancelling the job stops the ticker, so no further ticks run.
        postLocationTickerJob.cancel()
        lastLat = null
        lastLon = null
    }

    /**
     * This reads the same flag as the companion's isMockLocationActive, but through the lazily
     * opened preferences.
     */
    private fun isMockLocationActive(): Boolean {
        return preferences.getBoolean(MockLocationActiveKey, false)
    }

    companion object {
        private const val PrefsKey = "GartenBank"
        private const val MockLocationActiveKey = "mock_location_active"
        private const val MockLocationKey = "mock_location"
        private const val MockLocationNotificationChannelTag = "internal_mock_location"
        /**
         * One notification id serves the foreground start, the updates and the cancel on stop, so
         * each replaces the previous one.
         */
        private const val ServiceNotificationId = 1000103
        private const val ACTION_STOP_SERVICE = "ACTION_STOP_LOCATION_MOCK_SERVICE"
        private const val PROVIDER_NAME = "plantix_mock"

        /**
         * Storing and starting happen only on StartSuccess, so a failed probe leaves preferences
         * and the service untouched.
         */
        suspend fun startMockLocation(
            context: Context,
            latitude: Double,
            longitude: Double
        ): StartResult {

            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            return trySetMockMode(fusedLocationProviderClient).also { result ->
                if (result is StartSuccess) {
                    storeMockLocation(context, latitude, longitude)
                    startMockLocationService(context)
                }
            }
        }

        /**
         * The call's outcome maps to a result: success, cancellation with devPermissionRequired
         * false, or a SecurityException with devPermissionRequired true.
         */
        @SuppressLint("MissingPermission")
        private suspend fun trySetMockMode(fusedLocationProviderClient: FusedLocationProviderClient): StartResult {
            return try {
                fusedLocationProviderClient
                    .setMockMode(true).await()
                StartSuccess
            } catch (_: CancellationException) {
                StartFailure(devPermissionRequired = false)
            } catch (_: SecurityException) {
                StartFailure(devPermissionRequired = true)
            }
        }

        private fun storeMockLocation(
            context: Context,
            latitude: Double,
            longitude: Double
        ) {
            // The data is written as "$latitude;$longitude", for example 12.5 and 77.25 become
            // "12.5;77.25", which is the format getMockLocation splits.
            val prefs = context.getSharedPreferences(PrefsKey, MODE_PRIVATE)
            prefs.edit {
                putString(MockLocationKey, "$latitude;$longitude")
                putBoolean(MockLocationActiveKey, true)
            }
        }

        /**
         * The flag is cleared before stopService, so the stored location stays for a later start
         * but is no longer posted.
         */
        fun stopMockLocation(context: Context) {
            context.getSharedPreferences(PrefsKey, MODE_PRIVATE).edit {
                putBoolean(MockLocationActiveKey, false)
            }
            stopLocationMockService(context)
        }

        internal fun isMockLocationActive(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PrefsKey, MODE_PRIVATE)
            return prefs.getBoolean(MockLocationActiveKey, false)
        }

        /**
         * From API 26 startForegroundService obliges the service to call startForeground, which
         * onStartCommand does on its first start.
         */
        internal fun startMockLocationService(context: Context) {
            val intent = Intent(context, MockLocationService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * stopService triggers onDestroy, which turns off mock mode and cancels the ticker.
         */
        private fun stopLocationMockService(context: Context) {
            val intent = Intent(context, MockLocationService::class.java)
            context.stopService(intent)
        }
    }

    /**
     * Callers receive StartSuccess or StartFailure from startMockLocation.
     */
    sealed class StartResult
    data object StartSuccess : StartResult()
    data class StartFailure(val devPermissionRequired: Boolean) : StartResult()
}
