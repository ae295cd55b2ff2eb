package com.lanrotro.plantix.domain.notifications

/**
 * The notifications the boarding topic introduces the app's features with; [key] is stored in
 * the settings once the notification was sent and passed to tracking and navigation.
 */
enum class BoardingNotificationType(val key: String) {
    HEALTH_CHECK("health_check"),
    HEALTH_CHECK_REPEAT("health_check_repeat"),
    PROFIT_CALC("profit_calc"),
    DUKAAN_PRODUCTS("dukaan_products"),
    DUKAAN_SHOPS("dukaan_shops"),
    EDIT_FOCUS_CROPS("edit_focus_crops"),
    COMMUNITY("community"),
    ADVISORY("advisory"),
    FERTILIZER_CALCULATOR("fertilizer_calc"),
    WEATHER("weather"),
    LIBRARY("library");

    companion object {
        @JvmStatic
        fun fromKey(key: String): BoardingNotificationType =
            entries.firstOrNull { it.key == key }
                ?: throw IllegalArgumentException("Unknown boarding notification type: $key")
    }
}
