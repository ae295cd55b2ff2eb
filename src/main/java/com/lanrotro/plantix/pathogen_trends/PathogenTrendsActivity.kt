/*
 * Shows a scrolling list of pathogen trend content. Four item adapters are joined by one
 * ConcatAdapter and refilled from the view model's LiveData ui state. When a stored location
 * exists, onCreate binds the view model to it directly. Otherwise it starts a chain of calls:
 * check the coarse location permission, ask for it through the system dialog or app settings, then
 * request a location update whose callback binds the view model. Buttons inside list items call
 * back into that chain, request notification permission, navigate to other screens, or
 * smooth-scroll to the first item of given view types.
 */
package com.lanrotro.plantix.pathogen_trends

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.location.LocationPermissionRequest
import com.lanrotro.plantix.location.LocationService
import com.lanrotro.plantix.location.LocationServiceRequest
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.location.checkCoarseLocationPermission
import com.lanrotro.plantix.navigation.PathogenTrendsNavigation
import com.lanrotro.plantix.notification.NotificationPermissionRequest
import com.lanrotro.plantix.notification.checkNotificationPermission
import com.lanrotro.plantix.pathogen_trends.adapter.PathogenTrendsItemsAdapter
import com.lanrotro.plantix.pathogen_trends.databinding.ActivityPathogenTrendsBinding
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLocationPermissionItem
import com.lanrotro.plantix.permissions.Denied
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.NotGranted
import com.lanrotro.plantix.permissions.PermanentDenied
import com.lanrotro.plantix.permissions.PermissionState
import com.lanrotro.plantix.res.R.string
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeDividerDecoration
import com.lanrotro.plantix.ui.recycler_view.ItemViewTypeGridDistanceDecoration
import com.lanrotro.plantix.ui.recycler_view.RecyclerViewScroller
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.findFirstViewTypePosition
import com.lanrotro.plantix.ui.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class PathogenTrendsActivity : Hilt_PathogenTrendsActivity() {

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes, so the adapter lambdas below can refer to it before onCreate; they only touch it
     * when clicked.
     */
    private val viewModel: PathogenTrendsViewModel by viewModels()

    @Inject
    lateinit var locationService: LocationService

    @Inject
    lateinit var locationStorage: LocationStorage

    @Inject
    lateinit var navigation: PathogenTrendsNavigation

    private lateinit var binding: ActivityPathogenTrendsBinding
    private lateinit var locationPermissionRequestLauncher: LocationPermissionRequest.LocationPermissionRequestLauncher
    private lateinit var notificationPermissionRequestLauncher: NotificationPermissionRequest.NotificationPermissionRequestLauncher
    /**
     * Non-null while a tooltip is on screen, which makes showScoutingGuideToolTip return early
     * instead of stacking a second one; the dismiss callback sets it back to null.
     */
    private var pestScoutingTooltip: TooltipBox? = null

    /**
     * Each PathogenTrendsItemsAdapter gets only the callbacks its section needs and is refilled
     * with its own list from the ui state; these link callbacks scroll within the same list
     * instead of navigating.
     */
    private val pathogenTrendsPageContentLinksAdapter = PathogenTrendsItemsAdapter(
        onPestAndDiseasesLinkClicked = ::scrollToPestAndDiseases,
        onFieldScoutingLinkClicked = ::scrollToFieldScouting,
        onLearnMoreLinkClicked = ::scrollToArticles
    )
    /**
     * A fatal failure closes the screen through navigateBack, while a retryable one asks the view
     * model to load again.
     */
    private val pathogenTrendsHeadAdapter = PathogenTrendsItemsAdapter(
        onRetryButtonClicked = { failureType ->
            when (failureType) {
                FailureType.FATAL -> navigateBack()
                FailureType.RETRY -> viewModel.retry()
            }
        },
        onEnableLocationButtonClicked = ::onRequestLocation,
        onEnableNotificationsButtonClicked = ::onRequestNotificationPermission,
    )
    /**
     * Passes the clicked id, crop and preview image through unchanged, with a fixed analytics
     * origin and TREAT_NOW preselected as the treatment type.
     */
    private val pathogenTrendsAdapter = PathogenTrendsItemsAdapter(
        onPathogenClicked = { pathogenId, stitchedPathogenPreviewImage, crop ->
            navigation.navigateToPathogenDetails(
                context = this,
                selectedCrop = crop,
                pathogenId = pathogenId,
                stitchedPathogenPreviewImage = stitchedPathogenPreviewImage,
                analyticsOrigin = "pathogen_trends",
                preSelectedTreatmentType = PathogenTreatmentType.TREAT_NOW,
            )
        }
    )
    /**
     * Each action hides the matching new badge in the view model before navigating away.
     */
    private val fieldScoutingAdapter = PathogenTrendsItemsAdapter(
        onCreateNewFieldScouting = {
            viewModel.hideFieldScoutingNewBadge()
            navigation.navigateToFieldScouting(this)
        },
        onScoutingGuideBollwormClicked = {
            viewModel.hidePestScoutingNewBadge()
            navigation.navigateToPestScoutingBollworm(this)
        },
        onScoutingGuideYellowStemBorerClicked = {
            viewModel.hidePestScoutingNewBadge()
            navigation.navigateToPestScoutingYellowStemBorerArticle(this)
        },
    )

    /**
     * With setIsolateViewTypes(false) the child adapters share one view-type space, so the raw
     * numbers used by the decorations and by findFirstViewTypePosition mean the same in every
     * section. The adapter order here is the order on screen.
     */
    private val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build(),
        pathogenTrendsPageContentLinksAdapter,
        pathogenTrendsHeadAdapter,
        pathogenTrendsAdapter,
        fieldScoutingAdapter,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        // The launchers are registered here in onCreate, before any click handler or callback can
        // use them.
        locationPermissionRequestLauncher = LocationPermissionRequest.registerPermissionRequest(this)
        notificationPermissionRequestLauncher = NotificationPermissionRequest.registerPermissionRequest(this)

        binding = ActivityPathogenTrendsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)

        // System back, the toolbar home button and a fatal retry all go through navigateBack, so
        // each of them plays the exit transition.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })

        // Later casts to LinearLayoutManager in scrollToPosition rely on this layout manager being
        // set.
        binding.content.layoutManager = LinearLayoutManager(this)
        binding.content.adapter = concatAdapter
        binding.content.addItemDecoration(
            ItemViewTypeDividerDecoration(
                ContextCompat.getColor(this, R.color.m3_outline_variant),
                0.75f.dpToPx,
                16.dpToPx,
                side = DividerItemDecoration.Side.TOP,
                // Items of view type 3 or 7 get a divider on top.
                shouldDrawDivider = { _: Int?, viewType: Int, _: Int? ->
                    viewType == 3 || viewType == 7
                }
            )
        )
        // The lambda gets the neighbouring item's view type, which is null for the last item.
        binding.content.addItemDecoration(
            ItemViewTypeGridDistanceDecoration(
                isRtl = resources.getBoolean(R.bool.is_rtl),
                bottomDistance = { _: Int, _: Int?, viewType: Int, nextItemViewType: Int? ->
                    // Space between a view type 2 item directly followed by a view type 3 item.
                    return@ItemViewTypeGridDistanceDecoration when {
                        // Example: a type 2 item followed by a type 3 item gets 16 dp below it. A
                        // type 2 item that is last (next type null) or followed by type 7 gets 0.
                        viewType == 2 && nextItemViewType == 3 -> 16.dpToPx.toInt()

                        else -> 0
                    }
                },
            )
        )
        binding.contentSwipeRefresh.setOnRefreshListener {
            binding.contentSwipeRefresh.isRefreshing = false
            // The refresh indicator is hidden right away, and reloading is left to the view model.
            viewModel.refresh()
        }
        // Each emission replaces all four sections together. Because the activity is the lifecycle
        // owner, updates arrive only while it is started and stop once it is destroyed.
        viewModel.trendsUiState.observe(this) { uiState: PathogenTrendsUiState ->
            pathogenTrendsPageContentLinksAdapter.update(uiState.pageContentLinkItems)
            pathogenTrendsHeadAdapter.update(uiState.trendsHeadItems)
            pathogenTrendsAdapter.update(uiState.pathogenTrendsRowItems)
            fieldScoutingAdapter.update(uiState.fieldMonitoringItems)

            binding.contentSwipeRefresh.isEnabled = uiState.swipeToRefreshEnabled
            // The tooltip step waits for link items, because the tooltip anchors to the scouting
            // guide link among them. When isReturningUser is false, the tooltip is only marked as
            // shown and never displayed.
            if (uiState.pageContentLinkItems.isNotEmpty() && viewModel.showPestScoutingTooltip) {
                if (viewModel.isReturningUser()) {
                    showScoutingGuideToolTip()
                } else {
                    viewModel.setPestScoutingTooltipShown()
                }
            }
        }

        // With a stored location, the view model is bound at once, together with the current
        // notification permission. Without one, the permission chain starts with
        // updateFieldScoutingLocationIfMissing false, so turned-off location services only show
        // the required state and no system dialog.
        locationStorage.location.let { location ->
            if (location != null) {
                viewModel.bind(location, checkNotificationPermission())
            } else {
                requestLocationUpdate(
                    requestUserToEnableLocationServices = true,
                    updateFieldScoutingLocationIfMissing = false
                )
            }
        }
    }

    /**
     * Used when the user has not tapped anything. Granted goes straight to a location request.
     * Denied and NotGranted only report to the view model so the screen can show the
     * enable-location item. PermanentDenied opens the system permission request.
     */
    private fun requestLocationUpdate(
        requestUserToEnableLocationServices: Boolean,
        updateFieldScoutingLocationIfMissing: Boolean,
    ) {
        when (checkCoarseLocationPermission()) {
            Granted -> {
                requestLocation(requestUserToEnableLocationServices, updateFieldScoutingLocationIfMissing)
            }

            Denied,
            NotGranted -> {
                showLocationPermissionRequired()
            }

            PermanentDenied -> {
                requestPermissionViaAndroid()
            }
        }
    }

    /**
     * Assumes the permission is already granted. locationService reports back through one of four
     * callbacks, and only onLocationUpdated leads to a bind.
     */
    private fun requestLocation(
        requestUserToEnableLocationServices: Boolean,
        updateFieldScoutingLocationIfMissing: Boolean,
    ) {
        locationService.requestLocationUpdate(
            this,
            this,
            requestUserToEnableLocationServices,
            onError = { error: Exception ->
                Timber.e(error)
                showToast(string.error_location_not_available)
            },
            onLocationServiceRequired = { resolutionException: PendingIntent ->
                if (updateFieldScoutingLocationIfMissing) {
                    // Shows the system dialog from the resolution PendingIntent. Its result
                    // decides between a fresh request and the service-required state.
                    LocationServiceRequest.requestServiceActivation(
                        activity = this,
                        resolution = resolutionException
                    ) { activated: Boolean ->
                        if (activated) {
                            // Both flags are false, so if services are still reported missing, the
                            // next pass shows the required state instead of opening the dialog
                            // again.
                            requestLocationUpdate(
                                requestUserToEnableLocationServices = false,
                                updateFieldScoutingLocationIfMissing = false,
                            )
                        } else {
                            showLocationServiceRequired()
                        }
                    }
                } else {
                    showLocationServiceRequired()
                }
            },
            onLocationUpdateStarted = {
                viewModel.onLocationUpdateStarted()
            },
            onLocationUpdated = {
                val location = locationStorage.location
                if (location != null) {
                    // Reads the fresh value from locationStorage rather than from a callback
                    // argument, then rebinds with the notification permission checked at this
                    // moment.
                    viewModel.bind(location, checkNotificationPermission())
                } else {
                    throw IllegalArgumentException("Location null after update.")
                }
            }
        )
    }

    private fun showLocationServiceRequired() {
        viewModel.onLocationServiceRequired()
    }

    private fun showLocationPermissionRequired() {
        // The permission is checked again at call time, and true is passed only for
        // PermanentDenied, so the view model can tell that case apart from an ordinary denial.
        viewModel.onLocationPermissionRequired(checkCoarseLocationPermission() is PermanentDenied)
    }

    /**
     * Handles a tap on the location item by its state. Missing or permanently denied permission
     * goes through requestLocationPermission. Missing location service reruns
     * requestLocationUpdate with both flags true, so the service activation dialog may appear.
     */
    private fun onRequestLocation(state: PathogenTrendsLocationPermissionItem.State) {
        when (state) {
            PathogenTrendsLocationPermissionItem.State.PERMISSION_PERMANENT_DENIED,
            PathogenTrendsLocationPermissionItem.State.NO_PERMISSION -> requestLocationPermission()
            PathogenTrendsLocationPermissionItem.State.NO_LOCATION_SERVICE -> requestLocationUpdate(
                requestUserToEnableLocationServices = true,
                updateFieldScoutingLocationIfMissing = true,
            )
        }
    }

    /**
     * Every branch ends with onNotificationPermissionUpdated receiving the resulting state. After
     * a return from settings without a grant, the permission is checked again rather than assumed
     * denied.
     */
    private fun onRequestNotificationPermission() {
        when (checkNotificationPermission()) {
            Denied,
            NotGranted -> {
                notificationPermissionRequestLauncher.requestPermission(viewModel::onNotificationPermissionUpdated)
            }

            is Granted -> {
                viewModel.onNotificationPermissionUpdated(Granted)
            }

            PermanentDenied -> {
                notificationPermissionRequestLauncher.requestViaAppSettings { isGranted ->
                    viewModel.onNotificationPermissionUpdated(
                        if (isGranted) Granted else checkNotificationPermission()
                    )
                }
            }
        }
    }

    /**
     * Handles a user tap, unlike requestLocationUpdate. Denied and NotGranted open the system
     * dialog, and PermanentDenied opens app settings. A grant on either path leads to
     * requestLocation with both flags true.
     */
    private fun requestLocationPermission() {
        when (checkCoarseLocationPermission()) {
            Granted -> {
                requestLocation(
                    requestUserToEnableLocationServices = true,
                    updateFieldScoutingLocationIfMissing = true
                )
            }

            Denied, NotGranted -> {
                requestPermissionViaAndroid()
            }

            PermanentDenied -> {
                requestPermissionViaSettings()
            }
        }
    }

    /**
     * A grant from the system dialog goes straight to a location request. Any other result updates
     * the view model with the current permission state.
     */
    private fun requestPermissionViaAndroid() {
        locationPermissionRequestLauncher.requestPermission { state: PermissionState ->
            if (state is Granted) {
                requestLocation(
                    requestUserToEnableLocationServices = true,
                    updateFieldScoutingLocationIfMissing = true
                )
            } else {
                showLocationPermissionRequired()
            }
        }
    }

    private fun requestPermissionViaSettings() {
        // The callback receives only a Boolean, so the denied branch reads the current state
        // through showLocationPermissionRequired before asking again through the system dialog.
        locationPermissionRequestLauncher.requestViaAppSettings { isGranted ->
            if (isGranted) {
                requestLocation(
                    requestUserToEnableLocationServices = true,
                    updateFieldScoutingLocationIfMissing = true
                )
            } else {
                showLocationPermissionRequired()
                requestPermissionViaAndroid()
            }
        }
    }

    /**
     * Each link scrolls to the concat position that findFirstViewTypePosition returns for the
     * listed view types. Because ConcatAdapter shares view types across its children, one search
     * covers all sections.
     */
    private fun scrollToPestAndDiseases() {
        scrollToPosition(
            adapterPosition = concatAdapter
                .findFirstViewTypePosition(0, 5, 4)
        )
    }

    private fun scrollToFieldScouting() {
        scrollToPosition(
            adapterPosition = concatAdapter
                .findFirstViewTypePosition(3)
        )
    }

    private fun scrollToArticles() {
        scrollToPosition(
            adapterPosition = concatAdapter
                .findFirstViewTypePosition(7)
        )
    }

    /**
     * RecyclerView.NO_POSITION (-1) means no match, so nothing happens. The scroll is posted to
     * the next animation frame so it starts after pending layout. The default offset of 40 dp is
     * passed to the scroller as horizontalOffsetDp.
     */
    private fun scrollToPosition(adapterPosition: Int, smoothScrollerOffsetDp: Float = 40f) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            binding.content.postOnAnimation {
                (binding.content.layoutManager as LinearLayoutManager)
                    .startSmoothScroll(
                        RecyclerViewScroller(
                            context = this,
                            horizontalOffsetDp = smoothScrollerOffsetDp
                        ).apply {
                            targetPosition = adapterPosition
                        }
                    )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar up button enabled in onCreate; any other item goes to
        // the default handling.
        return if (item.itemId == android.R.id.home) {
            navigateBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes the screen and requests the exit transition right after finish.
     */
    private fun navigateBack() {
        finish()
        doExitActivityTransition()
    }

    /**
     * The anchor is looked up by tag inside the list when the tooltip needs it, so it can attach
     * once the link row is bound. Touches on the background pass through to the list. Dismissal
     * marks the tooltip as shown and clears the field so the guard above stops blocking.
     */
    private fun showScoutingGuideToolTip() {
        if (pestScoutingTooltip != null) {
            return
        }
        pestScoutingTooltip = TooltipBox.Builder(this, this)
            .asDarkTooltip()
            .setAnchorFinder(binding.content) {
                val scoutingGuideLink = binding.content.findViewWithTag<View>("TAG_PEST_SCOUTING_GUIDE_LINK")
                // Returns null when no view carries the tag or the tagged row has no button_text
                // child.
                return@setAnchorFinder scoutingGuideLink?.findViewById<View>(R.id.button_text)
            }
            .setHighlightAnchor(
                TooltipBox.HighlightAnchorParams(
                    anchorTouchMode = TooltipBox.AnchorTouchMode.DismissOnTouch(false),
                    windowBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.TouchThrough
                )
            )
            .setTitle(string.scouting_guides_tooltip_title)
            .setMessage(string.scouting_guides_tooltip_text)
            .setTooltipBoxParams(
                TooltipBox.TooltipBoxParams(
                    tooltipGravity = TooltipBox.TooltipGravity.BOTTOM,
                    backPressMode = TooltipBox.TooltipBackPressMode.NoMode,
                    verticalOffset = 48.dpToPx
                )
            )
            .onTooltipDismissed { _, _ ->
                viewModel.setPestScoutingTooltipShown()
                pestScoutingTooltip = null
            }.show()
    }

    companion object {
        /**
         * Builds the start intent and puts the caller's source string under the extra key
         * "source".
         */
        fun getStartIntent(context: Context, source: String): Intent {
            return Intent(context, PathogenTrendsActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }
}
