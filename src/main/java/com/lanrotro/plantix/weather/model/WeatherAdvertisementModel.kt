/*
 * Weather section carrying the banner ad for the advertisement row.
 */
package com.lanrotro.plantix.weather.model

import com.lanrotro.plantix.mobile_ads_ui.BannerAd

data class WeatherAdvertisementModel(
    val bannerAd: BannerAd,
) : WeatherModel
