package com.lanrotro.plantix.di.navigation

import android.app.Activity
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.navigation.BoardingNavigation
import javax.inject.Inject
import javax.inject.Provider

/**
 * The focus crop step is the last boarding step: the boarding is marked done and the main screen
 * replaces the boarding task, so the next start goes straight to it.
 */
class BoardingNavigationImpl @Inject constructor(
    private val appSettings: AppSettings,
    private val mainStackBuilder: Provider<MainStack.IntentBuilder>,
) : BoardingNavigation {

    override fun navigateToUserSegmentation(activity: Activity) {
        appSettings.isBoardingDone = true
        appSettings.boardingDoneTime = System.currentTimeMillis()
        activity.startActivity(mainStackBuilder.get().setClearTask(true).build())
        activity.finish()
    }
}
