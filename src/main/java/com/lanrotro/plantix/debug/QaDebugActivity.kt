/*
 * Hosts a QA debug screen whose pages are the QaDebugFragment values, listed in a side navigation
 * drawer. onCreate checks appSettings first and finishes early when the screen is not active.
 * Otherwise it builds the drawer and shows the start page chosen by the launching intent.
 * replaceFragment swaps pages, and handleBackPress uses the same routine. An options menu item
 * asks for notification permission and stays visible until that permission is granted.
 */
package com.lanrotro.plantix.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivityStack
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.putParcelableExtra
import com.lanrotro.plantix.databinding.ActivityDebugForNonDevelopersBinding
import com.lanrotro.plantix.domain.app.usecase.SetupNotificationChannelsUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.notification.NotificationPermissionRequest
import com.lanrotro.plantix.notification.checkNotificationPermission
import com.lanrotro.plantix.permissions.Denied
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.NotGranted
import com.lanrotro.plantix.permissions.PermanentDenied
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class QaDebugActivity : Hilt_QaDebugActivity() {

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var setupNotificationChannels: SetupNotificationChannelsUseCase

    /**
     * Assigned only after the gate in onCreate passes, so every use of it relies on onCreate
     * having got that far.
     */
    private lateinit var notificationPermissionRequestLauncher: NotificationPermissionRequest.NotificationPermissionRequestLauncher

    /**
     * Stays null until the first replaceFragment call; that null is how the first page is told
     * apart, so it shows without a slide animation.
     */
    private var currentFragment: QaDebugFragment? = null
    /**
     * Keyed by the MenuItem objects returned from menu.add in setUpNavigation, so a lookup only
     * succeeds for those exact items.
     */
    private lateinit var fragments: Map<MenuItem, QaDebugFragment>
    private lateinit var toggle: ActionBarDrawerToggle

    private lateinit var binding: ActivityDebugForNonDevelopersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is true only for the ALPHA flavor. On a false result the activity finishes
        // and returns before binding, the launcher and toggle are assigned.
        if (!appSettings.isQaActivityActive(buildInformation.flavor == BuildInformation.Flavor.ALPHA)){
            finish()
            return
        }
        notificationPermissionRequestLauncher = NotificationPermissionRequest.registerPermissionRequest(this)
        binding = ActivityDebugForNonDevelopersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before toggle is created; this works because toggle is used only inside the posted
        // block and click listeners, which run after onCreate returns.
        setUpNavigation(getInitialFragment(intent))
        setSupportActionBar(binding.qaToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        toggle = ActionBarDrawerToggle(
            this,
            binding.qaDrawerlayout,
            binding.qaToolbar,
            com.lanrotro.plantix.res.R.string.action_open,
            com.lanrotro.plantix.res.R.string.action_close
        )


        with(binding.qaDrawerlayout) {
            addDrawerListener(toggle)
        }
        // The drawer starts open on every creation, so the page list is visible immediately.
        binding.qaDrawerlayout.open()

        // The callback is always enabled, so the default back behaviour never runs;
        // handleBackPress decides every case.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    private fun requestNotificationPermission() {
        // Denied and NotGranted ask for the permission directly, while PermanentDenied goes
        // through the app settings screen. Only a grant sets up channels and invalidates the menu,
        // which lets onPrepareOptionsMenu hide the item.
        when (checkNotificationPermission()) {
            Denied, NotGranted -> {
                notificationPermissionRequestLauncher.requestPermission { result ->
                    if (result is Granted) {
                        setupNotificationChannels()
                        invalidateOptionsMenu()
                    }
                }
            }

            // Nothing to request here; refreshing the menu just hides the item.
            Granted -> {
                invalidateOptionsMenu()
            }

            PermanentDenied -> {
                notificationPermissionRequestLauncher.requestViaAppSettings { granted ->
                    if (granted) {
                        setupNotificationChannels()
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_debug_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-evaluated on each menu invalidation, so the item reappears if the permission is
        // revoked while the screen lives.
        menu.findItem(R.id.menu_debug_notification_permission).isVisible =
            checkNotificationPermission() != Granted
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_debug_notification_permission) {
            requestNotificationPermission()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back steps through a fixed order. Starting on DEVELOP with the drawer open, the first press
     * shows AB_TESTS, the second closes the drawer, and the third finishes the activity.
     */
    private fun handleBackPress() {
        if (currentFragment != null && currentFragment != QaDebugFragment.AB_TESTS) {
            replaceFragment(QaDebugFragment.AB_TESTS)
        } else if (binding.qaDrawerlayout.isOpen) {
            binding.qaDrawerlayout.close()
        } else {
            finish()
        }
    }

    /**
     * Falls back to AB_TESTS both when there is no intent and when the intent carries no start
     * page.
     */
    private fun getInitialFragment(startIntent: Intent?): QaDebugFragment {
        return if (startIntent == null) {
            QaDebugFragment.AB_TESTS
        } else {
            IntentCompat.getParcelableExtra(startIntent, EXTRA_START_FRAGMENT, QaDebugFragment::class.java)
                ?: QaDebugFragment.AB_TESTS
        }
    }

    private fun replaceFragment(destinationFragment: QaDebugFragment) {
        // Selecting the page already shown does nothing, so its fragment is not recreated.
        if (currentFragment != destinationFragment) {
            val transaction = supportFragmentManager.beginTransaction()

            // Slide animations apply only when an existing page is being replaced.
            if (currentFragment != null) {
                transaction.setCustomAnimations(
                    com.lanrotro.plantix.ui.R.anim.slide_enter, com.lanrotro.plantix.ui.R.anim.slide_exit
                )
            }

            // commitAllowingStateLoss does not throw if the state is already saved; in that case
            // the change may simply be lost.
            transaction
                .replace(R.id.fragment_container, destinationFragment.fragmentFactory())
                .commitAllowingStateLoss()

            // Recorded as soon as the transaction is committed, not when it actually executes.
            currentFragment = destinationFragment
        }
    }

    private fun setUpNavigation(initialFragment: QaDebugFragment) {
        // The non-cancelable dialog covers the screen when starting on DEVELOP, so stray taps land
        // on it until its button is pressed.
        if (initialFragment == QaDebugFragment.DEVELOP) {
            AlertDialog.Builder(this)
                .setTitle("Prevent clicking on button dialog")
                .setMessage("Simply prevent unexpected buttons clicks when starting Activity")
                .setCancelable(false)
                .setPositiveButton("Gotcha!", null)
                .show()
        }
        with(binding.qaNavigation) {
            val headerTextView = TextView(this@QaDebugActivity).apply {
                // setPadding takes raw pixels, so this spacing varies with screen density.
                setPadding(24, 24, 24, 24)
                TextViewCompat.setTextAppearance(this, com.lanrotro.plantix.ui.R.style.TextAppearance_Subtitle1_Semibold)
                text = "Features & Ab-Tests"
            }
            addHeaderView(headerTextView)

            setItemTextAppearance(com.lanrotro.plantix.ui.R.style.BorderlessButtonStyle_Small_Interactive)
            setItemTextColor(
                ContextCompat.getColorStateList(
                    this@QaDebugActivity,
                    com.lanrotro.plantix.ui.R.color.button_interactive_tint
                )
            )
            setItemIconTintList(
                ContextCompat.getColorStateList(
                    this@QaDebugActivity,
                    com.lanrotro.plantix.ui.R.color.button_interactive_tint
                )
            )
            // Each item in this menu comes from the loop below, so the !! lookup succeeds for any
            // selection made in the drawer.
            setNavigationItemSelectedListener { selectedMenuItem ->
                binding.qaDrawerlayout.closeDrawer(GravityCompat.START)
                val selectedFragment = fragments[selectedMenuItem]!!
                replaceFragment(selectedFragment)
                true
            }

            var initialItem: MenuItem? = null
            // Adds one item per enum value in declaration order and maps each item to its value.
            // initialItem keeps the first item whose value equals initialFragment.
            fragments = menu.let { menu ->
                QaDebugFragment.values().associateBy { fragment ->
                    createMenuItem(menu, fragment).also { menuItem ->
                        if (initialItem == null && fragment == initialFragment) {
                            initialItem = menuItem
                        }
                    }
                }
            }

            // Fails with the given message only if no value matched initialFragment.
            val initialMenuItem = checkNotNull(initialItem) {
                "No initial menu item set."
            }
            // The posted block runs after onCreate has returned, so toggle is assigned by then.
            // syncState matches the toolbar icon to the drawer, which is already open.
            post {
                setCheckedItem(initialMenuItem)
                replaceFragment(fragments[initialMenuItem]
                    ?: throw IllegalStateException("No fragment found for initial selected fragment.")
                )
                toggle.syncState()
            }
        }
    }

    private fun createMenuItem(menu: Menu, fragment: QaDebugFragment): MenuItem {
        // The title and icon come from the fragment's menuItemFactory.
        return with(fragment.menuItemFactory()) {
            menu.add(this.title).also { menuItem ->
                menuItem.setIcon(this.iconRes)
                // Each click is first offered to the drawer toggle, and the boolean it returns
                // becomes this listener's result.
                menuItem.setOnMenuItemClickListener { clickedItem ->
                    return@setOnMenuItemClickListener toggle.onOptionsItemSelected(clickedItem)
                }
            }
        }
    }

    /**
     * Offers to restart the main screens, for debug values that are read only when they start.
     */
    fun showRestartSnackbar(view: View) {
        // Choosing OK starts MainActivityStack at screen 0 with the task cleared, which recreates
        // the main screens.
        Snackbar.make(view, "Restart App.", Snackbar.LENGTH_LONG)
            .setAction(com.lanrotro.plantix.res.R.string.action_ok) {
                MainActivityStack.Builder()
                    .setClearTask(true)
                    .setScreen(0)
                    .start()
            }.show()
    }

    companion object {

        /**
         * Read by getInitialFragment and written by getStartIntent, so both must use this same
         * key.
         */
        private const val EXTRA_START_FRAGMENT = "EXTRA_START_FRAGMENT"

        /**
         * Passing no fragment adds no extra, which makes getInitialFragment fall back to AB_TESTS.
         */
        fun getStartIntent(
            activity: Activity, fragment: QaDebugFragment? = null
        ): Intent {
            return Intent(activity, QaDebugActivity::class.java).apply {
                fragment?.let { startFragment ->
                    putParcelableExtra(EXTRA_START_FRAGMENT, startFragment as android.os.Parcelable)
                }
            }
        }
    }
}
