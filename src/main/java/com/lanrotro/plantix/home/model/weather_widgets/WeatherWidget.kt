package com.lanrotro.plantix.home.model.weather_widgets

/**
 * A widget of the home weather item. The location state tells whether the widget can show weather
 * or has to ask for the permission or the location service first.
 */
sealed interface WeatherWidget {
    val isLoading: Boolean
    val locationState: LocationState

    enum class LocationState {
        LOCATION_AVAILABLE,
        PERMISSION_NOT_GRANTED,
        PERMISSION_PERMANENT_DENIED,
        LOCATION_SERVICE_REQUIRED,
    }
}
