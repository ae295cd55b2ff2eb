/*
 * Loads weather for the stored location and exposes it to the UI as two LiveData streams: the
 * current-weather resource and a list of display models for spray times and the forecast.
 * onLocationUpdated and retry both run loadWeather. loadWeather cancels any earlier load, reads
 * the preferred temperature unit, clears the list, then maps each resource from the weather use
 * case into UI state. setTemperatureUnit saves the unit and rewrites the loaded state without
 * fetching again, so it changes the display only once a Success is present.
 */
package com.lanrotro.plantix.weather

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.CurrentWeather
import com.lanrotro.plantix.domain.weather.usecase.GetTemperatureUnitUseCase
import com.lanrotro.plantix.domain.weather.usecase.GetWeatherUseCase
import com.lanrotro.plantix.domain.weather.usecase.SetTemperatureUnitUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.weather.model.WeatherForecastModel
import com.lanrotro.plantix.weather.model.WeatherModel
import com.lanrotro.plantix.weather.model.WeatherSprayTimesModel
import com.lanrotro.plantix.weather.ui.WeatherSprayTimesView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class WeatherViewModel @Inject constructor(
    private val getWeather: GetWeatherUseCase,
    private val locationStorage: LocationStorage,
    private val setUserSelectedTemperatureUnit: SetTemperatureUnitUseCase,
    private val getTemperatureUnit: GetTemperatureUnitUseCase
) : ViewModel() {

    /**
     * Starts as Loading, so observers see a loading state before the first fetch finishes.
     */
    private val currentWeatherStateFlow = MutableStateFlow<Resource<CurrentWeatherUiState>>(Loading())
    private val weatherStateFlow = MutableStateFlow<List<WeatherModel>>(listOf())
    private var loadWeatherJob: Job? = null
    /**
     * Holds the unit last read from preferences in loadWeather or last chosen in
     * setTemperatureUnit.
     */
    internal var selectedTemperatureUnit: TemperatureUnit? = null
    internal val currentWeather: LiveData<Resource<CurrentWeatherUiState>> =
        currentWeatherStateFlow.asLiveData(viewModelScope.coroutineContext)
    internal val weather: LiveData<List<WeatherModel>> =
        weatherStateFlow.asLiveData(viewModelScope.coroutineContext)

    internal fun onLocationUpdated() {
        loadWeather()
    }

    internal fun setTemperatureUnit(temperatureUnit: TemperatureUnit) {
        viewModelScope.launch {
            selectedTemperatureUnit = temperatureUnit
            setUserSelectedTemperatureUnit(temperatureUnit)
            // Only a Success state is rewritten. While loading or after a failure the coroutine
            // returns after saving the unit, and the next load picks the unit up through
            // getTemperatureUnit.
            val currentUiState = (currentWeatherStateFlow.value as? Success<*>)?.data
                ?.let { it as CurrentWeatherUiState }
                ?: return@launch
            // The copy changes only the unit and keeps the current weather, location name and
            // spray items.
            currentWeatherStateFlow.emit(
                Success(currentUiState.copy(temperatureUnit = temperatureUnit))
            )
            // Only forecast models carry a unit, so the spray-times model is passed through
            // unchanged.
            weatherStateFlow.emit(
                weatherStateFlow.value.map { weatherModel ->
                    when (weatherModel) {
                        is WeatherForecastModel -> weatherModel.copy(
                            temperatureUnit = temperatureUnit
                        )
                        else -> weatherModel
                    }
                }
            )
        }
    }

    internal fun retry() {
        loadWeather()
    }

    private fun loadWeather() {
        // Cancelling the earlier job stops two collections from interleaving their emissions when
        // location updates or retries come in quickly.
        loadWeatherJob?.cancel()
        loadWeatherJob = viewModelScope.launch {
            // first() takes a single value from the unit flow, so a later preference change does
            // not restart this load.
            val preferredTemperatureUnit = getTemperatureUnit().first()
            selectedTemperatureUnit = preferredTemperatureUnit

            // Clearing the list keeps data from an earlier load off screen while the new one runs.
            weatherStateFlow.emit(emptyList())
            // With no stored location nothing is fetched, and the current-weather state keeps its
            // last value.
            locationStorage.location?.let { currentLocation ->
                getWeather(currentLocation, true)
                    .collect { weatherResource ->
                        val viewModelResource = when (weatherResource) {
                            is Failure -> Failure(weatherResource.failureType)
                            is Loading -> Loading()
                            is Success -> {
                                val weatherForecastData = weatherResource.data
                                val currentWeather = weatherForecastData.current
                                val weatherSprayTimes = weatherForecastData.sprayTimes
                                    .map {
                                        // The window is inclusive at both ends. With start 10 and
                                        // end 12, a timestamp of 12 is highlighted and 13 is not.
                                        WeatherSprayTimesView.SprayTimeItem(
                                            highlightItem = it.startTime <= currentWeather.timestamp &&
                                                it.endTime >= currentWeather.timestamp,
                                            data = it
                                        )
                                    }

                                // Waits 750 ms before publishing. If the job is cancelled during
                                // this wait, nothing from this result is emitted.
                                delay(750)
                                weatherStateFlow.emit(
                                    listOf(
                                        WeatherSprayTimesModel(weatherSprayTimes),
                                        WeatherForecastModel(
                                            dailyForecast = weatherForecastData.forecasts,
                                            currentForecastSummary = currentWeather.forecastSummary,
                                            temperatureUnit = preferredTemperatureUnit
                                        )
                                    )
                                )
                                // The Success value is built after the list has been emitted, so
                                // the list updates before the current-weather state.
                                Success(
                                    CurrentWeatherUiState(
                                        current = currentWeather,
                                        locationName = locationStorage.addressLocality,
                                        temperatureUnit = preferredTemperatureUnit,
                                        sprayTimeItems = weatherSprayTimes
                                    )
                                )
                            }
                        }
                        // Every resource is forwarded, including Loading and Failure. A Failure
                        // keeps only its failure type.
                        currentWeatherStateFlow.emit(viewModelResource)
                    }
            }
        }
    }

    /**
     * Snapshot of the current weather for the UI. The location name may be null because it comes
     * straight from location storage.
     */
    data class CurrentWeatherUiState(
        val current: CurrentWeather,
        val locationName: String?,
        val temperatureUnit: TemperatureUnit,
        val sprayTimeItems: List<WeatherSprayTimesView.SprayTimeItem>
    )
}
