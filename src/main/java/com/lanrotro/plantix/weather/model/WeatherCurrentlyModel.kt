/*
 * Wraps current weather, an optional location name and the temperature unit as one weather model;
 * content equality compares all three fields, while item identity ignores them.
 */
package com.lanrotro.plantix.weather.model

import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.domain.weather.CurrentWeather

data class WeatherCurrentlyModel(
    val current: CurrentWeather,
    val locationName: String?,
    val temperatureUnit: TemperatureUnit
) : WeatherModel {

    /**
     * Type alone decides identity, so any two current-weather models count as the same item.
     */
    override fun isSameItem(otherItem: WeatherModel): Boolean {
        return otherItem is WeatherCurrentlyModel
    }

    /**
     * locationName is compared too, so a name change alone counts as changed content.
     */
    override fun isSameContent(otherItem: WeatherModel): Boolean {
        return otherItem is WeatherCurrentlyModel
                && otherItem.temperatureUnit == this.temperatureUnit
                && otherItem.current == this.current
                && otherItem.locationName == this.locationName
    }
}
