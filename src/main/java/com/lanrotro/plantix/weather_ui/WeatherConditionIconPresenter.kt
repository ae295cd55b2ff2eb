package com.lanrotro.plantix.weather_ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Resources of a weather condition: its name, illustration, small badge and background color.
 */
data class WeatherConditionIconPresenter(
    @StringRes val nameRes: Int,
    @DrawableRes val imageRes: Int,
    @DrawableRes val conditionBadgeRes: Int,
    @ColorRes val backgroundColorRes: Int,
)
