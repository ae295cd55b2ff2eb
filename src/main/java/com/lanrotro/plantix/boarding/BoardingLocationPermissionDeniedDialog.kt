package com.lanrotro.plantix.boarding

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.res.R

/**
 * Asked after the first deny of the location permission in boarding: explains what the location
 * is used for and offers to allow it after all.
 */
object BoardingLocationPermissionDeniedDialog {

    fun show(fragment: Fragment, onAllow: () -> Unit, onSkip: () -> Unit) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.boarding_location_permission_denied_title)
            .setMessage(R.string.boarding_location_permission_denied_text)
            .setPositiveButton(R.string.action_allow) { _, _ -> onAllow() }
            .setNegativeButton(R.string.boarding_location_permission_denied_skip) { _, _ -> onSkip() }
            .show()
    }
}
