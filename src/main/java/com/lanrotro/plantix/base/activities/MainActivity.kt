/*
 * Hosts the app's bottom-navigation shell. It builds the tab list, connects a NavController to the
 * bottom bar, and gives hosted screens control of the toolbar, app bar, FAB, status bar and top
 * insets through MainScreenPresentation. Launch intents, new intents, shortcuts and deep links are
 * turned into tab navigation, boarding tooltips or started activities. On each resume it runs a
 * flexible Play in-app update check. A guarded location request reports its progress to
 * MainScreenLocationViewModel. State such as the current toolbar view, the last top inset, the
 * overflow-menu flag and the location guard links these paths, and onCreate must bind the view and
 * navController before any of them run.
 */
package com.lanrotro.plantix.base.activities

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.elevation.SurfaceColors
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.DeeplinkIntentFactory
import com.lanrotro.plantix.base.navigation.MainBottomNavigation
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.base.ui.setTabLabel
import com.lanrotro.plantix.base.ui.bindNavTabs
import com.lanrotro.plantix.base.ui.bindTabBadge
import com.lanrotro.plantix.base.ui.MainScreenTabBadge
import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper
import com.lanrotro.plantix.community.ComposePostActivity
import com.lanrotro.plantix.community.NewPostArguments
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.share.AppShareTask
import com.lanrotro.plantix.core.util.ShortcutHelper
import com.lanrotro.plantix.databinding.ActivityMainBinding
import com.lanrotro.plantix.debug.QaDebugActivity
import com.lanrotro.plantix.debug.drawer.DukaanDebugDrawerMenu
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.domain.notifications.BoardingNotificationType
import com.lanrotro.plantix.feedback_ui.AppFeedbackDialog
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.legal.LegalActivity
import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.location.LocationServiceRequest
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.location.checkCoarseLocationPermission
import com.lanrotro.plantix.mainscreen_ui.LocationServiceRequired
import com.lanrotro.plantix.mainscreen_ui.LocationUpdated
import com.lanrotro.plantix.mainscreen_ui.MainScreenLocationViewModel
import com.lanrotro.plantix.mainscreen_ui.MainScreenPresentation
import com.lanrotro.plantix.mainscreen_ui.MainScreenRemoteConfigViewModel
import com.lanrotro.plantix.mainscreen_ui.NoLocationPermission
import com.lanrotro.plantix.mainscreen_ui.RequestingLocation
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFab
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer
import com.lanrotro.plantix.navigation.MainNavigation
import com.lanrotro.plantix.partner_dukaan.DukaanFeedbackDialog
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.settings.SettingsActivity
import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.social.AcknowledgementDialog
import com.lanrotro.plantix.social.SocialActivity
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipGravity
import com.lanrotro.plantix.tooltip_ui.TooltipFlow
import com.lanrotro.plantix.tooltip_ui.ViewWait
import com.lanrotro.plantix.tracking.AnalyticsFragmentLifecycleCallback
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.updateStatusBarIcons
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.onApplyWindowTopInsets
import com.lanrotro.plantix.util.BugReportLinkBuilder
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.lanrotro.plantix.uxcam.UXCamTrackingLifecycleCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * Hilt entry point. The injected fields below can be used only once super.onCreate has returned,
 * which is why onCreate reads buildInformation and the others after that call.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), InstallStateUpdatedListener, MainScreenPresentation {

    @Inject
    lateinit var appSettings: com.lanrotro.plantix.domain.settings.AppSettings

    @Inject
    lateinit var mainNavigation: MainNavigation

    @Inject
    lateinit var buildInformation: BuildInformation

    @Inject
    lateinit var remoteConfigValue: RemoteConfigValue

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * Read through a Provider each time resolveMainStackIntent rewrites the current intent with
     * fromOldIntent.
     */
    @Inject
    lateinit var mainStackBuilder: Provider<MainStack.IntentBuilder>

    @Inject
    lateinit var uxCamTracking: UXCamTracking

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var locationStorage: LocationStorage

    /**
     * Activity-scoped view model that holds session flags such as
     * isLocationPermissionGrantedInSession, so they survive recreation of this activity.
     */
    private val viewModel: MainViewModel by viewModels()

    private val locationViewModel: MainScreenLocationViewModel by viewModels()

    private val remoteConfigViewModel: MainScreenRemoteConfigViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding

    /**
     * Bound in onCreate from the NavHostFragment. Every navigation helper here dereferences it, so
     * none of them may run before that step.
     */
    internal lateinit var navController: NavController

    /**
     * The tabs actually added to the bottom bar. navigateToMainScreen refuses any screen not
     * listed here; for example, DUKAAN is refused when the user country is not India.
     */
    private val availableMainScreens = mutableListOf<MainScreen>()

    /**
     * The hosted screen that wants top-inset callbacks. Replaced or cleared through
     * setOnApplyTopInsetsListener.
     */
    private var onApplyTopInsetsListener: MainScreenPresentation.OnApplyTopInsetsListener? = null

    private lateinit var toolbarTitle: TextView

    /**
     * Badge bound to the community tab. The notification count observer in onCreate shows or hides
     * it.
     */
    private val communityTabBadge = MainScreenTabBadge(MainScreen.COMMUNITY)

    /**
     * Badge bound to the account tab. It is driven once by showAccountBadge and hidden again when
     * the account screen opens.
     */
    private val accountTabBadge = MainScreenTabBadge(MainScreen.ACCOUNT)

    /**
     * The last top window inset seen, or 0 before the first insets pass.
     * setOnApplyTopInsetsListener replays it so that a screen registering later still gets the
     * current value.
     */
    private var topInsetValue: Int? = 0

    /**
     * The single view currently shown inside the toolbar. showAppTitleToolbar, bindToolbarContent
     * and hideToolbar swap or clear it.
     */
    private var currentToolbarContent: View? = null

    /**
     * Cached so that setAppbarScrollFlags only touches layout params when the flags really change.
     * 0 means no scroll flags are set.
     */
    private var currentAppbarScrollFlags = 0

    /**
     * Created only for India users whose dukaan red dot should show, and null otherwise. Every use
     * is therefore null-safe.
     */
    private var dukaanTabBadge: MainScreenTabBadge? = null

    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * Kept so that showSnackBarForCompleteInAppUpdate does not stack a second restart snackbar
     * while one is still visible.
     */
    private var updateSnackBar: Snackbar? = null

    /**
     * True while a share is in progress. Repeated share-menu taps are ignored until a
     * ShareListener callback resets it.
     */
    private var isSharing = false

    /**
     * Prevents overlapping location requests. Only the onLocationServiceRequired and
     * onLocationUpdated callbacks of requestLocation clear it.
     */
    private var isRequestingLocation = false

    /**
     * Set when the location view model asks for a request. It lets the device location settings
     * prompt appear once for that request, after which it is reset.
     */
    private var askForDeviceLocationService = false

    // Toolbar menu
    private var showOverflowMenu = true

    /**
     * Destination id of the previously shown screen, or -1 before the first change.
     * onScreenChanged uses it to detect leaving the dukaan tab.
     */
    private var lastSelectedScreenId = -1

    /**
     * Opens the survey in a Custom Tab, then passes the same URL to the view model through
     * setHomeSurveySnackBarUrl.
     */
    fun openSurveyUrl(url: String) {
        CustomTabsHelper.openCustomTab(this, Uri.parse(url))
        viewModel.setHomeSurveySnackBarUrl(url)
    }

    /**
     * Builds the app-name title view that showAppTitleToolbar places in the toolbar. It is one
     * line, ellipsized at the end, and wraps its content.
     */
    private fun createToolbarTitle(): TextView {
        return TextView(this).apply {
            TextViewCompat.setTextAppearance(this, com.lanrotro.plantix.ui.R.style.TextAppearance_Subtitle1_Semibold)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface))
            // Only the start padding is set to 16dp. The relative form keeps it on the correct
            // side in right-to-left layouts, and the other paddings keep their current values.
            setPaddingRelative(
                16.dpToPx.toInt(),
                paddingTop,
                paddingEnd,
                paddingBottom,
            )
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setText(R.string.app_name)
        }
    }

    /**
     * Animates the next layout change of the toolbar over 200 ms. No transition is started while
     * the toolbar is in a layout pass.
     */
    override fun prepareToolbarTransition() {
        if (!binding.toolbar.isInLayout) {
            binding.toolbar?.let { toolbar ->
                val transition: TransitionSet = AutoTransition()
                transition.setDuration(200)
                TransitionManager.beginDelayedTransition(toolbar, transition)
            }
        }
    }

    /**
     * Swaps the toolbar content. Any running toolbar transition is ended first, the old view is
     * detached from its parent, and the new view is tracked and added. The addition runs under a
     * 200 ms AutoTransition unless the toolbar is mid-layout.
     */
    private fun replaceToolbarContent(content: View?) {
        TransitionManager.endTransitions(binding.toolbar)
        currentToolbarContent?.removeFromParent()
        currentToolbarContent = content
        if (!binding.toolbar.isInLayout) {
            binding.toolbar?.let { toolbar ->
                val transition: TransitionSet = AutoTransition()
                transition.setDuration(200)
                TransitionManager.beginDelayedTransition(toolbar, transition)
            }
        }
        binding.toolbar.addView(currentToolbarContent)
    }

    /**
     * The order here matters. The view and action bar come first, then the insets and snackbar
     * hooks, then navController and tabs, and only then are intents and deep links resolved.
     * Intent resolution depends on availableMainScreens being filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar becomes the action bar so that the options menu is inflated into it. The
        // built-in title is turned off because a custom title view is added as toolbar content
        // instead.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // On every top-inset change, the value is stored, forwarded to the current screen, and
        // applied as the toolbar's top margin so that the toolbar starts below the status bar.
        binding.root.onApplyWindowTopInsets { topInsets: Int ->
            this.topInsetValue = topInsets
            onApplyTopInsetsListener?.onApplyTopInsets(topInsets)

            binding.toolbar.updateLayoutParams<CollapsingToolbarLayout.LayoutParams> { topMargin = topInsets }

            // The debug drawer exists only in the ALPHA flavor, so only that flavor forwards the
            // inset to it.
            if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
                DukaanDebugDrawerMenu.applyWindowTopInset(topInsets, this)
            }
        }

        // Registered before anything can show a snackbar, so that every snackbar added to the root
        // is lifted by moveSnackBarUp.
        setupSnackBarListener()

        // The cast assumes that main_nav_host_fragment is a NavHostFragment. Any other fragment
        // type there makes this cast throw.
        navController = (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)
                as NavHostFragment).navController

        toolbarTitle = createToolbarTitle()
        // Must exist before onResume, which calls checkForInAppUpdateAvailability, and before
        // onDestroy unregisters from it.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        // setupNavigation fills availableMainScreens. The shortcut and intent handling below
        // relies on that list, so this call must come first.
        setupNavigation()
        setUpShortcuts()

        // Each deep link the view model emits is reported to analytics and then routed through
        // handlePossibleDeepLink. onNewIntent reloads it as well.
        viewModel.loadDeepLink()
        viewModel.deepLinkLiveData.observe(this) { deeplink ->
            analyticsService.onDeepLinkOpenApp(deeplink)
            handlePossibleDeepLink(deeplink)
        }

        // Handles the launch intent itself: shortcut actions, the survey snackbar extra and
        // MainStack data.
        resolveIntent(intent)

        // A positive unread count shows the community badge, and zero hides it, both with
        // animation. A null count leaves the badge unchanged.
        viewModel.notificationCount.observe(this) { unreadNotificationCount: Int? ->
            unreadNotificationCount?.let {
                if (it > 0) {
                    communityTabBadge.show(animate = true)
                } else {
                    communityTabBadge.hide(animate = true)
                }
            }
        }

        // The observer removes itself after the first non-null value, so the badge reflects only
        // the first emission. Showing is animated; hiding is not.
        viewModel.showAccountBadge.observe(this, object : Observer<Boolean> {
            override fun onChanged(shouldShowBadge: Boolean) {
                if (shouldShowBadge != null) {
                    if (shouldShowBadge) {
                        accountTabBadge.show(animate = true)
                    } else {
                        accountTabBadge.hide(animate = false)
                    }
                    viewModel.showAccountBadge.removeObserver(this)
                }
            }
        })

        // Each remote config sync signal is passed on to the remote config view model.
        viewModel.remoteConfigSynced.observe(this) {
            remoteConfigViewModel.onRemoteConfigFetched()
        }

        // When the location view model asks for a request, the device location settings prompt is
        // allowed once, and a request that checks the location service is started.
        locationViewModel.shouldRequestLocation.observe(this) { shouldRequestLocation: Boolean ->
            if (shouldRequestLocation) {
                askForDeviceLocationService = true
                requestLocation(forceUpdate = true)
            }
        }
        // Initial request that checks the location service. LiveData delivers to the observer
        // above only after the activity is started, so this call runs first, with the settings
        // prompt still disabled.
        requestLocation(forceUpdate = true)

        // Binds the dukaan debug drawer to this activity in the ALPHA flavor only.
        if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            DukaanDebugDrawerMenu().bindToActivity(this, locationStorage, locationViewModel)
        }

        // The true flag registers the callbacks recursively, so fragments nested inside the nav
        // host fragments are tracked too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            AnalyticsFragmentLifecycleCallback(analyticsService),
            true
        )
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            UXCamTrackingLifecycleCallback(
                istRTL = resources.getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl),
                uxCam = uxCamTracking,
            ),
            true,
        )
    }

    /**
     * Queries for an update only when the view model says a check is due and the build is not a
     * debug build. An update that is already downloaded goes straight to the restart snackbar.
     * Otherwise, an available update that allows the FLEXIBLE type starts the flow. Runs on every
     * resume, and again from onStateUpdate when a download is missing.
     */
    private fun checkForInAppUpdateAvailability() {
        if (viewModel.isTimeToCheckForAppUpdate() && !buildInformation.isDebug) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info: AppUpdateInfo ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    showSnackBarForCompleteInAppUpdate()
                } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    startInAppUpdate(info)
                }
            }.addOnFailureListener { exception: Exception ->
                onInAppUpdateAvailabilityCheckFailed(exception)
            }
        }
    }

    /**
     * Registers this activity as the install listener before starting, so download progress
     * reaches onStateUpdate. If the flow cannot be started, the listener is removed again. The
     * user's choice comes back in onActivityResult under IN_APP_UPDATE_CODE.
     */
    private fun startInAppUpdate(appUpdateinfo: AppUpdateInfo) {
        try {
            appUpdateManager.registerListener(this)
            appUpdateManager.startUpdateFlowForResult(
                appUpdateinfo, AppUpdateType.FLEXIBLE, this, IN_APP_UPDATE_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            Timber.e(e)
            appUpdateManager.unregisterListener(this)
        }
    }

    /**
     * The listener is removed at each of the three handled states: downloaded, failed and
     * canceled. Any other state, such as an ongoing download, is ignored and keeps the listener
     * registered.
     */
    override fun onStateUpdate(installState: InstallState) {
        when (installState.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                appUpdateManager.unregisterListener(this)
                showSnackBarForCompleteInAppUpdate()
            }
            InstallStatus.FAILED -> {
                appUpdateManager.unregisterListener(this)
                val errorCode = installState.installErrorCode()
                // A missing download is not logged. It restarts the availability check, which can
                // start a new flow.
                if (errorCode == InstallErrorCode.ERROR_DOWNLOAD_NOT_PRESENT) {
                    // Check for the update again
                    checkForInAppUpdateAvailability()
                } else {
                    Timber.e("In-App update state changed. Failed with code: $errorCode")
                }
            }
            InstallStatus.CANCELED -> {
                appUpdateManager.unregisterListener(this)
            }
        }
    }

    /**
     * Shows an indefinite snackbar whose action calls completeUpdate to install the downloaded
     * update. Nothing is shown while the activity is finishing or while the previous update
     * snackbar is still visible.
     */
    private fun showSnackBarForCompleteInAppUpdate() {
        if (!isFinishing && updateSnackBar?.isShown != true) {
            val snackBarText = getString(com.lanrotro.plantix.res.R.string.app_update_downloaded)
            val snackBarAction = getString(com.lanrotro.plantix.res.R.string.app_update_action_restart)
            Snackbar.make(binding.root, snackBarText, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(snackBarAction) { _: View? ->
                    appUpdateManager.completeUpdate()
                }
                updateSnackBar = this
                show()
            }
        }
    }

    /**
     * RESULT_OK needs no action because progress arrives through onStateUpdate. RESULT_CANCELED is
     * recorded in the view model as a denial, and any other code is logged as a warning.
     */
    private fun onInAppUpdateInstallationResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> Unit
            RESULT_CANCELED -> viewModel.setAppUpdateDeniedByUser()
            else -> Timber.w("Update flow failed! Result code: %s", resultCode)
        }
    }

    /**
     * Sorts failed availability checks by how loudly they are logged. Listed InstallException
     * codes are warned about or ignored, and unknown codes are reported as errors wrapping the
     * original exception. RemoteException is ignored, and any other exception is reported as an
     * error.
     */
    private fun onInAppUpdateAvailabilityCheckFailed(e: Exception) {
        when (e) {
            is InstallException -> {
                when (e.errorCode) {
                    -10, -9 -> {
                        // Unsupported play store / sideload
                        Timber.w("Can not start in app update, wrong/unavailable play-store or side load.")
                    }
                    -6, -3 -> {
                        // ignored
                    }
                    -100 -> {
                        Timber.w("Can not start in app update, because of internal error.")
                    }
                    else -> {
                        Timber.e(
                            IllegalStateException(
                                "Can not start in app update. Code ${e.errorCode}", e
                            )
                        )
                    }
                }
            }
            is RemoteException -> Unit // ignored
            else -> {
                Timber.e(
                    IllegalStateException(
                        "Can not start in app update because of unknown reason.", e
                    )
                )
            }
        }
    }

    /**
     * Styles the system navigation bar, builds the tab list with its labels and badges, and
     * connects the bottom bar and navController in both directions.
     */
    private fun setupNavigation() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
            true

        // On API 26 and above, the bar uses the SURFACE_2 tonal color resolved against the bottom
        // navigation theme. Older versions use a fixed resource color.
        val color =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SurfaceColors.SURFACE_2.getColor(
                    ContextThemeWrapper(this, com.lanrotro.plantix.ui.R.style.Base_Theme_M3_BottomNavigationView)
                )
            } else {
                ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.colorPrimaryMedium)
            }
        window.navigationBarColor = color

        val bottomNavigationBar: BottomNavigationView = binding.bottomNavigationBar

        // HOME, COMMUNITY and ACCOUNT are always present, in this order. DUKAAN may be appended
        // after them.
        availableMainScreens.add(MainScreen.HOME)
        availableMainScreens.add(MainScreen.COMMUNITY)
        availableMainScreens.add(MainScreen.ACCOUNT)

        if (viewModel.isUserCountryIndia) {
            // add dukaan tab for India users
            val dukaanScreen = MainScreen.DUKAAN
            availableMainScreens.add(dukaanScreen)
            // The dukaan tab label comes from the view model as a string resource, so it can
            // change per user while the screen stays DUKAAN.
            val dukaanTabTitle = getString(viewModel.getDukaanTabLabel())
            bottomNavigationBar.setTabLabel(dukaanTabTitle, dukaanScreen)
            if (viewModel.showDukaanTabRedDot()) {
                // The dukaan red dot is shown without animation because it is set up before the
                // bar is on screen.
                dukaanTabBadge = MainScreenTabBadge(dukaanScreen).apply { show(false) }
            }
        }

        // Tabs are bound before badges, so that each badge can attach to a tab that already
        // exists.
        bottomNavigationBar.bindNavTabs(availableMainScreens)
        bottomNavigationBar.bindTabBadge(communityTabBadge)
        bottomNavigationBar.bindTabBadge(accountTabBadge)
        dukaanTabBadge?.let { bottomNavigationBar.bindTabBadge(it) }

        // Reselecting the current tab does not navigate. It only signals the screen through
        // onReselectScreen.
        bottomNavigationBar.setOnItemReselectedListener { onReselectScreen() }

        // Posted so that the bar has been measured first. The nav host then gets bottom padding
        // equal to the bar height, so content is not drawn under the bar. Before layout,
        // measuredHeight would still be 0.
        bottomNavigationBar.post {
            val bottomNavigationBarHeight = bottomNavigationBar.measuredHeight
            binding.mainNavHostFragment.updatePadding(bottom = bottomNavigationBarHeight)
        }

        MainBottomNavigation.setupWithBottomNavigationView(
            bottomNavigationBar = bottomNavigationBar,
            navController = navController,
            onItemSelected = { menuItemId -> onBottomNavItemSelected(menuItemId) }
        )
        // Every destination change, including those not triggered from the bar, updates the
        // badges, the overflow menu and lastSelectedScreenId.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            onScreenChanged(destination.id)
        }
    }

    /**
     * Stores ARG_RESELECTED in the current back stack entry's SavedStateHandle for the screen to
     * react to. Nothing happens if there is no current entry.
     */
    private fun onReselectScreen() {
        navController.currentBackStackEntry?.savedStateHandle?.set("ARG_RESELECTED", true)
    }

    /**
     * The value of the when becomes showOverflowMenu: false on the dukaan tab and true elsewhere.
     * The menu is only invalidated when that value flips. For example, going from dukaan to home
     * flips false to true, rebuilds the menu, and may show the dukaan feedback dialog once. Going
     * from dukaan to account does not show it, because account has its own branch.
     */
    private fun onScreenChanged(screenId: Int) {
        val invalidateOptionsMenu = when (screenId) {
            R.id.navigation_dukaan -> {
                dukaanTabBadge?.hide(true)
                viewModel.setDukaanHomeOpenedTime(System.currentTimeMillis())
                false
            }
            R.id.navigation_account -> {
                if (accountTabBadge.isShown) {
                    accountTabBadge.hide(true)
                }
                true
            }
            else -> {
                if (lastSelectedScreenId == R.id.navigation_dukaan && viewModel.showDukaanFeedback()) {
                    viewModel.setDukaanFeedbackShown()
                    DukaanFeedbackDialog.show(this)
                }
                true
            }
        }
        if (showOverflowMenu != invalidateOptionsMenu) {
            this.invalidateOptionsMenu()
        }
        showOverflowMenu = invalidateOptionsMenu
        lastSelectedScreenId = screenId
    }

    /**
     * Watches the root for newly added children, so that each snackbar layout can be moved as it
     * appears.
     */
    private fun setupSnackBarListener() {
        binding.root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is Snackbar.SnackbarLayout) {
                    moveSnackBarUp(child)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
    }

    /**
     * Waits for the next animation frame, after the snackbar has its layout params, then adds 56dp
     * to its existing bottom margin.
     */
    private fun moveSnackBarUp(snackbarLayout: View) {
        snackbarLayout.postOnAnimation {
            snackbarLayout.updateLayoutParams<CoordinatorLayout.LayoutParams> {
                bottomMargin += 56.dpToPx.toInt()
            }
        }
    }

    /**
     * Order of steps: expand the toolbar, go to HOME, ask home to reset its content, then wait for
     * the tooltip anchors before the tooltips start.
     */
    fun runQuickStart() {
        expandToolbar(true)
        navigateToFirstMainScreen()
        resetHomeFragment()
        startQuickstartTooltips()
    }

    /**
     * ViewWait collects four anchors by id or tag and delivers them together. TooltipFlow then
     * shows four tooltips in a fixed order: fertilizer, buttonLib (the pests button), community
     * tab and health check. The non-null assertions need all four keys to be present in the
     * result.
     */
    private fun startQuickstartTooltips() {
        val tooltipAnchorResult = ViewWait()
            .awaitById("buttonFertilizer", com.lanrotro.plantix.home.R.id.button_fertilizer)
            .awaitById("buttonLib", com.lanrotro.plantix.home.R.id.button_pests)
            .awaitByTag("buttonHealthCheck", "HEALTH_CHECK_BUTTON")
            .awaitByTag("tabCommunity", MainScreen.COMMUNITY.tabIdTag)
        tooltipAnchorResult.observe(binding.root) { foundResults ->
            TooltipFlow(this)
                .startWith(
                    titleRes = com.lanrotro.plantix.res.R.string.quick_start_fertilizer_title,
                    messageRes = com.lanrotro.plantix.res.R.string.quick_start_fertilizer_message,
                    anchorView = foundResults["buttonFertilizer"]!!,
                    tooltipGravity = TooltipGravity.BOTTOM,
                )
                .continueWith(
                    titleRes = com.lanrotro.plantix.res.R.string.quick_start_library_title,
                    messageRes = com.lanrotro.plantix.res.R.string.quick_start_library_message,
                    anchorView = foundResults["buttonLib"]!!,
                    tooltipGravity = TooltipGravity.BOTTOM,
                )
                .continueWith(
                    titleRes = com.lanrotro.plantix.res.R.string.quick_start_community_title,
                    messageRes = com.lanrotro.plantix.res.R.string.quick_start_community_message,
                    anchorView = foundResults["tabCommunity"]!!,
                    tooltipGravity = TooltipGravity.TOP,
                    highlightDrawable = ColorDrawable(
                        ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.white)
                    ),
                )
                .continueWith(
                    titleRes = com.lanrotro.plantix.res.R.string.quick_start_health_check_title,
                    messageRes = com.lanrotro.plantix.res.R.string.quick_start_health_check_message,
                    anchorView = foundResults["buttonHealthCheck"]!!,
                    tooltipGravity = TooltipGravity.TOP,
                    useHighlightCutOut = true,
                    onShown = { scrollToHealthCheckInHomeFragment() },
                )
                .show()
        }
    }

    /**
     * Sets ARG_UI_ACTION to ACTION_SCROLL_TO_HEALTH_CHECK in the back stack entry, but only when
     * the home destination is on top. Other destinations are left alone.
     */
    private fun scrollToHealthCheckInHomeFragment() {
        val currentBackStackEntry = navController.currentBackStackEntry
        if (currentBackStackEntry != null && currentBackStackEntry.destination.id == R.id.navigation_home) {
            currentBackStackEntry
                .savedStateHandle
                .set("ARG_UI_ACTION", "ACTION_SCROLL_TO_HEALTH_CHECK")
        }
    }

    /**
     * Same mechanism as scrollToHealthCheckInHomeFragment, but it sets ACTION_RESET_CONTENT for
     * the home destination.
     */
    private fun resetHomeFragment() {
        val currentBackStackEntry = navController.currentBackStackEntry
        if (currentBackStackEntry != null && currentBackStackEntry.destination.id == R.id.navigation_home) {
            currentBackStackEntry
                .savedStateHandle
                .set("ARG_UI_ACTION", "ACTION_RESET_CONTENT")
        }
    }

    /**
     * Waits for the dukaan tab view, then shows a tooltip anchored to it with a custom highlight.
     * productsTooltip picks between the products text and the shops text. Dismissing the tooltip
     * opens the DUKAAN tab, and nothing is shown if the tab is not found.
     */
    private fun showDukaanBoardingTooltip(productsTooltip: Boolean) {
        val tooltipAnchorResult = ViewWait().awaitByTag("tabDukaan", MainScreen.DUKAAN.tabIdTag)
        tooltipAnchorResult.observe(binding.root) { foundResults ->
            foundResults["tabDukaan"]?.let { tab ->
                val dukaanTooltipText =
                    if (productsTooltip) {
                        com.lanrotro.plantix.res.R.string.boarding_tooltip_dukaan_products_text
                    } else {
                        com.lanrotro.plantix.res.R.string.boarding_tooltip_dukaan_shops_text
                    }
                TooltipBox.Builder(this, this)
                    .setStaticAnchor(binding.root, tab)
                    .setTitle(com.lanrotro.plantix.res.R.string.tab_dukaan)
                    .setMessage(dukaanTooltipText)
                    .setTooltipBoxParams(
                        TooltipBox.TooltipBoxParams(tooltipGravity = TooltipGravity.TOP)
                    )
                    .setHighlightAnchor(
                        TooltipBox.HighlightAnchorParams(
                            highlightDrawable = ContextCompat.getDrawable(
                                this,
                                R.drawable.dukaan_tooltip_tab_highlight
                            ),
                        )
                    )
                    .onTooltipDismissed { _, _ -> navigateToMainScreen(MainScreen.DUKAAN) }
                    .show()
            }
        }
    }

    /**
     * Runs on every resume: the in-app update check, then the permission check, which can catch a
     * location permission that has just been granted.
     */
    override fun onResume() {
        super.onResume()
        checkForInAppUpdateAvailability()
        checkLocationPermissionDeniedStated()
    }

    /**
     * Acts at most once per session, the first time coarse location is found granted. With no
     * stored location it starts a request that does not check the location service. With a stored
     * location it just reports LocationUpdated.
     */
    private fun checkLocationPermissionDeniedStated() {
        if (!viewModel.isLocationPermissionGrantedInSession && checkCoarseLocationPermission() is Granted) {
            viewModel.isLocationPermissionGrantedInSession = true
            if (locationStorage.location == null) {
                requestLocation(forceUpdate = false)
            } else {
                locationViewModel.onLocationUpdate(LocationUpdated)
            }
        }
    }

    /**
     * Removes the install listener so that update callbacks stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager.unregisterListener(this)
    }

    /**
     * ShortcutHelper creates the app shortcuts with LaunchActivity as their target class.
     */
    private fun setUpShortcuts() {
        val shortcutHelper = ShortcutHelper(this)
        shortcutHelper.createShortcuts(this, LaunchActivity::class.java)
    }

    /**
     * A null intent is ignored. Shortcut intents are handled on their own; any other intent may
     * show the survey snackbar and is then checked for MainStack data.
     */
    private fun resolveIntent(intent: Intent?) {
        intent ?: return
        if (!openShortcutAction(intent)) {
            showSurveySnackBarIfNeeded(intent)
            resolveMainStackIntent(intent)
        }
    }

    /**
     * A recreate request strips its flag, stores the new intent and recreates the activity, so the
     * next pass reaches the else branch instead. An intent that is not yet consumed opens its main
     * screen, shows a boarding tooltip if the tab was accepted, starts the stacked activities, and
     * is then stored marked as consumed so that later passes skip it.
     */
    private fun resolveMainStackIntent(intent: Intent) {
        val intentResolver = MainStack.IntentResolver
        if (!intentResolver.isResolvable(intent)) {
            return // Intent has no MainStack data
        }
        val builder = mainStackBuilder.get().fromOldIntent(intent)
        if (intentResolver.isRecreate(intent)) {
            val intentWithoutRecreateFlag = builder
                .setRecreate(false)
                .build()
            setIntent(intentWithoutRecreateFlag)
            recreate()
        } else if (intentResolver.isNotConsumed(intent)) {
            // Without a main screen the method returns early. The intent then stays unconsumed,
            // and its activity stack is not started.
            val mainScreen = intentResolver.getMainScreen(intent) ?: return
            val args = intentResolver.getMainScreenArguments(intent)
            if (navigateToMainScreen(mainScreen, args)) {
                showBoardingForMainScreenIfNeeded(args)
            }
            val intentStack = intentResolver.getIntents(intent)
            startActivityStack(intentStack)

            setIntent(builder.setConsumed().build())
        }
    }

    /**
     * Starts the activities one by one in list order. A missing activity is logged and the rest
     * still start.
     */
    private fun startActivityStack(intentStack: List<Intent>) {
        for (intent in intentStack) {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Returns true whenever the screen is an available tab, even if navigation is deferred. If
     * that screen is already shown, new arguments are passed through ARG_ARGUMENTS_UPDATE instead
     * of navigating. Otherwise navigation waits until the activity is RESUMED, so calls from
     * onCreate or onNewIntent take effect after resume. Navigation is dropped if the activity is
     * destroyed first.
     */
    private fun navigateToMainScreen(startScreen: MainScreen, startScreenArgs: Bundle? = null): Boolean {
        if (availableMainScreens.contains(startScreen)) {
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == startScreen.id) {
                if (startScreenArgs != null) {
                    navController.currentBackStackEntry?.savedStateHandle
                        ?.set("ARG_ARGUMENTS_UPDATE", startScreenArgs)
                }
            } else {
                lifecycleScope.launch {
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        navController.navigate(startScreen.id, startScreenArgs)
                    }
                }
            }
            return true
        }
        return false
    }

    private fun showBoardingForMainScreenIfNeeded(startScreenArgs: Bundle?) {
        // Only arguments carrying ARG_SHOW_BOARDING_MAIN_TOOLTIP_TYPE lead to a tooltip. The
        // string is passed on as the boarding type key.
        startScreenArgs?.getString("ARG_SHOW_BOARDING_MAIN_TOOLTIP_TYPE")?.let(::showBoardingTooltip)
    }

    private fun showSurveySnackBarIfNeeded(intent: Intent) {
        // The SHOW_SURVEY_SNACKBAR extra defaults to false, so intents without it show nothing.
        if (intent.getBooleanExtra("SHOW_SURVEY_SNACKBAR", false)) {
            showSurveySnackBar()
        }
    }

    /**
     * Returns true when the intent was a known shortcut and has been handled, which tells
     * resolveIntent to skip its other steps.
     */
    private fun openShortcutAction(intent: Intent): Boolean {
        return when {
            ShortcutHelper.isDiagnosisShortcutIntent(intent) -> {
                openDiagnosisShortcutAction()
                true
            }
            ShortcutHelper.isCommunityCreatePostShortcutIntent(intent) -> {
                openCommunityShortcutAction()
                true
            }
            else -> false
        }
    }

    /**
     * Logs the shortcut, then opens the camera with origin "shortcut", but only if HOME is an
     * available tab.
     */
    private fun openDiagnosisShortcutAction() {
        analyticsService.onShortCutOpen("diagnosis")
        if (navigateToMainScreen(MainScreen.HOME)) {
            startActivity(CameraActivity.getStartIntent(this, "shortcut"))
        }
    }

    /**
     * Records both the shortcut open and the create-post origin, then opens the post composer over
     * the community tab.
     */
    private fun openCommunityShortcutAction() {
        analyticsService.onShortCutOpen("create_post")
        analyticsService.onCommunityOpenCreatePost(origin = "shortcut")

        if (navigateToMainScreen(MainScreen.COMMUNITY)) {
            val createPostIntent =
                ComposePostActivity.getStartIntent(
                    context = this,
                    arguments = NewPostArguments("shortcut"),
                )
            startActivity(createPostIntent)
        }
    }

    /**
     * Email sign-in links go to the sign-in flow directly. Any other link is handled by
     * HandlePossibleDeepLinkAction in a coroutine tied to this activity's lifecycle.
     */
    private fun handlePossibleDeepLink(deeplinkUri: String) {
        if (firebaseAuth.isSignInWithEmailLink(deeplinkUri)) {
            mainNavigation.navigateToSignWithEmailLink(this, deeplinkUri)
        } else {
            lifecycleScope.launch {
                HandlePossibleDeepLinkAction(deeplinkUri, this@MainActivity).run()
            }
        }
    }

    /**
     * A null intent from the factory means nothing is started. If no activity can handle the
     * intent, the error is logged and a generic toast is shown.
     */
    internal fun startDeeplink(deeplink: Deeplink) {
        Timber.d("Start action for deepLink: %s", deeplink)
        val deeplinkIntent = deeplinkIntentFactory.createIntent(
            activity = this,
            deeplink = deeplink,
            buildInformation = buildInformation
        )
        if (deeplinkIntent != null) {
            try {
                startActivity(deeplinkIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
            }
        }
    }

    /**
     * Maps the key to a boarding type. Only the two dukaan types show a tooltip; any other type,
     * including an unknown key, is logged as an error.
     */
    private fun showBoardingTooltip(boardingTypeKey: String) {
        when (BoardingNotificationType.fromKey(boardingTypeKey)) {
            BoardingNotificationType.DUKAAN_PRODUCTS -> showDukaanBoardingTooltip(productsTooltip = true)
            BoardingNotificationType.DUKAAN_SHOPS -> showDukaanBoardingTooltip(productsTooltip = false)
            else -> Timber.e(IllegalArgumentException("Received boarding tooltip in MainActivity for wrong type: $boardingTypeKey"))
        }
    }

    /**
     * Shown only if the view model has a home survey. The snackbar stays until dismissed, and its
     * action opens the survey URL.
     */
    private fun showSurveySnackBar() {
        viewModel.getHomeSurvey()?.let { survey ->
            Snackbar.make(binding.root, survey.title, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(com.lanrotro.plantix.res.R.string.action_open) { openSurveyUrl(survey.surveyUrl) }
                show()
            }
        }
    }

    /**
     * Intercepts only the in-app update request code. Every other result goes to the default
     * handling, for example for fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IN_APP_UPDATE_CODE) {
            onInAppUpdateInstallationResult(resultCode)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A new intent to the running activity goes through the same deep link reload and intent
     * resolution as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.loadDeepLink()
        resolveIntent(intent)
    }

    /**
     * Settings, legal and contact build an intent that is started at the end, with SINGLE_TOP so
     * an existing instance on top is reused. The other known items handle themselves and return
     * true, and unknown ids return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val intent: Intent? = when (item.itemId) {
            R.id.menu_item_settings -> {
                Intent(this, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            R.id.menu_item_legal -> {
                Intent(this, LegalActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            R.id.menu_item_contact -> {
                Intent(this, SocialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            R.id.menu_item_give_feedback -> {
                analyticsService.onMenuRate()
                // Each submitted rating is logged under a new random UUID. The feedback screen
                // opens only when the dialog reports rate as true, preset with the chosen rating.
                AppFeedbackDialog.show(activity = this) { rating, rate ->
                    val reminderId = UUID.randomUUID().toString()
                    analyticsService.onFeedbackUser(
                        feedbackCategoryKey = "general_feedback_home",
                        feedbackUserRatingKey = rating.key,
                        universalDiagnosisId = reminderId,
                    )
                    if (rate) {
                        mainNavigation.navigateToFeedback(context = this, presetUserRating = rating)
                    }
                }
                return true
            }
            R.id.menu_item_share -> {
                onShareAppMenuOptionClicked()
                return true
            }
            R.id.menu_item_acknowledgment -> {
                AcknowledgementDialog.show(this)
                return true
            }
            R.id.menu_item_quickstart -> {
                runQuickStart()
                return true
            }
            // The bug report link includes the user's language, country and stored admin area. If
            // nothing can open it, a network error toast is shown.
            R.id.menu_item_bug_report -> {
                try {
                    val link = BugReportLinkBuilder.getLink(
                        this,
                        viewModel.getUserLanguage(),
                        viewModel.getUserCountry(),
                        locationStorage.adminArea
                    )
                    startActivity(Intent(Intent.ACTION_VIEW, link))
                } catch (e: ActivityNotFoundException) {
                    showToast(com.lanrotro.plantix.res.R.string.error_generic_network)
                }
                return true
            }
            // Opens a fixed link with ACTION_VIEW, and shows a network error toast when no app can
            // handle it.
            R.id.menu_item_feature_request -> {
                try {
                    val link = Uri.parse("https://goo.gl/Z4pH9H")
                    startActivity(Intent(Intent.ACTION_VIEW, link))
                } catch (e: ActivityNotFoundException) {
                    showToast(com.lanrotro.plantix.res.R.string.error_generic_network)
                }
                return true
            }
            R.id.menu_item_debug_non_dev -> {
                // Even if this item is present, the QA debug screen opens only while the view
                // model reports debug features as active.
                if (viewModel.isDebugActivityActive()) {
                    startActivity(QaDebugActivity.getStartIntent(this))
                }
                return true
            }
            else -> null
        }

        if (intent != null) {
            startActivity(intent)
            return true
        }

        return false
    }

    /**
     * Does nothing while a share is already running. Every ShareListener outcome other than
     * onShareInProgress clears isSharing, and a successful start sends share and link-campaign
     * events.
     */
    private fun onShareAppMenuOptionClicked() {
        if (!isSharing) {
            analyticsService.onMenuShare()
            AppShareTask.createForHomeScreen(this, viewModel.getUserLanguage(), buildInformation)
                .share(
                    activity = this,
                    isSouthAsianUser = viewModel.isSouthAsianUser,
                    preferredShareApp = null,
                    shareListener = object : ShareListener {
                        override fun onShareInProgress() {
                            isSharing = true
                        }

                        override fun onShareApplicationStarted(
                            itemId: String,
                            contentType: String,
                            method: String,
                            campaign: String,
                        ) {
                            isSharing = false
                            analyticsService.onShare(
                                itemId = itemId,
                                contentType = contentType,
                                screen = method,
                            )
                            analyticsService.onDynamicLinkShare(campaign, method)
                        }

                        override fun onLinkCreationFailed() {
                            isSharing = false
                            showToast(com.lanrotro.plantix.res.R.string.error_generic_network)
                        }

                        override fun onNoApplicationFound() {
                            isSharing = false
                            showToast(com.lanrotro.plantix.res.R.string.error_generic_no_application)
                        }
                    },
                )
        }
    }

    /**
     * Returning false shows no menu, which is the case on the dukaan tab. Otherwise the debug-only
     * items are enabled when debug features are active and removed when they are not.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!showOverflowMenu) return false
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        // Support non dev features
        if (viewModel.isDebugActivityActive()) {
            menu.findItem(R.id.menu_item_bug_report).isEnabled = true
            menu.findItem(R.id.menu_item_feature_request).isEnabled = true
            menu.findItem(R.id.menu_item_debug_non_dev).isEnabled = true
        } else {
            menu.removeItem(R.id.menu_item_bug_report)
            menu.removeItem(R.id.menu_item_feature_request)
            menu.removeItem(R.id.menu_item_debug_non_dev)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Records a dukaan tab tap. onScreenChanged separately records the time dukaan was opened.
     */
    private fun onBottomNavItemSelected(menuItemId: Int) {
        if (menuItemId == R.id.navigation_dukaan) {
            viewModel.setDukaanHomeBottomNavTabClicked()
        }
    }

    /** Requests a location update on behalf of a screen shown in this activity. */
    fun requestLocationUpdate(forceUpdate: Boolean) = requestLocation(forceUpdate)

    /**
     * Returns at once while a request is running. Without coarse permission it reports
     * NoLocationPermission, noting whether the denial is permanent. With permission it marks the
     * session as granted, sets the guard, reports RequestingLocation and asks the location
     * service. forceUpdate is passed as checkLocationService.
     */
    private fun requestLocation(forceUpdate: Boolean) {
        if (isRequestingLocation) {
            return
        }
        val coarseLocationPermission = checkCoarseLocationPermission()
        if (coarseLocationPermission !is Granted) {
            locationViewModel.onLocationUpdate(
                locationState = NoLocationPermission(
                    isPermanentlyDenied = coarseLocationPermission is PermanentDenied
                )
            )
            return
        }
        viewModel.isLocationPermissionGrantedInSession = true
        isRequestingLocation = true

        locationViewModel.onLocationUpdate(RequestingLocation)
        // When the device location service is off, LocationServiceRequired is reported and the
        // settings prompt is shown only if it was allowed for this request. After a location
        // update, LocationUpdated is reported only when a location has actually been stored.
        locationService.requestLocationUpdate(
            activity = this,
            lifecycleOwner = this,
            checkLocationService = forceUpdate,
            onError = { e -> Timber.e(e) },
            onLocationServiceRequired = { pendingIntent ->
                locationViewModel.onLocationUpdate(LocationServiceRequired)
                if (askForDeviceLocationService) {
                    askForDeviceLocationService = false
                    requestActivationOfDeviceLocationService(pendingIntent)
                }
                isRequestingLocation = false
            },
            onLocationUpdateStarted = {
                // RequestingLocation was set above
            },
            onLocationUpdated = {
                if (locationStorage.location != null) {
                    locationViewModel.onLocationUpdate(LocationUpdated)
                }
                isRequestingLocation = false
            }
        )
    }

    /**
     * Always expands the app bar. updateList is passed through as the animation flag.
     */
    override fun expandToolbar(updateList: Boolean) {
        binding.appBar.setExpanded(true, updateList)
    }

    /**
     * If the user turns the device location service on, a new request starts without checking the
     * service again. If not, nothing follows.
     */
    private fun requestActivationOfDeviceLocationService(locationPendingIntent: PendingIntent) {
        LocationServiceRequest.requestServiceActivation(this, locationPendingIntent) { isActive: Boolean ->
            if (isActive) {
                // Device location service has been activate successfully. New location request.
                requestLocation(forceUpdate = false)
            }
        }
    }

    /**
     * Removes the toolbar content and collapses the app bar, with animation only if there was
     * content to remove. The SCROLL flag lets the app bar scroll away. The change is posted so
     * that it applies after the pending layout.
     */
    override fun hideToolbar() {
        val targetNodeListeners = currentToolbarContent != null
        currentToolbarContent?.removeFromParent()
        currentToolbarContent = null
        binding.appBar.post {
            binding.appBar.elevation = 0f
            binding.appBar.setExpanded(false, targetNodeListeners)
        }
        setAppbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
    }

    /**
     * Returns early when the title is already shown with the same elevation. Otherwise the title
     * is re-added, and the elevation and expansion are applied after layout with animation.
     */
    override fun showAppTitleToolbar(elevation: Float) {
        if (currentToolbarContent == toolbarTitle && binding.appBar.elevation == elevation) {
            return
        }

        replaceToolbarContent(toolbarTitle)
        binding.appBar.post {
            binding.appBar.elevation = elevation
            binding.appBar.setExpanded(true, true)
        }
    }

    /**
     * Acts only when a different view is passed. For example, binding the same view with a new
     * elevation changes nothing.
     */
    override fun bindToolbarContent(toolbarContent: View, elevation: Float) {
        if (currentToolbarContent != toolbarContent) {
            replaceToolbarContent(toolbarContent)
            binding.appBar.post {
                binding.appBar.elevation = elevation
                binding.appBar.setExpanded(true, true)
            }
        }
    }

    /**
     * The flags are set on the collapsing toolbar's layout params, which is where AppBarLayout
     * reads scroll behavior.
     */
    override fun setAppbarScrollFlags(@AppBarLayout.LayoutParams.ScrollFlags flags: Int) {
        if (flags != currentAppbarScrollFlags) {
            currentAppbarScrollFlags = flags
            binding.collapsingToolbar.updateLayoutParams<AppBarLayout.LayoutParams> {
                scrollFlags = flags
            }
        }
    }

    override fun bindMainFab(
        lifecycleOwner: LifecycleOwner,
        fab: MainFab?,
        onFabClicked: (fab: MainFab) -> Unit
    ) {

        // The FAB binding is owned by the container and tied to the given lifecycle owner.
        binding.mainFabContainer.bindFab(lifecycleOwner, fab, onFabClicked)
    }

    override fun getToolbarContainer(): Toolbar {
        return binding.toolbar
    }

    override fun getMainFabContainer(): MainFabContainer {
        return binding.mainFabContainer
    }

    /**
     * Detaches the view from its ViewGroup parent, if it has one, so that it can be added to the
     * toolbar again.
     */
    private fun View.removeFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun setStatusBarColor(colorInt: Int) {
        window.statusBarColor = colorInt
    }

    override fun setStatusBarIconLightMode(isLightMode: Boolean) {
        // updateStatusBarIcons receives the negated flag.
        updateStatusBarIcons(!isLightMode)
    }

    /**
     * The new listener immediately receives the last stored inset, which is 0 before any insets
     * pass. Passing null stops the forwarding.
     */
    override fun setOnApplyTopInsetsListener(listener: MainScreenPresentation.OnApplyTopInsetsListener?) {
        onApplyTopInsetsListener = listener
        topInsetValue?.let { topInset ->
            listener?.onApplyTopInsets(topInset)
        }
    }

    override fun navigateToFirstMainScreen() {
        // HOME is treated as the first screen; it is also the first tab added in setupNavigation.
        navigateToMainScreen(MainScreen.HOME)
    }

    override fun getMainNavController(): NavController {
        return navController
    }

    companion object {
        /**
         * Request code that links startUpdateFlowForResult to onActivityResult.
         */
        private const val IN_APP_UPDATE_CODE = 2
    }
}
