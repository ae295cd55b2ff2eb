/*
 * Hosts the feedback flow in a NavHostFragment, choosing its first screen from the rating inside
 * the FeedbackArguments that getStartIntent put into the launching intent. onCreate reads those
 * arguments and inflates the content view. It then registers analytics and UXCam fragment
 * lifecycle callbacks on the nav host's child fragment manager and only after that sets the graph.
 * So both trackers are already in place when the start fragment is created. The system back press
 * and the toolbar home button both end in navigateBack, which closes the activity with an exit
 * transition.
 */
package com.lanrotro.plantix.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.feedback.databinding.ActivityFeedbackBinding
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
class FeedbackActivity : Hilt_FeedbackActivity() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // This callback is always enabled, so a system back press closes the whole activity and
        // never pops the fragment back stack.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }

        // Fails with an IllegalStateException if the activity was started without the extra that
        // getStartIntent adds.
        val arguments = checkNotNull(IntentCompat.getParcelableExtra(intent, KEY_ARGUMENTS, FeedbackArguments::class.java)) {
            "No arguments set."
        }
        val binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast fails unless the inflated layout holds a NavHostFragment under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Analytics Navigation Tracking setup
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService),
            true
        )
        // UXCam Navigation Tracking setup
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(
                istRTL = resources.getBoolean(bool.is_rtl),
                uxCam = uxCamTracking,
            ),
            true
        )

        val startDestination = getDestination(arguments.feedbackUserRating)
        navController.apply {

            navController.setGraph(
                NavInflater(this@FeedbackActivity, navigatorProvider).inflate(R.navigation.feedback_navigation).apply {
                    // The start destination has to be set on the inflated graph before setGraph,
                    // because setGraph opens whichever destination the graph names as its start.
                    setStartDestination(startDestination)
                },
                bundleOf("feedback_arguments" to arguments)
            )

        }
    }

    /**
     * For example, both NEGATIVE and NEUTRAL open the same negative/neutral screen. The when has
     * no else branch, so a new FeedbackUserRating value stops this from compiling until it is
     * mapped here.
     */
    fun getDestination(rating: FeedbackUserRating): Int {
        return when(rating) {
            FeedbackUserRating.POSITIVE -> R.id.feedbackPositiveFragment
            FeedbackUserRating.NEGATIVE, FeedbackUserRating.NEUTRAL -> R.id.feedbackNegativeNeutralFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack returns false when only the start destination is left; in that case the
            // up button closes the activity instead.
            if (!navController.popBackStack()) {
                navigateBack()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun navigateBack() {
        supportFinishAfterTransition()
        doExitActivityTransition()
    }

    companion object {

        private const val KEY_ARGUMENTS = "KEY_ARGUMENTS"

        /**
         * KEY_ARGUMENTS is private, so this is the way callers supply the arguments that onCreate
         * requires.
         */
        fun getStartIntent(context: Context, arguments: FeedbackArguments): Intent {
            return Intent(context, FeedbackActivity::class.java)
                .putExtra(KEY_ARGUMENTS, arguments)
        }
    }

}
