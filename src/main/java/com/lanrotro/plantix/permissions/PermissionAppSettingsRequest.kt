package com.lanrotro.plantix.permissions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.res.R
import timber.log.Timber

/**
 * Opens the app's system settings screen so that the user can grant permissions that were denied
 * for good.
 */
fun interface AppSettingsLauncher {
    fun launch()
}

object PermissionAppSettingsRequest {

    /**
     * Must run while the activity is being created. [resultListener] gets whether all
     * [permissions] are granted once the user returns from the settings.
     */
    fun registerToPermissionResult(
        activity: ComponentActivity,
        permissions: List<String>,
        resultListener: (Boolean) -> Unit
    ): AppSettingsLauncher {
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultListener(permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            })
        }
        return AppSettingsLauncher {
            try {
                launcher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                Toast.makeText(activity, R.string.error_open_settings_for_permissions_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Explains with [message] why the permission is needed and offers the app settings.
     */
    fun showDialog(
        context: Context,
        message: String,
        onOpenSettings: () -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.permission_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.action_open_settings) { _, _ -> onOpenSettings() }
            .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener { onCancel?.invoke() }
            .show()
    }
}
