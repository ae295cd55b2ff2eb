/*
 * Builds intents for the weather, a crop event and the boarding home, and starts none of them. The
 * boarding intent depends on the BoardingNotificationType passed in.
 */
package com.lanrotro.plantix.navigation

import android.content.Context
import android.content.Intent
import com.lanrotro.plantix.domain.notifications.BoardingNotificationType

interface TopicsNavigation {

    fun getNavIntentToWeather(context: Context): Intent

    fun getNavIntentToCropEventDetails(
        context: Context,
        cropKey: String,
        eventIdentifier: String
    ): Intent

    fun getNavIntentToHomeForBoarding(
        context: Context,
        type: BoardingNotificationType
    ): Intent
}
