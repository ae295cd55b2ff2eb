/*
 * Builds a launcher that asks for the notification permission, either directly or through the app
 * settings screen, and picks the kind by API level. On Android 13 and up, the real launcher
 * registers two activity result callbacks on the given activity. Each request stores its callback
 * in a field, and the registered handler later calls whichever callback is stored at that moment.
 * Below Android 13, a stub answers at once with Granted or true. registerPermissionRequest has to
 * run while the activity may still register for results, which AndroidX allows only before the
 * activity is started.
 */
package com.lanrotro.plantix.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.permissions.AppSettingsLauncher
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermissionAppSettingsRequest
import com.lanrotro.plantix.permissions.PermissionState
import java.lang.ref.WeakReference

object NotificationPermissionRequest {

    @SuppressLint("ObsoleteSdkInt")
    fun registerPermissionRequest(activity: AppCompatActivity): NotificationPermissionRequestLauncher {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequestLauncher().register(activity)
        } else LegacyPermissionRequestLauncher()
    }

    private class PermissionRequestLauncher : NotificationPermissionRequestLauncher {

        var onPermissionResultListener: (PermissionState) -> Unit = {}
        var onAppSettingsResultListener: (Boolean) -> Unit = {}

        private lateinit var weakActivity: WeakReference<Activity>
        private lateinit var permissionRequestLauncher: ActivityResultLauncher<String>
        private lateinit var appSettingsLauncher: AppSettingsLauncher

        /**
         * Only the latest callback is kept, so a second request made before the first one answers
         * replaces it, and the first caller never hears back.
         */
        override fun requestPermission(onResult: (PermissionState) -> Unit) {
            onPermissionResultListener = onResult
            permissionRequestLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        override fun requestViaAppSettings(onResult: (Boolean) -> Unit) {
            onAppSettingsResultListener = onResult
            appSettingsLauncher.launch()
        }

        /**
         * Must run before either request method, because until then the lateinit launchers are
         * unset and accessing them throws.
         */
        fun register(activity: AppCompatActivity) = apply {
            weakActivity = WeakReference(activity)
            permissionRequestLauncher = activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {
                // The granted flag from the system is discarded and the state is read again
                // through checkNotificationPermission. If the activity has already been collected,
                // no callback fires.
                weakActivity.get()?.let { activity ->
                    onPermissionResultListener(activity.checkNotificationPermission())
                }
            }
            appSettingsLauncher = PermissionAppSettingsRequest.registerToPermissionResult(
                activity, listOf(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                onAppSettingsResultListener(it)
            }
         }

        companion object
    }

    /**
     * Fake implementation only for devices < Build.VERSION_CODES.TIRAMISU
     */
    private class LegacyPermissionRequestLauncher : NotificationPermissionRequestLauncher {
        override fun requestPermission(onResult: (PermissionState) -> Unit) {
            onResult(Granted)
        }

        override fun requestViaAppSettings(onResult: (Boolean) -> Unit) {
            onResult(true)
        }
    }

    interface NotificationPermissionRequestLauncher {
        fun requestPermission(onResult: (PermissionState) -> Unit)
        fun requestViaAppSettings(onResult: (Boolean) -> Unit)
    }
}
