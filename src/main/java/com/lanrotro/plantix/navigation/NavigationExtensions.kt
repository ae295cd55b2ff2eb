package com.lanrotro.plantix.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.lanrotro.plantix.mainscreen_ui.MainScreenPresentation
import timber.log.Timber

/**
 * The controller of the main screen's tab host when the fragment is shown in the main screen,
 * else the controller of the host the fragment is in (feedback, Dukaan, ...).
 */
fun Fragment.findMainNavController(): NavController {
    return (activity as? MainScreenPresentation)?.getMainNavController() ?: findNavController()
}

/**
 * Navigates unless the current destination does not know the action, which happens after a
 * double tap has already left the screen; that case is logged and ignored.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
    }
}
