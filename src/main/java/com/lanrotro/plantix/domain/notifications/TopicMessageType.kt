package com.lanrotro.plantix.domain.notifications

/**
 * The push topics that are not crop topics; [key] is the topic name the app subscribes to.
 */
enum class TopicMessageType(val key: String) {
    WEATHER("weather_daily"),
    BOARDING("boarding_ping")
}
