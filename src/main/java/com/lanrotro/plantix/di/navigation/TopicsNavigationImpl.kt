/*
 * Builds Intents, but never starts them, that open a destination on top of a chosen main screen.
 * For each call it asks the Provider for a MainStack.IntentBuilder, sets the main screen and
 * optional Bundle arguments, adds an optional next Intent, and calls build. The crop event path
 * flags its details Intent with FLAG_ACTIVITY_NEW_TASK and marks the home screen's arguments. The
 * boarding path chooses the main screen and a tooltip key from the notification type.
 */
package com.lanrotro.plantix.di.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanrotro.plantix.base.activities.MainStack
import com.lanrotro.plantix.base.navigation.MainScreen
import com.lanrotro.plantix.crop_advisory.NotificationEventDetailsActivity
import com.lanrotro.plantix.domain.notifications.BoardingNotificationType
import com.lanrotro.plantix.navigation.TopicsNavigation
import com.lanrotro.plantix.profit_calculator.ProfitCalculatorActivity
import com.lanrotro.plantix.weather.WeatherActivity
import javax.inject.Inject
import javax.inject.Provider

/**
 * The builder is held as a Provider and fetched with get() inside each method, never stored as a
 * single builder field.
 */
class TopicsNavigationImpl @Inject constructor(
    val mainStackBuilder: Provider<MainStack.IntentBuilder>
) : TopicsNavigation {

    override fun getNavIntentToWeather(context: Context): Intent {
        // The weather stack uses HOME as its main screen, with no arguments and no extra flags.
        val weatherIntent = Intent(context, WeatherActivity::class.java)
        return mainStackBuilder
            .get()
            .setMainScreen(MainScreen.HOME)
            .nextIntent(weatherIntent)
            .build()
    }

    override fun getNavIntentToCropEventDetails(
        context: Context,
        cropKey: String,
        eventIdentifier: String
    ): Intent {
        // The literal "notification" is passed as the last argument, next to the event identifier
        // and crop key.
        val startIntent = NotificationEventDetailsActivity.getStartIntent(
            context,
            eventIdentifier,
            cropKey,
            "notification",
        )
        // Only this path adds FLAG_ACTIVITY_NEW_TASK, and only to the details Intent, not to the
        // built stack.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The main screen gets ARG_STARTED_BY_CROP_NOTIFICATION set to true, so HOME can tell that
        // this stack came from a crop event.
        val mainScreenArguments = Bundle().also {
            it.putBoolean("ARG_STARTED_BY_CROP_NOTIFICATION", true)
        }

        return mainStackBuilder.get()
            .setMainScreen(MainScreen.HOME, mainScreenArguments)
            .nextIntent(startIntent)
            .build()
    }

    override fun getNavIntentToHomeForBoarding(
        context: Context,
        type: BoardingNotificationType
    ): Intent {
        // nextIntent stays null for every type except PROFIT_CALC. mainScreen is a val with no
        // initializer, so each branch must assign it exactly once.
        var nextIntent: Intent? = null
        val mainScreen: MainScreen
        val mainScreenArguments = Bundle()

        // For example, COMMUNITY gives the COMMUNITY screen with
        // ARG_SHOW_POST_BOARDING_TOOLTIP_TYPE set to type.key and no next intent. Both DUKAAN
        // types give HOME with a different key, and every other type falls to the else branch.
        when (type) {
            // PROFIT_CALC puts nothing in the Bundle, so HOME receives empty arguments with the
            // calculator stacked on top.
            BoardingNotificationType.PROFIT_CALC -> {
                mainScreen = MainScreen.HOME
                nextIntent = ProfitCalculatorActivity.getStartIntent(context)
            }

            BoardingNotificationType.COMMUNITY -> {
                mainScreen = MainScreen.COMMUNITY
                mainScreenArguments.putString(
                    "ARG_SHOW_POST_BOARDING_TOOLTIP_TYPE",
                    type.key
                )
            }

            BoardingNotificationType.DUKAAN_PRODUCTS,
            BoardingNotificationType.DUKAAN_SHOPS -> {
                mainScreen = MainScreen.HOME
                mainScreenArguments.putString(
                    "ARG_SHOW_BOARDING_MAIN_TOOLTIP_TYPE",
                    type.key
                )
            }

            else -> {
                mainScreen = MainScreen.HOME
                mainScreenArguments.putString(
                    "ARG_SHOW_BOARDING_TOOLTIP_TYPE",
                    type.key
                )
            }
        }
        // Inside apply the return values of the builder calls are dropped and build() runs on the
        // same builder, so the builder must record each call on itself.
        return mainStackBuilder.get()
            .apply {
                setMainScreen(mainScreen, mainScreenArguments)
                // Inside the let, nextIntent(it) is the builder's method, because the local
                // Intent? cannot be called. When it is null the stack holds only the main screen.
                nextIntent?.let {
                    nextIntent(it)
                }
            }.build()
    }
}
