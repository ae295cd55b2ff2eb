package com.lanrotro.plantix.domain.weather

/**
 * The weather condition of a forecast, named by the key the weather service sends.
 */
enum class WeatherConditionIcon(val key: String) {
    CLEAR_DAY("clear-day"),
    CLEAR_NIGHT("clear-night"),
    RAIN("rain"),
    SNOW("snow"),
    SLEET("sleet"),
    WIND("wind"),
    FOG("fog"),
    CLOUDY("cloudy"),
    PARTLY_CLOUDY_DAY("partly-cloudy-day"),
    PARTLY_CLOUDY_NIGHT("partly-cloudy-night");

    companion object {
        /** The icon with this key (case-sensitive), null for an unknown key. */
        @JvmStatic
        fun fromKey(key: String): WeatherConditionIcon? = values().firstOrNull { it.key == key }
    }
}
