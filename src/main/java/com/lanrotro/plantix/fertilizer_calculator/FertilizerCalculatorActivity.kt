/*
 * Hosts the fertilizer calculator's navigation graph above a banner ad. onCreate must run in
 * order: inflate the layout, find the NavHostFragment, read the required arguments from the
 * intent, register analytics and UXCam callbacks on the host's child fragments, then inflate the
 * graph and start it with those arguments. Back presses and the toolbar home button both pop the
 * graph's back stack, and finish the activity with an exit transition once nothing is left to pop.
 * The banner's pause, resume and destroy calls follow the activity's lifecycle.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.fertilizer_calculator.databinding.ActivityFertilizerCalculatorBinding
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class FertilizerCalculatorActivity : Hilt_FertilizerCalculatorActivity() {

    val advertisementViewModel: FertilizerMobileAdViewModel by viewModels()
    private lateinit var binding: ActivityFertilizerCalculatorBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // Registered before navController is assigned, which is safe because the callback only
        // runs on a later back press.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }

        binding = ActivityFertilizerCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // Throws IllegalStateException with "No arguments set." when the activity is launched
        // without the extra, so start it through getIntent, which always puts an instance.
        val arguments = checkNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                KEY_ARGUMENTS,
                FertilizerCalculatorArguments::class.java
            )
        ) {
            "No arguments set."
        }

        // The true flag makes the callback also receive events from fragments nested inside the
        // host's child fragments.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService),
            true
        )
        val isRtl = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl)
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(isRtl, uxCamTracking),
            true
        )
        val inflater = NavInflater(this, navController.navigatorProvider)
        val graph = inflater.inflate(R.navigation.fertilizer_calculator_navigation)
        // The parsed arguments become the start destination's arguments under the key
        // calculator_arguments.
        navController.setGraph(graph, bundleOf("calculator_arguments" to arguments))

        // When no ad unit id exists for this placing, no banner is loaded.
        advertisementViewModel.bannerAdUnitId?.let { binding.adBannerContainer.loadAd(it) }
    }

    override fun onPause() {
        binding.adBannerContainer.pause()
        super.onPause()
    }

    override fun onResume() {
        binding.adBannerContainer.resume()
        super.onResume()
    }

    override fun onDestroy() {
        binding.adBannerContainer.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> navigateBack()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun navigateBack(): Boolean {
        // popBackStack returns false when no destination is left to pop, for example on the start
        // screen, so the activity closes instead.
        if (!navController.popBackStack()) {
            finish()
            doExitActivityTransition()
        }
        // Always reports the event as handled, so onOptionsItemSelected stops there for the home
        // item.
        return true
    }

    companion object {

        /**
         * Defaults to arguments with no crop.
         */
        fun getIntent(
            context: Context,
            arguments: FertilizerCalculatorArguments = FertilizerCalculatorArguments()
        ): Intent {
            return Intent(context, FertilizerCalculatorActivity::class.java).also {
                it.putExtra(KEY_ARGUMENTS, arguments)
            }
        }

        private const val KEY_ARGUMENTS = "KEY_ARGUMENTS"
    }
}
