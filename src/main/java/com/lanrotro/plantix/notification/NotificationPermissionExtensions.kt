/*
 * Answers whether the app may post notifications, either as a plain boolean on any Context or as a
 * PermissionState reached from an Activity or Fragment. Below Android 13 (TIRAMISU) there is no
 * runtime notification permission, so both paths report granted without asking the system.
 */
package com.lanrotro.plantix.notification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermissionState
import com.lanrotro.plantix.permissions.PermissionStateHelper

fun Context.checkHasNotificationPermission() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            this, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    } else true


fun Activity.checkNotificationPermission(): PermissionState {
    return checkNotificationPermissionState(this)
}

fun Fragment.checkNotificationPermission(): PermissionState {
    // requireActivity throws when the fragment is not attached, so this may only be called while
    // it is attached to an activity.
    return requireActivity().checkNotificationPermission()
}

private fun checkNotificationPermissionState(activity: Activity): PermissionState {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionStateHelper.checkPermissionState(activity, Manifest.permission.POST_NOTIFICATIONS)
    } else Granted
}
