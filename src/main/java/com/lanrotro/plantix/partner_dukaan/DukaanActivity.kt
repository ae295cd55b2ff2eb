/*
 * Opens the shop navigation graph at a start destination the caller chooses. Callers build the
 * intent with getStartIntent, which packs a DukaanArguments parcel. onCreate reads that parcel
 * back, inflates the graph, replaces its start destination with the parcel's destinationId and
 * sets the graph together with the parcel's destination bundle. Analytics and UXCam lifecycle
 * callbacks are registered on the nav host's child fragment manager before the graph is set, with
 * recursion on, so nested fragments are tracked as well. The home button walks back through the
 * graph and closes the activity once nothing is left to pop.
 */
package com.lanrotro.plantix.partner_dukaan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.R.bool
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the shop graph, starting at the destination the [DukaanArguments] name.
 */
@AndroidEntryPoint(BaseActivity::class)
class DukaanActivity : Hilt_DukaanActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent and its extra are both required. An activity started without getStartIntent
        // throws here, before any layout is set.
        val arguments = IntentCompat.getParcelableExtra(
            requireNotNull(intent) { "No intent set." },
            EXTRA_ARGUMENTS,
            DukaanArguments::class.java
        ) ?: throw IllegalStateException("No argument set.")

        // The content view must come first, so that the nav host fragment exists when it is looked
        // up on the next line.
        setContentView(R.layout.activity_dukaan)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Both callbacks are registered before setGraph, so the first destination's fragment is
        // already observed when it is created.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService), true
        )
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(
                resources.getBoolean(bool.is_rtl),
                uxCamTracking
            ), true
        )
        // The graph is inflated by hand so its start destination can come from the arguments.
        val navGraph = NavInflater(this, navController.navigatorProvider).inflate(R.navigation.dukaan_navigation)
        // The graph's start destination is replaced before setGraph. With setGraph, the start
        // destination receives getDestinationArguments as its arguments.
        navGraph.setStartDestination(arguments.destinationId)
        navController.setGraph(navGraph, arguments.getDestinationArguments())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // popBackStack returns false when there is nothing left to pop, as on the start
                // destination. In that case the activity finishes instead.
                if (!navController.popBackStack()) {
                    finish()
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The one key that both getStartIntent and onCreate use, so the parcel written in one is
         * found by the other.
         */
        private const val EXTRA_ARGUMENTS = "dukaan_arguments"

        fun getStartIntent(context: Context, arguments: DukaanArguments): Intent =
            Intent(context, DukaanActivity::class.java).putExtra(EXTRA_ARGUMENTS, arguments)
    }
}
