/*
 * Translates each weather condition into the resources that draw it: a name string, a large image,
 * a small badge icon and a background color, bundled in a WeatherConditionIconPresenter. Day and
 * night variants share their name string but differ in image, badge and color. The when is used as
 * an expression with no else branch, so a new condition cannot compile until it gets a branch
 * here.
 */
package com.lanrotro.plantix.weather_ui

import com.lanrotro.plantix.domain.weather.WeatherConditionIcon
import com.lanrotro.plantix.res.R

object WeatherConditionIconPresentation {

    @JvmStatic
    fun get(weatherConditionIcon: WeatherConditionIcon): WeatherConditionIconPresenter = when (weatherConditionIcon) {
        // Name strings come from the shared res module, while images, badges and colors come from
        // this module's own R.
        WeatherConditionIcon.CLEAR_DAY -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_clear,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_clear_day,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_clear_day,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_clear_day,
        )

        // Uses the same name as CLEAR_DAY; only the night image, badge and color tell the two
        // apart.
        WeatherConditionIcon.CLEAR_NIGHT -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_clear,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_clear_night,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_clear_night,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_clear_night,
        )

        WeatherConditionIcon.PARTLY_CLOUDY_DAY -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_partly_cloudy,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_partly_cloudy_day,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_partly_cloudy_day,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_partly_cloudy_day,
        )

        // Shares the partly cloudy name with the day variant, like the clear pair above.
        WeatherConditionIcon.PARTLY_CLOUDY_NIGHT -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_partly_cloudy,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_partly_cloudy_night,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_partly_cloudy_night,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_partly_cloudy_night,
        )

        // From here on, each condition has its own name string and no day or night split.
        WeatherConditionIcon.RAIN -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_rain,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_rain,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_rain,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_rain,
        )

        WeatherConditionIcon.CLOUDY -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_cloudy,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_cloudy,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_cloudy,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_cloudy,
        )

        WeatherConditionIcon.FOG -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_fog,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_fog,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_fog,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_fog,
        )

        WeatherConditionIcon.SLEET -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_sleet,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_sleet,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_sleet,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_sleet,
        )

        WeatherConditionIcon.SNOW -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_snow,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_snow,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_snow,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_snow,
        )

        // Wind, like the other conditions after the partly cloudy pair, has a single set of
        // artwork for day and night.
        WeatherConditionIcon.WIND -> WeatherConditionIconPresenter(
            nameRes = R.string.weather_condition_wind,
            imageRes = com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_wind,
            conditionBadgeRes = com.lanrotro.plantix.weather_ui.R.drawable.ic_weather_wind,
            backgroundColorRes = com.lanrotro.plantix.weather_ui.R.color.weather_wind,
        )
    }

}
