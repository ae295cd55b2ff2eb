/*
 * Builds a debug drawer overlay for an activity whose items read the stored location and drive a
 * mock location service. bindToActivity hands the overlay a builder callback that declares a head,
 * a text item and three actions. Each action refreshes the text item after it acts. The mock start
 * runs in the activity's lifecycle scope, so it is cancelled when that scope ends.
 */
package com.lanrotro.plantix.debug.drawer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanrotro.plantix.debug_drawer.DebugDrawerMenuOverlay
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.location.MockLocationService
import com.lanrotro.plantix.mainscreen_ui.MainScreenLocationViewModel
import com.lanrotro.plantix.ui.utils.showToast
import kotlinx.coroutines.launch

/**
 * Debug drawer of the main screen (alpha flavor): shows the stored location and mocks the device
 * location, which the main screen then requests again.
 */
class DukaanDebugDrawerMenu {

    /**
     * One overlay per menu instance; it receives the builder callback in bindToActivity.
     */
    private val overlay = DebugDrawerMenuOverlay()

    fun bindToActivity(
        activity: FragmentActivity,
        locationStorage: LocationStorage,
        locationViewModel: MainScreenLocationViewModel,
    ) {
        overlay.bindToActivity(activity) { builder, menu ->
            builder.head("Debug")
            builder.subHead("Location")
            // The text is given as a lambda and passed to updateItem after each action below, so
            // the shown text can follow the storage.
            val locationText = builder.text {
                locationStorage.location?.let { "Stored location: ${it.latitude}, ${it.longitude}" }
                    ?: "No stored location"
            }
            builder.latLongInput("Mock location") { drawerMenu, latitude, longitude ->
                activity.lifecycleScope.launch {
                    // The result is either the StartSuccess object or a StartFailure whose
                    // devPermissionRequired flag picks the toast message.
                    when (val result = MockLocationService.startMockLocation(activity, latitude, longitude)) {
                        MockLocationService.StartSuccess -> {
                            // On success the view model requests the location again, so the main
                            // screen picks up the mocked position before the drawer closes.
                            locationViewModel.requestLocation()
                            drawerMenu.closeDrawer()
                        }
                        is MockLocationService.StartFailure -> showToast(
                            activity,
                            if (result.devPermissionRequired) {
                                "Select this app as mock location app in the developer options."
                            } else {
                                "Mock location could not be started."
                            }
                        )
                    }
                    // Runs after both branches, so the text is refreshed on failure too.
                    drawerMenu.updateItem(locationText)
                }
            }
            builder.button("Stop mock location") { drawerMenu ->
                MockLocationService.stopMockLocation(activity)
                drawerMenu.updateItem(locationText)
            }
            builder.button("Request location") { drawerMenu ->
                locationViewModel.requestLocation()
                menu.updateItem(locationText)
                drawerMenu.closeDrawer()
            }
        }
    }

    companion object {
        /**
         * Forwards the top window inset to the overlay's static handler, so it can be called
         * without an instance.
         */
        fun applyWindowTopInset(topInset: Int, activity: FragmentActivity) {
            DebugDrawerMenuOverlay.applyWindowTopInset(topInset, activity)
        }
    }
}
