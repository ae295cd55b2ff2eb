/*
 * Reads the state of the location permissions through PermissionStateHelper, for an activity or a
 * fragment.
 */
package com.lanrotro.plantix.location

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.permissions.PermissionState
import com.lanrotro.plantix.permissions.PermissionStateHelper

fun Activity.checkCoarseLocationPermission(): PermissionState =
    PermissionStateHelper.checkPermissionState(this, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * A fragment checks through its host activity; requireActivity throws when the fragment is not
 * attached.
 */
fun Fragment.checkCoarseLocationPermission(): PermissionState =
    requireActivity().checkCoarseLocationPermission()

fun Activity.checkFineLocationPermission(): PermissionState =
    PermissionStateHelper.checkPermissionState(this, Manifest.permission.ACCESS_FINE_LOCATION)
