/*
 * Hosts the library navigation graph in a single activity whose start screen and its arguments
 * come from the launching intent. onCreate reads the required LibraryArguments from the extra that
 * getStartIntent writes, then inflates the layout. Next it registers analytics and UXCam lifecycle
 * callbacks on the navigation host's fragments. It then inflates the graph, replaces its start
 * destination, sets it on the controller and records that the user has visited the library. Both
 * the system back callback and the toolbar home button end in navigateBack, which finishes the
 * activity with an exit transition. The home button first tries to pop the navigation back stack.
 */
package com.lanrotro.plantix.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.library.databinding.ActivityLibraryBinding
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class LibraryActivity : Hilt_LibraryActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var appSettings: AppSettings

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // A null intent throws IllegalArgumentException from requireNotNull, and a missing or
        // wrong-typed extra throws IllegalStateException, so the activity cannot start without
        // arguments.
        val arguments = IntentCompat.getParcelableExtra(
            requireNotNull(intent) {
                "No intent set."
            },
            "library_arguments",
            LibraryArguments::class.java
        ) ?: throw IllegalStateException("No argument set.")
        // This callback finishes the activity on every system back press without popping the
        // navigation back stack, unlike the home button below.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }

        val binding = ActivityLibraryBinding.inflate(layoutInflater)

        setContentView(binding.root)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController
        // Passing true makes the callback recursive, so fragments nested inside the host's
        // fragments are reported too.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService), true
        )
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(
                istRTL = resources.getBoolean(bool.is_rtl),
                uxCam = uxCamTracking
            ), true
        )

        val navInflater = NavInflater(this, navController.navigatorProvider)
        val navGraph = navInflater.inflate(R.navigation.library_navigation)
        // The start destination is changed before setGraph, so the first screen shown is the
        // caller's destination and receives destinationArguments as its arguments.
        navGraph.setStartDestination(arguments.startDestinationId)
        navController.setGraph(
            graph = navGraph,
            startDestinationArgs = arguments.destinationArguments
        )

        // This flag is written every time the activity is created, including after recreation.
        appSettings.setUserHasVisitedLibrary(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Try to navigate up inside the navigation graph first
                if (!navController.popBackStack()) {
                    // If no destination left, finish activity.
                    navigateBack()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun navigateBack() {
        finish()
        // The exit transition is requested right after finish() so it replaces the default closing
        // animation.
        doExitActivityTransition()
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads, or the activity throws on launch.
         */
        fun getStartIntent(context: Context, arguments: LibraryArguments): Intent {
            return Intent(context, LibraryActivity::class.java)
                .putExtra("library_arguments", arguments)
        }
    }
}
