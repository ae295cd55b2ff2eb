/*
 * Sets up the profit calculator screen: it inflates the layout, plays the enter transition,
 * installs a back handler and hands navigation to the NavHostFragment, whose graph it sets at the
 * end of onCreate. System back and the toolbar home button both go through navigateBack.
 * navigateBack pops the fragment back stack and finishes the activity only when nothing is left to
 * pop. Fragments in the nav host report their lifecycle to analytics through a callback registered
 * before the graph exists.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.profit_calculator.databinding.ActivityProfitCalculatorBinding
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the profit calculator: the financial overview, the crop expenses and the expense editing.
 */
@AndroidEntryPoint(BaseActivity::class)
class ProfitCalculatorActivity : Hilt_ProfitCalculatorActivity() {

    private val viewModel: ProfitCalculatorViewModel by viewModels()
    private lateinit var binding: ActivityProfitCalculatorBinding
    private lateinit var navController: NavController

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // navController is lateinit and only assigned at the end of onCreate, so this handler
        // relies on no back press arriving before onCreate has finished.
        onBackPressedDispatcher.addCallback {
            navigateBack()
        }
        binding = ActivityProfitCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reading the view model creates it, which seeds the calculator once per activity.
        viewModel.showCropExpenseBoardingFragment

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Registered before setGraph, which creates the start destination, so that first fragment
        // is already reported. Passing true makes the callback recursive, so fragments nested
        // inside destinations are reported too.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService),
            true
        )
        navController = navHostFragment.navController
        navController.setGraph(R.navigation.profit_calculator_navigation)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow reuses the back logic, and the event counts as handled because
            // navigateBack returns true in every case.
            android.R.id.home -> navigateBack()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns true on both paths, so the options menu caller always treats the event as consumed.
     */
    private fun navigateBack(): Boolean {
        // The last screen closes the activity.
        if (!navController.popBackStack()) {
            finish()
            // Played right after finish, pairing with the enter transition started in onCreate.
            doExitActivityTransition()
        }
        return true
    }

    companion object {
        /**
         * Builds a plain intent with no extras; the screen needs no arguments to start.
         */
        fun getStartIntent(context: Context): Intent =
            Intent(context, ProfitCalculatorActivity::class.java)
    }
}
