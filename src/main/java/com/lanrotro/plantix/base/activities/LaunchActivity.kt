/*
 * Entry activity that keeps the splash screen up, checks that Google Play Services can be used,
 * then opens either the boarding flow or the main activity and finishes itself. onCreate checks
 * availability first. On failure, makePlayServicesAvailable may show the Play Services resolution
 * dialog. Cancelling that dialog or returning from it through onActivityResult both lead back to
 * setupAndLaunchApp. Errors the user cannot resolve are logged, and launch continues without Play
 * Services. setupAndLaunchApp hands the launcher intent to the deep link resolver before choosing
 * the next screen.
 */
package com.lanrotro.plantix.base.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lanrotro.plantix.R
import com.lanrotro.plantix.boarding.BoardingLanguageActivity
import com.lanrotro.plantix.community_account.EditProfileActivity
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.util.DeepLinkResolver
import com.lanrotro.plantix.uxcam.UXCamTracking
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class LaunchActivity : Hilt_LaunchActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Held as a Provider so the builder is only obtained when the main activity is actually
     * started.
     */
    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    @Inject
    lateinit var uxCam: UXCamTracking

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var deepLinkResolver: DeepLinkResolver

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Force light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // installSplashScreen has to run before super.onCreate, as the splash screen library
        // requires.
        val splashscreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        WindowInsetsControllerCompat(window, window.decorView).also { windowInsetsController ->
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        }
        // Keep the splash screen shown while this activity is alive.
        splashscreen.setKeepOnScreenCondition { true }
        // When services are ready the app launches at once; otherwise the resolution flow decides
        // when to continue.
        if (isPlayServicesAvailable()) {
            setupAndLaunchApp()
        } else {
            makePlayServicesAvailable {
                setupAndLaunchApp()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Coming back from the Play Services resolution screen re-runs the check, which either
        // launches or shows the dialog again if the error remains.
        if (requestCode == REQUEST_CODE_PLAY_SERVICES_UPDATE) {
            makePlayServicesAvailable {
                setupAndLaunchApp()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setupAndLaunchApp() {
        // Session recording is only set up for the preview flavor.
        if (buildInformation.flavor == BuildInformation.Flavor.PREVIEW) {
            setupUxCam()
        }
        // The launcher intent is passed on here because both branches below finish this activity.
        deepLinkResolver.onLauncherIntent(intent)
        // Until boarding is done, the user is sent to the boarding language screen, and this
        // activity is finished so back does not return to it.
        if (!appSettings.isBoardingDone) {
            startActivity(BoardingLanguageActivity.getIntent(this))
            finish()
        } else {
            startMainActivity()
        }
    }

    fun setupUxCam() {
        val uxLicenseKey = getString(R.string.ux_cam_key)
        val cameraActivity = CameraActivity::class.java.simpleName
        val includedActivities = listOf(cameraActivity)
        val signInActivity = SignInActivity::class.java.simpleName
        val editProfileActivity = EditProfileActivity::class.java.simpleName
        val excludedActivities =
            listOf(signInActivity, editProfileActivity)

        // Screens are tracked manually because auto-tracking is off. The camera screen is blurred,
        // and every text field on the sign-in and edit-profile screens is occluded.
        uxCam.setupAndStartUXCam(
            uxcamSecretKey = uxLicenseKey,
            isAutoTrackingScreensEnabled = false,
            blurScreenList = includedActivities,
            occludeAllTextFieldsScreensList = excludedActivities
        )
    }

    fun makePlayServicesAvailable(function: () -> Unit) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        when (val errorCode = googleApiAvailability.isGooglePlayServicesAvailable(this)) {
            // SERVICE_UPDATING counts as usable, so an update already in progress does not block
            // launch.
            ConnectionResult.SUCCESS, ConnectionResult.SERVICE_UPDATING -> {
                // Continue
                function()
            }

            else -> {
                // Resolvable errors, for example SERVICE_VERSION_UPDATE_REQUIRED, get the system
                // dialog; other errors are logged and launch continues anyway.
                if (googleApiAvailability.isUserResolvableError(errorCode)) {
                    // Update GooglePlayServices
                    showUpdatePlayServicesDialog(googleApiAvailability, errorCode) {
                        function()
                    }
                } else {
                    Timber.e(
                        IllegalStateException(
                            "Play Services not available. Cannot be resolved by user, error code: $errorCode"
                        )
                    )
                    function()
                }
            }
        }
    }

    fun isPlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Accepts the same two codes as makePlayServicesAvailable, but only reports the result and
        // has no side effects.
        return when (googleApiAvailability.isGooglePlayServicesAvailable(this)) {
            ConnectionResult.SUCCESS, ConnectionResult.SERVICE_UPDATING -> {
                true
            }

            else -> {
                false
            }
        }
    }

    fun showUpdatePlayServicesDialog(
        googleApiAvailability: GoogleApiAvailability,
        errorCode: Int,
        function: () -> Unit
    ) {
        // The lambda is the dialog's cancel listener. If the user dismisses the dialog, a
        // notification offering the fix is posted on the "general_other" channel and launch
        // continues. Accepting the dialog starts the resolution under
        // REQUEST_CODE_PLAY_SERVICES_UPDATE, which returns through onActivityResult.
        val dialog =
            GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, REQUEST_CODE_PLAY_SERVICES_UPDATE) {
                googleApiAvailability.setDefaultNotificationChannelId(this, "general_other")
                googleApiAvailability.showErrorNotification(this, errorCode)
                function()
            }
        // getErrorDialog returns null when no dialog exists for the code; launch then proceeds
        // instead of waiting on the splash screen forever.
        if (dialog != null) {
            dialog.show()
        } else {
            Timber.e(IllegalStateException("Play Services not available. Dialog could not be shown. Code: $errorCode"))
            function()
        }
    }

    fun startMainActivity() {
        startActivity(mainStackBuilder.get().setClearTask(false).build())
        // Finishing right after the start keeps the launch activity out of the back stack.
        finish()
    }

    companion object {
        /**
         * Ties the Play Services resolution result back to onActivityResult.
         */
        private const val REQUEST_CODE_PLAY_SERVICES_UPDATE = 1
    }
}
