/*
 * Hosts the boarding navigation graph in a NavHostFragment and sends fragment lifecycle events to
 * analytics and UXCam tracking. Both callbacks are registered on the nav host's child fragment
 * manager, so they see the fragments the graph shows. The toolbar's Up item pops the navigation
 * back stack and finishes the activity once nothing is left to pop. getIntent builds the explicit
 * intent that starts it.
 */
package com.lanrotro.plantix.boarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.boarding.databinding.ActivityBoardingLanguageBinding
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_BoardingLanguageActivity on top of BaseActivity, and the injected fields can
 * be used once super.onCreate has run.
 */
@AndroidEntryPoint(BaseActivity::class)
class BoardingLanguageActivity : Hilt_BoardingLanguageActivity() {

    private lateinit var binding: ActivityBoardingLanguageBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoardingLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val navLifecycle = navHostFragment.childFragmentManager
        // Passing true makes the callback recursive, so fragments nested inside the graph's
        // fragments are reported too.
        navLifecycle.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService),
            true
        )

        // The layout-direction flag comes from the shared ui module's resources and is handed to
        // the UXCam callback.
        val isRtl = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl)
        navLifecycle.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(isRtl, uxCamTracking),
            true
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack returns false at the start destination, and then finish closes the
            // activity.
            if (!navController.popBackStack()) {
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * An explicit intent with no extras is enough, because the activity reads no input from
         * it.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, BoardingLanguageActivity::class.java)
        }
    }
}
