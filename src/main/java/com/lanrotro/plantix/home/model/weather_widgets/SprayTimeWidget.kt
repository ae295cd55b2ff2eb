/*
 * Spray time widget state; by default not loading, location available and with no spray time span
 * yet.
 */
package com.lanrotro.plantix.home.model.weather_widgets

import com.lanrotro.plantix.weather_ui.DaySprayTimeSpan

data class SprayTimeWidget(
    override val isLoading: Boolean = false,
    override val locationState: WeatherWidget.LocationState = WeatherWidget.LocationState.LOCATION_AVAILABLE,
    val daySprayTimeSpan: DaySprayTimeSpan? = null,
) : WeatherWidget
