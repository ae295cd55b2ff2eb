package com.lanrotro.plantix.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionStateHelper {

    private const val PREFS_NAME = "permission_states"

    fun checkPermissionState(context: Activity, permission: String): PermissionState =
        checkPermissionState(context, listOf(permission))

    /**
     * The system only tells whether a rationale should be shown. Without one, a permission that
     * was denied before (remembered here) is denied for good; one that never was is not granted yet.
     */
    fun checkPermissionState(context: Activity, permissions: List<String>): PermissionState {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            prefs.edit().apply { permissions.forEach { remove(it) } }.apply()
            return Granted
        }
        if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }) {
            prefs.edit().apply { missing.forEach { putBoolean(it, true) } }.apply()
            return Denied
        }
        return if (missing.any { prefs.getBoolean(it, false) }) PermanentDenied else NotGranted
    }
}
