package com.lanrotro.plantix.domain.weather

/**
 * A span of time and how suitable it is for spraying.
 */
interface WeatherSprayTime {
    val startTime: Long
    val endTime: Long
    val recommendation: Recommendation

    enum class Recommendation {
        GOOD,
        CAREFUL,
        BAD,
    }
}
