/*
 * Hosts the chat bot screens in a single activity whose navigation graph is chosen at runtime. On
 * first creation it reports the chat opening to analytics. It then inflates the layout edge to
 * edge and attaches analytics and UXCam callbacks to the fragments in the nav host. Finally it
 * waits for the view model's showDisclaimer value to pick the start screen. System back goes
 * straight to navigateBack, while the toolbar home button first tries to pop the nav back stack.
 */
package com.lanrotro.plantix.chat_bot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import com.lanrotro.plantix.chat_bot.databinding.ActivityChatBotBinding
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ChatBotActivity : Hilt_ChatBotActivity() {

    private lateinit var binding: ActivityChatBotBinding

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var uxCamTracking: UXCamTracking
    private val viewModel: ChatBotViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // Runs only on the first creation, so recreating the activity after a configuration
        // change does not report another chat open.
        if (savedInstanceState == null) {
            analyticsService.onChatOpen(viewModel.source)
        }
        binding = ActivityChatBotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the content draw behind the system bars, so the layout has to handle its own
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Registered as enabled, so back presses that reach this callback finish the activity
        // through navigateBack instead of taking the default handling.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // The true flag also reports fragments nested below the nav host's direct children.
        navHostFragment.childFragmentManager
            .registerFragmentLifecycleCallbacks(
                AnalyticsFragmentLifecycleCallback(analyticsService),
                true
            )
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), uxCamTracking),
            true
        )
        val navInflater = NavInflater(this, navController.navigatorProvider)
        val navGraph = navInflater.inflate(R.navigation.chat_bot_navigation)
        // The graph is set inside the observer, so the first showDisclaimer value decides the
        // start screen. Each later value sets the graph again, passing viewModel.arguments under
        // the key that getStartIntent also uses.
        viewModel.showDisclaimer.observe(this) { showDisclaimer ->
            val chatBotArguments = viewModel.arguments
            navGraph.setStartDestination(
                if (showDisclaimer) R.id.chatBotLandingPageFragment else R.id.chatBotConversationFragment
            )
            navController.setGraph(navGraph, Bundle().apply { putParcelable("chat_bot_arguments", chatBotArguments) })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // popBackStack returns false when there is nothing left to pop, so on the first screen
            // the home button closes the activity just as system back does.
            if (!navController.popBackStack()) {
                navigateBack()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    internal fun navigateBack() {
        finish()
        doExitActivityTransition()
    }

    companion object {
        /**
         * Stores the arguments under the same key that onCreate uses when it hands them to the
         * navigation graph.
         */
        fun getStartIntent(context: Context, arguments: ChatBotArguments): Intent {
            return Intent(context, ChatBotActivity::class.java)
                .putExtra("chat_bot_arguments", arguments)
        }
    }
}
