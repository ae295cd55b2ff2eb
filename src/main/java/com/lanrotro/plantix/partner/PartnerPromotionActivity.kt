/*
 * Hosts the partner promotion navigation graph and hooks tracking and status-bar styling onto it.
 * onCreate inflates the layout and takes the NavController from the nav host fragment. It
 * registers an analytics callback on the host's child fragments and a UXCam callback on the
 * activity's fragments. A destination listener then resets the status bar icons on every
 * navigation.
 */
package com.lanrotro.plantix.partner

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.partner.databinding.ActivityPartnerPromotionBinding
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class PartnerPromotionActivity : Hilt_PartnerPromotionActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    private lateinit var binding: ActivityPartnerPromotionBinding
    private lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPartnerPromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after setContentView because the nav host fragment comes from the inflated layout;
        // the cast throws if that fragment is missing or of another type.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

       // Passing true makes the callback fire for nested fragments as well, not only direct
       // children.
       navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService), true
        )

        supportFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(
                resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
                uxCamTracking
            ), true
        )

        // Only the not-interested and landing destinations pass true for lightStatusBarIcons;
        // every other destination passes false.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isLightInsetLayoutFragment =
                destination.id == R.id.notInterestedFragment || destination.id == R.id.landingFragment
            updateStatusBarIcons(this, lightStatusBarIcons = isLightInsetLayoutFragment)
        }
    }
}
