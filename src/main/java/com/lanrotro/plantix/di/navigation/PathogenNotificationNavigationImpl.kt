/*
 * Builds the intent a pathogen notification opens: the pathogen trends overview, with the caller's
 * source passed on. Unlike the diagnosis intents, it adds no new-task flag here.
 */
package com.lanrotro.plantix.di.navigation

import android.content.Context
import android.content.Intent
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.pathogen_trends.PathogenTrendsActivity
import javax.inject.Inject

class PathogenNotificationNavigationImpl @Inject constructor() : PathogenNotificationNavigation {

    override fun getNavIntentToPathogenTrendsOverview(context: Context, source: String): Intent =
        PathogenTrendsActivity.getStartIntent(context, source)
}
