/*
 * Home list row holding the weather widgets, reported under the WEATHER_WIDGETS_ID view type.
 */
package com.lanrotro.plantix.home.model

import com.lanrotro.plantix.home.model.weather_widgets.WeatherWidget

data class HomeWeatherWidgetsItem(
    val weatherWidgets: List<WeatherWidget>,
) : HomeItem {
    override val viewType: Int = HomeTypeIds.WEATHER_WIDGETS_ID
}
