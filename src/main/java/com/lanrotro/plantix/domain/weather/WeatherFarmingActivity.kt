/*
 * Pairs a weather farming activity type with a flag marking whether it is good to do.
 */
package com.lanrotro.plantix.domain.weather

data class WeatherFarmingActivity(
    val farmingActivityType: WeatherFarmingActivityType,
    val isGoodToDo: Boolean
)
