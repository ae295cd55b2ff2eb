/*
 * Weather section holding the spray time items for the overview row.
 */
package com.lanrotro.plantix.weather.model

import com.lanrotro.plantix.weather.ui.WeatherSprayTimesView

data class WeatherSprayTimesModel(
    val sprayTimes: List<WeatherSprayTimesView.SprayTimeItem>,
) : WeatherModel
