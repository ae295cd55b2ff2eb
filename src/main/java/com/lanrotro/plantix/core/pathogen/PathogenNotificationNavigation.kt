package com.lanrotro.plantix.core.pathogen

import android.content.Context
import android.content.Intent

/**
 * The screens a pathogen alert notification opens.
 */
interface PathogenNotificationNavigation {
    fun getNavIntentToPathogenTrendsOverview(context: Context, source: String): Intent
}
