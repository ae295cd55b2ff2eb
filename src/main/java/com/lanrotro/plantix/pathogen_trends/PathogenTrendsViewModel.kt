/*
 * Holds the pathogen trends screen state and rebuilds it from the stored location, the
 * notification permission and the trends flow. The screen calls bind with a location, which starts
 * load. load collects GetPathogenTrendsUseCase for that location and turns each Loading, Failure
 * or Success resource into a fresh PathogenTrendsUiState through update. Location prompts and
 * location-update starts replace the head section and empty the rows, and showLocationItem also
 * cancels the running collection. The notification state is kept so that later rebuilds add or
 * drop the notification prompt, and settings holds the badge and tooltip flags.
 */
package com.lanrotro.plantix.pathogen_trends

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.app.usecase.IsReturningUserUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenTrendsUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.SetPathogenTrendsSeenUseCase
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsEmptyItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsFailureItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsFieldMonitoringItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLoadingItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsLocationPermissionItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsNotificationPermissionItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsPageContentLinksItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsPathogenItem
import com.lanrotro.plantix.pathogen_trends.model.PathogenTrendsScoutingGuidesItem
import com.lanrotro.plantix.permissions.Granted
import com.lanrotro.plantix.permissions.PermissionState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The pathogen trends near the stored location, the permission prompts they need, and the field
 * scouting section. Trends are marked seen once they are shown.
 */
@HiltViewModel
class PathogenTrendsViewModel @Inject constructor(
    private val getPathogenTrends: GetPathogenTrendsUseCase,
    private val setPathogenTrendsSeen: SetPathogenTrendsSeenUseCase,
    private val isReturningUserUseCase: IsReturningUserUseCase,
    private val settings: PathogenTrendsSettings,
) : ViewModel() {

    /**
     * The single writable state. It starts with every section empty and refresh disabled, and
     * stays that way until the first update.
     */
    private val _trendsUiState = MutableLiveData(PathogenTrendsUiState())
    val trendsUiState: LiveData<PathogenTrendsUiState> = _trendsUiState

    /**
     * Read from settings on each access, so it turns false as soon as setPestScoutingTooltipShown
     * has run.
     */
    val showPestScoutingTooltip: Boolean
        get() = !settings.isPestScoutingTooltipShown

    /**
     * Stays null until bind. load returns early while it is null, so retry and refresh do nothing
     * before bind.
     */
    private var location: Location? = null
    private var notificationPermission: PermissionState? = null
    /**
     * The running collection of the trends flow. It is kept so that a new load or a location
     * prompt can cancel it, which stops an older flow from overwriting the state.
     */
    private var loadJob: Job? = null

    /**
     * Both inputs are stored before loading because load reads location and notificationItems
     * reads notificationPermission.
     */
    fun bind(location: Location, notificationPermission: PermissionState) {
        this.location = location
        this.notificationPermission = notificationPermission
        load()
    }

    /**
     * Both retry and refresh restart the collection with the stored location. The current state
     * stays on screen until the flow emits its first resource.
     */
    fun retry() = load()

    fun refresh() = load()

    /**
     * Replaces the head with a spinner and empties the rows. The content links and field
     * monitoring sections are rebuilt by update as usual.
     */
    fun onLocationUpdateStarted() {
        update(head = listOf(PathogenTrendsLoadingItem), rows = emptyList(), swipeToRefreshEnabled = false)
    }

    fun onLocationServiceRequired() {
        showLocationItem(PathogenTrendsLocationPermissionItem.State.NO_LOCATION_SERVICE)
    }

    /**
     * A permanent denial gets the settings wording. Any other denial gets the plain permission
     * request.
     */
    fun onLocationPermissionRequired(isPermanentlyDenied: Boolean) {
        showLocationItem(
            if (isPermanentlyDenied) PathogenTrendsLocationPermissionItem.State.PERMISSION_PERMANENT_DENIED
            else PathogenTrendsLocationPermissionItem.State.NO_PERMISSION
        )
    }

    /**
     * Patches the current head in place instead of reloading. It removes any notification prompt,
     * then puts the prompt first again unless the state is Granted. For example, a head of
     * [notification, loading] becomes [loading] when the state is Granted.
     */
    fun onNotificationPermissionUpdated(state: PermissionState) {
        notificationPermission = state
        // The new permission is already stored above, so it still applies to the next rebuild even
        // when this returns early.
        val uiState = _trendsUiState.value ?: return
        // Before bind no trends have been requested, so the head is left as it is.
        if (location != null) {
            _trendsUiState.value = uiState.copy(
                trendsHeadItems = uiState.trendsHeadItems.filterNot { it is PathogenTrendsNotificationPermissionItem }
                    .let { if (state is Granted) it else listOf(PathogenTrendsNotificationPermissionItem) + it }
            )
        }
    }

    /**
     * The UI state carries no field scouting badge, so only the setting changes and nothing is
     * rebuilt.
     */
    fun hideFieldScoutingNewBadge() {
        settings.isFieldScoutingNewBadgeShown = false
    }

    /**
     * The setting is written first so that fieldMonitoringItems reads the new value when it
     * rebuilds the scouting guides item with the badge hidden.
     */
    fun hidePestScoutingNewBadge() {
        settings.isPestScoutingNewBadgeShown = false
        val uiState = _trendsUiState.value ?: return
        _trendsUiState.value = uiState.copy(fieldMonitoringItems = fieldMonitoringItems())
    }

    fun isReturningUser(): Boolean = isReturningUserUseCase()

    fun setPestScoutingTooltipShown() {
        settings.isPestScoutingTooltipShown = true
    }

    /**
     * The collection is cancelled first so that a later emission from the trends flow cannot
     * replace the prompt.
     */
    private fun showLocationItem(state: PathogenTrendsLocationPermissionItem.State) {
        loadJob?.cancel()
        update(head = listOf(PathogenTrendsLocationPermissionItem(state)), rows = emptyList(), swipeToRefreshEnabled = false)
    }

    /**
     * Each call cancels the previous collection, so only one flow drives the state at a time.
     */
    private fun load() {
        val location = location ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getPathogenTrends(location).collect { resource ->
                when (resource) {
                    is Loading -> {
                        // Cached trends, if there are any, are shown as rows under the spinner
                        // while fresh data loads. A null cache gives no rows.
                        val cached = resource.cachedData.orEmpty()
                        update(
                            head = notificationItems() + PathogenTrendsLoadingItem,
                            rows = pathogenItems(cached),
                            swipeToRefreshEnabled = false,
                        )
                    }

                    is Failure -> update(
                        head = listOf(PathogenTrendsFailureItem(resource.failureType)),
                        rows = emptyList(),
                        swipeToRefreshEnabled = true,
                    )

                    is Success -> {
                        // An empty result adds the empty message after any notification prompt. In
                        // every case the refresh gesture is enabled again.
                        update(
                            head = notificationItems() + if (resource.data.isEmpty()) listOf(PathogenTrendsEmptyItem) else emptyList(),
                            rows = pathogenItems(resource.data),
                            swipeToRefreshEnabled = true,
                        )
                        // Runs on each Success emission, after the rows have been published to the
                        // state.
                        setPathogenTrendsSeen()
                    }
                }
            }
        }
    }

    /**
     * Any state other than Granted shows the prompt, including null before bind.
     */
    private fun notificationItems(): List<PathogenTrendsItem> =
        if (notificationPermission is Granted) emptyList() else listOf(PathogenTrendsNotificationPermissionItem)

    /** One row per crop and pathogen, with every event type it has; newest trends first. */
    private fun pathogenItems(trends: List<PathogenTrend>): List<PathogenTrendsItem> =
        trends.sortedByDescending { it.createdAt }
            .groupBy { it.crop to it.pathogenId }
            .map { (_, sameTrends) ->
                PathogenTrendsPathogenItem(
                    trend = sameTrends.first(),
                    eventTypes = sameTrends.map { it.eventType }.distinct().sorted(),
                )
            }

    /**
     * Rebuilt on every update so that the guides badge follows the current setting.
     */
    private fun fieldMonitoringItems(): List<PathogenTrendsItem> = listOf(
        PathogenTrendsFieldMonitoringItem,
        PathogenTrendsScoutingGuidesItem(showNewBadge = settings.isPestScoutingNewBadgeShown),
    )

    /**
     * Always replaces the whole state. The content links item is always present, and the head, the
     * rows and the refresh flag come from the caller.
     */
    private fun update(head: List<PathogenTrendsItem>, rows: List<PathogenTrendsItem>, swipeToRefreshEnabled: Boolean) {
        _trendsUiState.value = PathogenTrendsUiState(
            pageContentLinkItems = listOf(PathogenTrendsPageContentLinksItem),
            trendsHeadItems = head,
            pathogenTrendsRowItems = rows,
            fieldMonitoringItems = fieldMonitoringItems(),
            swipeToRefreshEnabled = swipeToRefreshEnabled,
        )
    }
}
