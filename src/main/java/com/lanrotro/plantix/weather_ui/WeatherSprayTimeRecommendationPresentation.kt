/*
 * Maps each spray-time recommendation to an icon, a name string and a container and on-container
 * color pair. GOOD gets success colors, BAD gets error colors and CAREFUL gets warning colors.
 * SprayTimeInfoBox and SprayTimeWidget use the name and the container color for text, stroke and
 * ripple.
 */
package com.lanrotro.plantix.weather_ui

import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.res.R

object WeatherSprayTimeRecommendationPresentation {

    /**
     * The when covers all three recommendations with no else branch and returns a new presenter on
     * each call, so a new recommendation needs a branch here before it compiles.
     */
    fun get(recommendation: WeatherSprayTime.Recommendation): WeatherSprayTimeRecommendationPresenter {
        return when (recommendation) {
            WeatherSprayTime.Recommendation.GOOD -> WeatherSprayTimeRecommendationPresenter(
                iconRes = R.drawable.ic_check_circle,
                nameRes = R.string.weather_spray_time_recommendation_optimal,
                containerColorRes = com.lanrotro.plantix.ui.R.color.m3_success_container,
                onContainerColorRes = com.lanrotro.plantix.ui.R.color.m3_on_success_container
            )

            WeatherSprayTime.Recommendation.BAD -> WeatherSprayTimeRecommendationPresenter(
                iconRes = R.drawable.ic_cross_circle,
                nameRes = R.string.weather_spray_time_recommendation_unfavourable,
                containerColorRes = com.lanrotro.plantix.ui.R.color.m3_error_container,
                onContainerColorRes = com.lanrotro.plantix.ui.R.color.m3_on_error_container
            )

            WeatherSprayTime.Recommendation.CAREFUL -> WeatherSprayTimeRecommendationPresenter(
                iconRes = R.drawable.ic_warn_sign,
                nameRes = R.string.weather_spray_time_recommendation_moderate,
                containerColorRes = com.lanrotro.plantix.ui.R.color.m3_warning_container,
                onContainerColorRes = com.lanrotro.plantix.ui.R.color.m3_on_warning_container
            )
        }
    }
}
