/*
 * Holds and updates the home screen's weather widget state: a current-weather widget and a
 * spray-time widget kept in one state flow and exposed to the UI as LiveData. Weather results from
 * the location-based weather use case, location permission or service callbacks, and
 * temperature-unit changes each build a new widget list and emit it. Most updates read the current
 * list and copy only the widgets they affect, so fields set by other paths are kept. A weather
 * load needs a location already saved in location storage; without one it does nothing, and the
 * permission and service callbacks fill the widgets instead.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.usecase.GetTemperatureUnitUseCase
import com.lanrotro.plantix.domain.weather.usecase.GetWeatherUseCase
import com.lanrotro.plantix.home.model.HomeWeatherWidgetsItem
import com.lanrotro.plantix.home.model.weather_widgets.CurrentWeatherWidget
import com.lanrotro.plantix.home.model.weather_widgets.SprayTimeWidget
import com.lanrotro.plantix.home.model.weather_widgets.WeatherWidget
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.weather_ui.util.DaySprayTimeSpanHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class HomeWeatherViewModel @Inject constructor(
    private val getWeather: GetWeatherUseCase,
    private val locationStorage: LocationStorage,
    private val appSettings: AppSettings,
    private val getTemperatureUnit: GetTemperatureUnitUseCase,
) : ViewModel() {

    /**
     * Starts with both widgets loading and Celsius as the unit until the unit observer or a
     * weather load sets the user's unit.
     */
    private val weatherItemFlow: MutableStateFlow<HomeWeatherWidgetsItem> = MutableStateFlow(
        HomeWeatherWidgetsItem(
            weatherWidgets = listOf(
                CurrentWeatherWidget(
                    isLoading = true,
                    temperatureUnit = TemperatureUnit.CELSIUS
                ),
                SprayTimeWidget(isLoading = true)
            )
        )
    )
    /**
     * Converted in the view model's coroutine context, so the UI sees every state emitted into the
     * flow while it observes.
     */
    internal val weatherItemLiveData: LiveData<HomeWeatherWidgetsItem> =
        weatherItemFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)

    /**
     * Tracks the running weather collection so a new load can cancel it before a second collection
     * emits into the same flow.
     */
    private var loadWeatherJob: Job? = null

    /**
     * The unit observer is launched before the first weather load.
     */
    init {
        observeTemperatureUnitChanges()
        loadWeather()
    }

    private fun observeTemperatureUnitChanges() {
        viewModelScope.launch {
            // Each unit emission rewrites only the current-weather widget's unit and leaves the
            // spray-time widget and all other fields as they are.
            getTemperatureUnit().collect { temperatureUnit ->
                weatherItemFlow.emit(
                    weatherItemFlow.value.copy(
                        weatherWidgets = weatherItemFlow.value.weatherWidgets.map { widget ->
                            if (widget is CurrentWeatherWidget) {
                                widget.copy(temperatureUnit = temperatureUnit)
                            } else {
                                widget
                            }
                        }
                    )
                )
            }
        }
    }

    /**
     * Only replaces the widgets when no location is stored, so weather already loaded for a saved
     * location stays on screen even without permission.
     */
    internal fun onNoLocationPermission(isPermanentDenied: Boolean) {
        viewModelScope.launch {
            if (locationStorage.location == null) {
                // A permanent denial and a plain denial map to different location states, which
                // are written into both widgets.
                val locationState = if (isPermanentDenied) WeatherWidget.LocationState.PERMISSION_PERMANENT_DENIED
                else WeatherWidget.LocationState.PERMISSION_NOT_GRANTED
                weatherItemFlow.emit(
                    HomeWeatherWidgetsItem(
                        weatherWidgets = listOf(
                            CurrentWeatherWidget(
                                isLoading = false,
                                locationState = locationState,
                                temperatureUnit = getUserTemperatureUnit()
                            ),
                            SprayTimeWidget(
                                isLoading = false,
                                locationState = locationState
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Uses the same no-stored-location guard as the permission callback.
     */
    internal fun onLocationServiceRequired() {
        viewModelScope.launch {
            if (locationStorage.location == null) {
                weatherItemFlow.emit(
                    HomeWeatherWidgetsItem(
                        weatherWidgets = listOf(
                            CurrentWeatherWidget(
                                isLoading = false,
                                locationState = WeatherWidget.LocationState.LOCATION_SERVICE_REQUIRED,
                                temperatureUnit = getUserTemperatureUnit()
                            ),
                            SprayTimeWidget(
                                isLoading = false,
                                locationState = WeatherWidget.LocationState.LOCATION_SERVICE_REQUIRED
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Marks the current-weather widget as loading and clears the spray-time span, but leaves the
     * spray-time widget's loading flag as it was.
     */
    internal fun onLocationUpdateStarted() {
        viewModelScope.launch {
            weatherItemFlow.emit(
                createUpdatedWidgetsItem(
                    currentWidgetUpdate = { weatherWidget ->
                        weatherWidget.copy(
                            isLoading = true,
                            locationState = WeatherWidget.LocationState.LOCATION_AVAILABLE,
                            temperatureUnit = getUserTemperatureUnit()
                        )
                    },
                    sprayTimeWidgetUpdate = { sprayTimeWeatherWidget ->
                        sprayTimeWeatherWidget.copy(
                            locationState = WeatherWidget.LocationState.LOCATION_AVAILABLE,
                            daySprayTimeSpan = null
                        )
                    }
                )
            )
        }
    }

    internal fun onLocationUpdated() {
        loadWeather()
    }

    /**
     * Calling this again cancels the previous collection, so results from an older request are not
     * emitted after a newer one starts.
     */
    fun loadWeather() {
        loadWeatherJob?.cancel()
        loadWeatherJob = viewModelScope.launch {
            // Without a stored location the job ends at once and the widget state is not changed.
            val location = locationStorage.location ?: return@launch
            val locationState = WeatherWidget.LocationState.LOCATION_AVAILABLE
            // The unit is read once per load, so a unit change during the load reaches the widgets
            // only through the unit observer.
            val temperatureUnit = getUserTemperatureUnit()

            getWeather(location).collect { result ->
                val hadCachedWeatherData: Boolean
                val homeWeatherWidgetsItem: HomeWeatherWidgetsItem = when (result) {
                    is Success -> {
                        // True only if the state before this result already showed current
                        // weather. For example, a Success following an earlier Success is delayed,
                        // but a Success that follows a Loading emission is not, because Loading
                        // clears current weather.
                        hadCachedWeatherData = weatherItemFlow.value.weatherWidgets
                            .any { it is CurrentWeatherWidget && it.currentWeather != null }

                        // Builds a new two-widget list instead of copying the old one, reading the
                        // address locality from storage at this moment.
                        HomeWeatherWidgetsItem(
                            weatherWidgets = listOf(
                                CurrentWeatherWidget(
                                    addressLocality = locationStorage.addressLocality,
                                    currentWeather = result.data.current,
                                    temperatureUnit = temperatureUnit
                                ),
                                SprayTimeWidget(
                                    daySprayTimeSpan = DaySprayTimeSpanHelper.getSprayTimeRecommendationSpanForDay(
                                        result.data.sprayTimes
                                    )
                                )
                            )
                        )
                    }

                    is Failure -> {
                        hadCachedWeatherData = false
                        // Keeps the existing widgets but clears their weather data and stops
                        // loading.
                        createUpdatedWidgetsItem(
                            currentWidgetUpdate = { weatherWidget ->
                                weatherWidget.copy(
                                    isLoading = false,
                                    currentWeather = null,
                                    locationState = locationState,
                                    temperatureUnit = temperatureUnit
                                )
                            },
                            sprayTimeWidgetUpdate = { sprayTimeWeatherWidget ->
                                sprayTimeWeatherWidget.copy(
                                    isLoading = false,
                                    daySprayTimeSpan = null,
                                    locationState = locationState
                                )
                            }
                        )
                    }

                    is Loading -> {
                        hadCachedWeatherData = false
                        // Shows loading with no data, clearing any weather shown before.
                        createUpdatedWidgetsItem(
                            currentWidgetUpdate = { weatherWidget ->
                                weatherWidget.copy(
                                    isLoading = true,
                                    currentWeather = null,
                                    locationState = locationState,
                                    temperatureUnit = temperatureUnit
                                )
                            },
                            sprayTimeWidgetUpdate = { sprayTimeWeatherWidget ->
                                sprayTimeWeatherWidget.copy(
                                    isLoading = true,
                                    daySprayTimeSpan = null,
                                    locationState = locationState
                                )
                            }
                        )
                    }
                }
                // The delay runs inside collect, so the next result from the flow is not handled
                // until this one has been emitted.
                if (hadCachedWeatherData) {
                    // weather data was already shown, so the update is delayed
                    delay(400)
                }
                weatherItemFlow.emit(homeWeatherWidgetsItem)
            }
        }
    }

    /**
     * Maps over the widgets in the current state and keeps their order. A null update function, or
     * a widget that is neither of the two known types, leaves that widget unchanged. The update
     * functions are suspend so they can read the user's temperature unit.
     */
    private suspend fun createUpdatedWidgetsItem(
        currentWidgetUpdate: (suspend (CurrentWeatherWidget) -> CurrentWeatherWidget)?,
        sprayTimeWidgetUpdate: (suspend (SprayTimeWidget) -> SprayTimeWidget)?
    ): HomeWeatherWidgetsItem {
        return weatherItemFlow.value.copy(
            weatherWidgets = weatherItemFlow.value.weatherWidgets.map { oldWeatherWidget ->
                when (oldWeatherWidget) {
                    is CurrentWeatherWidget -> currentWidgetUpdate?.invoke(oldWeatherWidget)
                        ?: oldWeatherWidget

                    is SprayTimeWidget -> sprayTimeWidgetUpdate?.invoke(oldWeatherWidget)
                        ?: oldWeatherWidget

                    else -> oldWeatherWidget
                }
            }
        )
    }

    private suspend fun getUserTemperatureUnit(): TemperatureUnit {
        // Suspends until the unit flow emits once and returns that value without staying
        // subscribed.
        return getTemperatureUnit().first()
    }

    fun onUserHasClickedOnWeatherCard() {
        // Saves to app settings that the user clicked the weather card; the widget state is not
        // changed.
        appSettings.setUserHasClickedOnWeatherCard(true)
    }

    companion object
}
