/*
 * Builds the fixed list of home feature buttons and keeps a badge count on the pathogen trends
 * button up to date for the user's location. Button state lives in one StateFlow, exposed as
 * LiveData without its initial null. Loading emits the list and then tries a badge update from the
 * stored location, and onLocationUpdated tries again with the new location. A badge fetch starts
 * only when the location moves to a different two-decimal cell, and it cancels any earlier fetch.
 * Each successful count is copied into a new button list and emitted.
 */
package com.lanrotro.plantix.home

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.pathogens.usecase.GetUnseenPathogenTrendsCountUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.home.model.HomeFeatureButtonsItem
import com.lanrotro.plantix.home.ui.HomeFeature
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HomeFeatureButtonsViewModel @Inject constructor(
    private val getUnseenPathogenTrendsCount: GetUnseenPathogenTrendsCountUseCase,
    private val locationStorage: LocationStorage,
    private val appSettings: AppSettings,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    private val featureButtonsState = MutableStateFlow<HomeFeatureButtonsItem?>(null)

    internal val featureButtons: LiveData<HomeFeatureButtonsItem> =
        featureButtonsState.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    private var isTrendsRolloutTracked = false

    private var updatePathogenTrendsBadgeJob: Job? = null
    /**
     * Location that last passed isNewLocation; later locations in the same cell start no new
     * fetch, even after a reload.
     */
    private var lastLocation: Location? = null

    internal val hasUserVisitedAdvisory: Boolean
        get() = appSettings.hasUserVisitedAdvisory()

    init {
        loadFeatureButtons()
    }

    fun loadFeatureButtons() {
        viewModelScope.launch {
            val homeFeatures = listOf(
                HomeFeature.FERTILIZER_CALCULATOR,
                HomeFeature.PATHOGENS,
                HomeFeature.ADVISORY,
                HomeFeature.PATHOGEN_TRENDS,
            )
            val featureButtons = homeFeatures.map(HomeFeatureButtonsItem::FeatureButtonHolder)
            val featureButtonsItem = HomeFeatureButtonsItem(
                features = featureButtons,
            )
            featureButtonsState.emit(featureButtonsItem)

            // If the stored location is in the same cell as lastLocation, a reload starts no new
            // fetch. A fetch that is already running keeps collecting and writes its counts into
            // the newly emitted list.
            updateFeatureButtonBadges(
                lastLocation = locationStorage.location
            )
        }
    }

    /**
     * A null location after the update is only logged, and the badges keep their last values.
     */
    internal fun onLocationUpdated() {
        viewModelScope.launch {
            val currentLocation = locationStorage.location
            if (currentLocation != null) {
                updateFeatureButtonBadges(currentLocation)
            } else {
                Timber.e(
                    IllegalStateException("Location null after update.")
                )
            }
        }
    }

    private suspend fun updateFeatureButtonBadges(lastLocation: Location?) {
        val button = featureButtonsState.value
        button ?: return

        val visibleFeatures = button.features?.map { it.feature } ?: return
        if (lastLocation != null && isNewLocation(lastLocation, this.lastLocation)) {
            this.lastLocation = lastLocation

            if (HomeFeature.PATHOGEN_TRENDS in visibleFeatures) {
                updatePathogenTrendsBadge(lastLocation)
            }
        }
    }

    private fun updatePathogenTrendsBadge(location: Location) {
        // Cancelling the earlier collection stops a fetch for an old location from overwriting the
        // badge for the new one.
        updatePathogenTrendsBadgeJob?.cancel()

        updatePathogenTrendsBadgeJob = viewModelScope.launch {
            getUnseenPathogenTrendsCount(
                location = location,
            ).map { resource ->
                (resource as? Success<Int>)?.data
            }.filterNotNull().collect { unseenCount ->
                if (isTrendsRolloutTracked.not()) {
                    analyticsService.onPathogenTrendsRolloutShown()
                    isTrendsRolloutTracked = true
                }

                updateButtonBadgeCount(
                    badgeCount = unseenCount,
                    feature = HomeFeature.PATHOGEN_TRENDS,
                )
            }
        }
    }

    private suspend fun updateButtonBadgeCount(
        badgeCount: Int,
        feature: HomeFeature,
    ) {
        val featureButtonsState = featureButtonsState.value ?: return
        val features = featureButtonsState.features
        val featureHolder = features
            .firstOrNull { it.feature == feature } ?: return
        val featureIndex = features.indexOf(featureHolder)

        // The holder is replaced at its index in a copied list, and a copied item is emitted. A
        // count equal to the current one gives an equal item, which StateFlow does not re-emit.
        val updatedFeatureHolder = featureHolder.copy(
            badgeCount = badgeCount
        )
        val newFeatures = features.toMutableList().apply {
            set(featureIndex, updatedFeatureHolder)
        }
        val newFeatureButtonsState = featureButtonsState.copy(
            features = newFeatures
        )
        this.featureButtonsState.emit(newFeatureButtonsState)
    }

    // Coordinates are compared truncated to two decimal places.
    private fun isNewLocation(location: Location, previousLocation: Location?): Boolean {
        if (previousLocation == null) return true
        // Values are scaled by 100 and truncated. Latitudes 52.519 and 52.511 both give 5251 and
        // count as the same place, while 52.521 gives 5252 and counts as new. Truncation goes
        // toward zero, so -0.004 and 0.004 both give 0.
        return (previousLocation.latitude * 100).toInt() != (location.latitude * 100).toInt()
            || (previousLocation.longitude * 100).toInt() != (location.longitude * 100).toInt()
    }
}
