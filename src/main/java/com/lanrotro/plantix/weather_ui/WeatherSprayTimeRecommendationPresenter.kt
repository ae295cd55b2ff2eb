package com.lanrotro.plantix.weather_ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Resources of a spray time recommendation: icon, name and its container colors.
 */
data class WeatherSprayTimeRecommendationPresenter(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    @ColorRes val containerColorRes: Int,
    @ColorRes val onContainerColorRes: Int,
)
