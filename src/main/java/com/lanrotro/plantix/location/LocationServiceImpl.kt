/*
 * Gets the device position from the fused location provider, stores it with a resolved address
 * through LocationStorage, and announces each stored fix with a local broadcast. observeLocation
 * keeps continuous updates running only while the lifecycle owner is resumed, and hands the fixes
 * to LocationUpdateCallback. requestLocationUpdate fetches one current fix: startLocationUpdate
 * may check device location settings, asks for the location, then storeLastKnownLocation resolves
 * the address and saves it. Failures pass through onSettingsInadequate, which turns a resolvable
 * settings problem into a PendingIntent and everything else into onError. Callbacks on the
 * one-shot path wait until the owner is resumed, and pending work is cancelled when the owner is
 * destroyed.
 */
package com.lanrotro.plantix.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.lanrotro.plantix.permissions.Granted
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Responsible for asking the location and
 * persisting the last location.
 * It sends out a broadcast, as soon the location was updated.
 */
internal class LocationServiceImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val locationStorage: LocationStorage,
) : LocationService {
    /**
     * Runs once per instance. Nothing happens unless MockLocationService reports mock location as
     * active. When it is active, the mock service is started if coarse location permission is
     * granted right now, and stopped otherwise.
     */
    init {
        if (MockLocationService.isMockLocationActive(applicationContext)) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                MockLocationService.startMockLocationService(applicationContext)
            } else {
                MockLocationService.stopMockLocation(applicationContext)
            }
        }
    }

    /**
     * Requests updates every 1000 ms, with a max update age of 0 so a cached fix is not delivered
     * in place of a fresh one. Priority is high accuracy when fine permission is granted and
     * balanced power otherwise. Updates are requested on every resume and removed on every pause.
     * They are delivered on a dedicated single-thread executor, which is shut down when the owner
     * is destroyed.
     */
    override fun observeLocation(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        onError: (Exception) -> Unit,
        onStartLocationObservation: () -> Unit,
        onLocationUpdated: () -> Unit
    ) {
        try {
            val locationClient = LocationServices.getFusedLocationProviderClient(activity)
            val priority = if (activity.checkFineLocationPermission() is Granted) {
                Priority.PRIORITY_HIGH_ACCURACY
            } else {
                Priority.PRIORITY_BALANCED_POWER_ACCURACY
            }
            val locationRequest =  LocationRequest.Builder(priority, 1000).setMaxUpdateAgeMillis(0).build()
            val locationCallback = LocationUpdateCallback(
                locationStorage = locationStorage,
                onLocationUpdated = onLocationUpdated
            )
            // This runs before the observer is added, so a caller can receive this call and then
            // onError if starting the updates throws.
            onStartLocationObservation()
            val executor = Executors.newSingleThreadExecutor()
            // addObserver brings the new observer up to the owner's current state. An owner that
            // is already resumed therefore requests updates at once, inside this try. Exceptions
            // thrown by later resumes are not caught here.
            lifecycleOwner.lifecycle.addObserver(
                LifecycleObserver(
                    onDestroy = {
                        executor.shutdown()
                    },
                    onPause = {
                        locationClient.removeLocationUpdates(locationCallback)
                    },
                    onResume = {
                        locationClient.requestLocationUpdates(
                            locationRequest,
                            executor,
                            locationCallback
                        )
                    }
                )
            )
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Requests a single location update.
     * This functions should only be called if the user accepted the location permission.
     */
    override fun requestLocationUpdate(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        checkLocationService: Boolean,
        onError: (Exception) -> Unit,
        onLocationServiceRequired: (PendingIntent) -> Unit,
        onLocationUpdateStarted: () -> Unit,
        onLocationUpdated: () -> Unit
    ) {
        try {
            val cancellationTokenSource = CancellationTokenSource()
            // Cancelling the token on destroy cancels the getCurrentLocation task.
            // startLocationUpdate swallows the resulting CancellationException, so nothing is
            // reported after the owner is gone.
            val lifecycleObserver = LifecycleObserver(onDestroy = { cancellationTokenSource.cancel() })
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            lifecycleOwner.lifecycleScope.launch {
                // Each callback is relaunched in lifecycleScope and runs inside withResumed. It
                // fires only once the owner is at least resumed, for example after returning from
                // a settings dialog. If destruction cancels the scope first, the callback is
                // dropped.
                startLocationUpdate(
                    activity = activity,
                    owner = lifecycleOwner,
                    token = cancellationTokenSource.token,
                    checkLocationService = checkLocationService,
                    onError = { exception ->
                        lifecycleOwner.lifecycleScope.launch {
                            lifecycleOwner.withResumed { onError(exception) }
                        }
                    },
                    onLocationServiceRequired = { pendingIntent ->
                        lifecycleOwner.lifecycleScope.launch {
                            lifecycleOwner.withResumed { onLocationServiceRequired(pendingIntent) }
                        }

                    },
                    onLocationUpdateStarted = {
                        lifecycleOwner.lifecycleScope.launch {
                            lifecycleOwner.withResumed { onLocationUpdateStarted() }
                        }
                    },
                    onLocationUpdated = {
                        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                        lifecycleOwner.lifecycleScope.launch {
                            // The destroy observer is removed just before this, and only on this
                            // success path, so a later destroy no longer cancels the token.
                            lifecycleOwner.withResumed { onLocationUpdated() }
                        }
                    }
                )
            }
        } catch (e: SecurityException) {
            // Only a SecurityException thrown during the synchronous setup reaches this catch,
            // because startLocationUpdate handles its own exceptions.
            onError(e)
        }
    }

    /**
     * When checkLocationService is true, a failed settings check is rethrown by await into the
     * catch below and ends the request. When it is false, the check only logs and the fix is
     * requested anyway. getCurrentLocation uses only priority and token, so the 5 s / 90 s request
     * built here affects nothing but the settings check.
     */
    private suspend fun startLocationUpdate(
        activity: Activity,
        owner: LifecycleOwner,
        token: CancellationToken,
        checkLocationService: Boolean,
        onError: (Exception) -> Unit,
        onLocationServiceRequired: (PendingIntent) -> Unit,
        onLocationUpdateStarted: () -> Unit,
        onLocationUpdated: () -> Unit
    ) = try {

        val priority = if (activity.checkFineLocationPermission() is Granted) {
            Priority.PRIORITY_HIGH_ACCURACY
        } else {
            Priority.PRIORITY_BALANCED_POWER_ACCURACY
        }
        val locationRequest = createLocationRequest(priority)
        if (checkLocationService) {
            checkLocationSettings(activity, locationRequest).await()
        } else {
            sanityCheckOfLocationSettings(activity, locationRequest)
        }

        LocationServices.getFusedLocationProviderClient(activity)
            .getCurrentLocation(priority, token).also {
                // Fires as soon as the task exists, before the fix arrives.
                onLocationUpdateStarted()
            }
            .await()
            ?.let { location ->
                storeLastKnownLocation(
                    context = activity,
                    owner = owner,
                    location = location,
                    onError = onError,
                    onLocationUpdated = onLocationUpdated
                )
            } ?: onError(IllegalArgumentException("Null location received from provider."))

    } catch (ignored: CancellationException) {
        // Cancelled requests are not reported.
    } catch (e: Exception) {
        // await rethrows a cancelled Task as CancellationException, and the catch above takes it.
        // Only other failures reach here, and onSettingsInadequate passes a non-ApiException to
        // onError unchanged.
        onSettingsInadequate(e, onError, onLocationServiceRequired)
    }


    /**
     * Checks the location settings again and only logs,
     * if the Play Service still reports them as inadequate.
     */
    private suspend fun sanityCheckOfLocationSettings(
        activity: Activity,
        locationRequest: LocationRequest
    ) {
        // Nothing is rethrown. An unresolvable failure logs the message of the wrapped exception
        // built in onSettingsInadequate. A resolvable failure logs the message of the original e.
        try {
            checkLocationSettings(activity, locationRequest).await()
        } catch (e: Exception) {
            onSettingsInadequate(e, { exception ->
                Timber.e(IllegalStateException("Play Service reported inadequate, unresolvable settings, after user enabled the service. Message: ${exception.message}. "))
            }, {
                Timber.e(IllegalStateException("Play Service reported inadequate but resolvable settings, after user enabled the service. Message: ${e.message}. "))
            })
        }
    }

    private fun checkLocationSettings(
        activity: Activity,
        locationRequest: LocationRequest
    ): Task<LocationSettingsResponse> {
        // Returns the pending Task without waiting. Callers must await it to see the outcome.
        return LocationServices.getSettingsClient(activity)
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .build()
            )
    }

    private fun onSettingsInadequate(
        e: Exception,
        onError: (Exception) -> Unit,
        onLocationServiceRequired: (PendingIntent) -> Unit
    ) {
        // For example, an IOException goes straight to onError, unwrapped.
        if (e !is ApiException) {
            onError(e)
            return
        }
        when (e.statusCode) {
            // RESOLUTION_REQUIRED yields the resolution PendingIntent only for a
            // ResolvableApiException. A plain ApiException with that code is passed to onError as
            // it is.
            CommonStatusCodes.RESOLUTION_REQUIRED -> when (e) {
                is ResolvableApiException -> {
                    val resolution = e.resolution
                    onLocationServiceRequired(resolution)
                }

                else -> onError(e)
            }

            // Here, and for any other status code, the ApiException is wrapped as the cause of an
            // IllegalStateException. For example, code 8 gives the message "Unknown error with
            // code '8'.".
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                onError(IllegalStateException("Location settings are inadequate, cannot be fixed here.", e))
            }

            else -> {
                onError(IllegalStateException("Unknown error with code \'${e.statusCode}\'.", e))
            }
        }
    }

    private fun storeLastKnownLocation(
        context: Context,
        owner: LifecycleOwner,
        location: Location,
        onError: (Exception) -> Unit,
        onLocationUpdated: () -> Unit
    ) {
        // Address lookup and storage run in the owner's scope, so destroying the owner cancels
        // them.
        // Failures are reported through invokeOnCompletion below.
        owner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // The locale is read when the coroutine runs, not when the fix was received.
            val locale = Locale.getDefault()
            // The lookup uses the injected application context, not the passed context, which is
            // used only for the broadcast. The two results are stored as the localized and
            // internal user address.
            val (address, cityAddress) = AddressResolver.resolveAddress(
                applicationContext = applicationContext,
                locale = locale,
                latitude = location.latitude,
                longitude =  location.longitude
            )
            locationStorage.updateLocationInformation(
                location = location,
                localizedAddress = address,
                internalUserAddress = cityAddress
            )
        }.invokeOnCompletion { exception ->
            if (exception !is CancellationException) {
                // Cancellation caused by destroying the owner is skipped by the outer check. Here
                // null means the work finished normally, so the broadcast is sent before
                // onLocationUpdated. Any other throwable is wrapped and passed to onError.
                if (exception == null) {
                    // send out broadcast to inform listener
                    sendLocationUpdateBroadcast(context = context)
                    onLocationUpdated()
                } else {
                    onError(IllegalStateException("Failed to store location.", exception))
                }
            }
        }
    }

    /**
     * Send out broadcast to inform listener
     */
    private fun sendLocationUpdateBroadcast(context: Context) {
        // Only receivers in this process that registered with LocalBroadcastManager for this exact
        // action string get it. The intent carries no extras.
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        broadcastManager.sendBroadcast(Intent("LocationService.LOCATION_UPDATE"))
    }

    /**
     * Create the LocationRequest object with the given priority,
     * limited to a duration of 90 seconds.
     *
     * @return the LocationRequest object
     */
    private fun createLocationRequest(priority: Int): LocationRequest {
        // The interval comes from the companion constant, 5000 ms. The duration ends the request
        // after 90000 ms.
        return LocationRequest.Builder(priority, UPDATE_INTERVAL_IN_MILLISECONDS)
            .setDurationMillis(90000L)
            .build()
    }

    companion object {

        /**
         * Update interval of 5 seconds
         */
        private const val UPDATE_INTERVAL_IN_MILLISECONDS_LONG: Long = 5000L

        /**
         * Aliases the Long constant. This is the name createLocationRequest reads.
         */
        private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = UPDATE_INTERVAL_IN_MILLISECONDS_LONG
    }

    /**
     * Each lambda defaults to a no-op, so each use passes only the events it needs. Inside this
     * class the name refers to this adapter, not the androidx LifecycleObserver interface.
     */
    private class LifecycleObserver(
        private val onDestroy: () -> Unit = {},
        private val onPause: () -> Unit = {},
        private val onResume: () -> Unit = {}
    ) : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            onDestroy.invoke()
        }

        override fun onPause(owner: LifecycleOwner) {
            onPause.invoke()
        }

        override fun onResume(owner: LifecycleOwner) {
            onResume.invoke()
        }
    }
}
