/*
 * Boots the application process: once Hilt has injected its fields, it turns on StrictMode in
 * debug builds and runs a fixed sequence of setup steps for tracking, ads, language,
 * authentication, notification channels, remote config and location. It also supplies
 * WorkManager's worker factory and watches the process lifecycle to resync the per-app language
 * whenever the app comes to the foreground. Location updates then schedule workers, update the
 * signed-in user's profile with rounded coordinates and set analytics properties. A static
 * instance, set before injection, lets code without a context reach the app, its localized
 * resources and Play Services availability.
 */
package com.lanrotro.plantix

import android.app.Application
import android.content.res.Resources
import android.location.Location
import android.os.Build
import android.os.StrictMode
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.core.ActivityObserver
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.facebook.FacebookManager
import com.lanrotro.plantix.data.repositories.worker.CreateFarmerEntryWorker
import com.lanrotro.plantix.data.repositories.worker.TrackDukaanRolloutWorker
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.InitializeRemoteConfigUseCase
import com.lanrotro.plantix.domain.app.usecase.MigratePerAppLanguageUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupMobileAdsUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupNotificationChannelsUseCase
import com.lanrotro.plantix.domain.app.usecase.SetupTrackingUseCase
import com.lanrotro.plantix.domain.app.usecase.SynchronizePerAppLanguageUseCase
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.location.LocationUpdateReceiver
import com.lanrotro.plantix.notification.NotificationReactionObserver
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp(Application::class)
class App : Hilt_App(), Configuration.Provider, DefaultLifecycleObserver {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var legacyWorkerFactory: LegacyWorkerFactory

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    @Inject
    lateinit var setupTracking: SetupTrackingUseCase

    @Inject
    lateinit var setupRemoteConfig: InitializeRemoteConfigUseCase

    @Inject
    lateinit var setupMobileAds: SetupMobileAdsUseCase

    @Inject
    lateinit var setupNotificationChannels: SetupNotificationChannelsUseCase

    @Inject
    lateinit var activityObserver: ActivityObserver

    @Inject
    lateinit var synchronizePerAppLanguage: SynchronizePerAppLanguageUseCase

    @Inject
    lateinit var migratePerAppLanguage: MigratePerAppLanguageUseCase

    @Inject
    lateinit var locationStorage: LocationStorage

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var facebookManager: FacebookManager

    @Inject
    lateinit var localizedResourcesProvider: LocalizedResourcesProvider

    /** The app's executors; old classes reach them as App.get().getAppExecutors(). */
    @Inject
    lateinit var appExecutors: com.lanrotro.plantix.domain.common.AppExecutors

    /** The app's database (the one Hilt provides); old classes reach it as App.get().getPeatDatabase(). */
    fun getPeatDatabase() = com.lanrotro.plantix.data.database.room.DatabaseProvider.getInstance(this, com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl())

    private lateinit var receiver: LocationUpdateReceiver

    /**
     * Built on first access, which happens after injection has filled both factories.
     * DelegatingWorkerFactory asks the Hilt factory first, then the legacy one, and uses the first
     * worker that is not null.
     */
    override val workManagerConfiguration: Configuration by lazy {
        Configuration.Builder()
            .setWorkerFactory(
                DelegatingWorkerFactory().apply {
                    addFactory(hiltWorkerFactory)
                    addFactory(legacyWorkerFactory)
                }
            )
            .build()
    }

    override fun onCreate() {
        // Set before injection, so objects built while injecting can already reach App.get().
        instance = this
        // Must come before the steps below: Hilt injects the lateinit fields here, and everything below reads them.
        super<Hilt_App>.onCreate()
        // Only has an effect in debug builds, where violations are logged rather than crashing the
        // app.
        enableStrictMode()
        setupApplication()
    }

    private fun setupApplication() {
        // Tracking is set up before any other step.
        setupTracking.invokeBlocking()
        // Facebook and mobile ads are set up only when the terms were already accepted at process
        // start; accepting them later does not rerun this branch in the same process.
        if (appSettings.isTermsAccepted) {
            facebookManager.setupFacebook()
            setupMobileAds()
        }
        setupProcessLifecycleObserver()
        setupActivityObserver()
        setupPerAppLanguageSettings()
        setupAuthentication()
        setupNotificationChannels()
        setupRemoteConfig()
        setupLocationReceiver()
        // At startup a farmer entry is scheduled only if none has been created yet; see
        // setupFarmer.
        setupFarmer(isLocationUpdate = false)
    }

    private fun setupProcessLifecycleObserver() {
        // Registers the App itself, so onStart below runs each time the whole process moves to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun setupActivityObserver() {
        registerActivityLifecycleCallbacks(
            ActivityLifecycleCallback(
                activityObserver = activityObserver,
                notificationReactionObserver = NotificationReactionObserver(this)
            )
        )
    }

    private fun setupPerAppLanguageSettings() {
        // The per-app language API exists from Android 13 (TIRAMISU) on; older versions skip the
        // migration entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            migratePerAppLanguage()
        }
    }

    /**
     * Runs on every return to the foreground, so a language changed in system settings while the
     * app was in the background is picked up.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            synchronizePerAppLanguage.invokeBlocking()
        }
    }

    private fun setupAuthentication() {
        userRepository.initializeAuthentication()
    }

    private fun setupLocationReceiver() {
        receiver = LocationUpdateReceiver {
            onLocationUpdateReceived()
        }
        receiver.register(context = this)
    }

    private fun onLocationUpdateReceived() {
        // The admin area is read once, so the profile update and the analytics property use the
        // same value. If no location is stored, the farmer, rollout and profile steps are skipped,
        // but both analytics properties are still set.
        val adminArea = locationStorage.adminArea
        locationStorage.location?.let { location ->
            setupFarmer(isLocationUpdate = true)
            TrackDukaanRolloutWorker.schedule(
                appContext = this,
                latitude = location.latitude,
                longitude = location.longitude
            )
            updateProfileOnLocationUpdate(location, adminArea)
        }
        analyticsService.setAdminAreaUserProperty(adminArea)
        analyticsService.setSubAdminAreaUserProperty(locationStorage.subAdminArea)
    }

    private fun updateProfileOnLocationUpdate(location: Location, adminArea: String?) {
        // Runs in a coroutine, so the receiver callback returns without waiting for the
        // authentication state or the user id; signed-out users get no profile update.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            if (userRepository.getAuthenticationState() !is SignedIn) {
                return@launch
            }
            // Takes the current value of the user id flow rather than collecting later changes.
            val userId = appSettings.userId.first()
            val updateProfile = UserProfileUpdate(userId = userId).apply {
                // Coordinates are rounded to two decimals before they are sent, for example
                // 12.3456 becomes 12.35.
                val roundedLatitude = location.latitude.roundLocationValue()
                val roundedLongitude = location.longitude.roundLocationValue()
                setLocation(roundedLatitude, roundedLongitude)
                // A null admin area is left out of the update rather than sent as a value.
                if (adminArea != null) {
                    setAdminArea(adminArea)
                }
            }
            userProfileRepository.updateMyProfile(updateProfile)
        }
    }

    private fun setupFarmer(isLocationUpdate: Boolean) {
        val fcmToken = appSettings.fcmToken
        val isFarmerCreated = appSettings.isFarmerCreated
        val isAuthenticated = FirebaseAuth.getInstance().currentUser != null
        val isTermsAccepted = appSettings.isTermsAccepted
        Timber.i(
            message = "App.setupFarmer(isLocationUpdate=$isLocationUpdate), " +
                "isTermsAccepted=$isTermsAccepted, " +
                "isRegistered=$isAuthenticated, " +
                "hasToken=${!fcmToken.isNullOrBlank()}, " +
                "isFarmerCreated=$isFarmerCreated"
        )
        // Scheduling needs accepted terms, a non-blank FCM token and a signed-in Firebase user.
        // For example, with all three true and isFarmerCreated true, startup schedules nothing,
        // but a location update schedules the worker again.
        if (isTermsAccepted && !fcmToken.isNullOrBlank() && isAuthenticated && (isLocationUpdate || !isFarmerCreated)) {
            Timber.i("CreateFarmerEntryWorker.schedule by App")
            CreateFarmerEntryWorker.schedule(this, fcmToken)
        }
    }

    companion object {

        /**
         * Assigned at the start of onCreate; calling get() before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: App

        @JvmStatic
        fun get(): App = instance

        /** Resources in the language chosen in the app, for code without an activity context. */
        @JvmStatic
        fun getLocalizedResources(): Resources = instance.localizedResourcesProvider.localizedResources

        /**
         * Looks the string up in the language chosen in the app, not in the device locale.
         */
        @JvmStatic
        fun getLocalizedString(resId: Int): String = getLocalizedResources().getString(resId)

        /**
         * Returns true for every result other than SUCCESS, including services that are outdated,
         * disabled or missing.
         */
        @JvmStatic
        fun isGooglePlayServicesUnavailable(): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(instance) != ConnectionResult.SUCCESS

        /**
         * Uses a precision of 100: 48.137154 × 100 = 4813.7154, which roundToLong turns into 4814,
         * giving 48.14.
         */
        private fun Double.roundLocationValue(): Double {
            val exponent = 2.0
            val precision = 10.0.pow(exponent)
            return (this * precision).roundToLong() / precision
        }

        /**
         * Both the thread and VM policies detect every check and only log violations; release
         * builds leave StrictMode off.
         */
        private fun enableStrictMode() {
            if (BuildConfig.DEBUG) {
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .build()
                )
                StrictMode.setVmPolicy(
                    StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        .build()
                )
            }
        }
    }
}
