package com.lanrotro.plantix.weather.model

/**
 * One section of the weather screen below the current weather.
 */
interface WeatherModel {
    fun isSameItem(otherItem: WeatherModel): Boolean = otherItem::class == this::class
    fun isSameContent(otherItem: WeatherModel): Boolean = otherItem == this
}
