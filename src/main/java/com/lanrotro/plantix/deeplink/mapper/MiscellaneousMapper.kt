/*
 * Turns a welcome link into a Deeplink by reading two query parameters: nav_name picks an optional
 * HomeTab and action picks the screen class, which receives that tab.
 */
package com.lanrotro.plantix.deeplink.mapper

import android.net.Uri
import com.lanrotro.plantix.deeplink.Deeplink
import com.lanrotro.plantix.deeplink.MiscellaneousDeeplink.HomeTab
import com.lanrotro.plantix.deeplink.OpenAdvisory
import com.lanrotro.plantix.deeplink.OpenApplication
import com.lanrotro.plantix.deeplink.OpenBottomNavTab
import com.lanrotro.plantix.deeplink.OpenCommunityFilter
import com.lanrotro.plantix.deeplink.OpenCommunityNotifications
import com.lanrotro.plantix.deeplink.OpenDebugSettings
import com.lanrotro.plantix.deeplink.OpenDiagnosis
import com.lanrotro.plantix.deeplink.OpenFertilizerCalculator
import com.lanrotro.plantix.deeplink.OpenFocusCropSelection
import com.lanrotro.plantix.deeplink.OpenGallery
import com.lanrotro.plantix.deeplink.OpenLanguageSelection
import com.lanrotro.plantix.deeplink.OpenLibrary
import com.lanrotro.plantix.deeplink.OpenNewCommunityPost
import com.lanrotro.plantix.deeplink.OpenPathogenTrends
import com.lanrotro.plantix.deeplink.OpenPlayStorePage
import com.lanrotro.plantix.deeplink.OpenProfitCalculator
import com.lanrotro.plantix.deeplink.OpenSettings
import com.lanrotro.plantix.deeplink.OpenWeather
import com.lanrotro.plantix.deeplink.UriExtensions.getParam
import java.util.Locale

/**
 * Maps the welcome links ("…/xx/share/welcome?nav_name=community&action=weather"): "nav_name"
 * names the main screen tab, "action" the screen to open above it. Without an action the tab
 * opens; without either only the app.
 */
internal object MiscellaneousMapper {

    /**
     * Any action not listed throws DeeplinkMappingException naming the link and the action, e.g.
     * "(action: Weather)".
     */
    fun map(link: String): Deeplink {
        val uri = Uri.parse(link)
        // nav_name matches a tab name case-insensitively, so "community" gives COMMUNITY;
        // Locale.ROOT keeps the uppercasing independent of the device language. An unknown name
        // like "shop" gives a null tab rather than an error.
        val tab = uri.getParam("nav_name")?.let { navName ->
            HomeTab.entries.firstOrNull { it.name == navName.uppercase(Locale.ROOT) }
        }
        // Actions match exactly and case-sensitively; "?nav_name=home&action=weather" gives
        // OpenWeather(HOME) and "?action=weather" gives OpenWeather(null).
        return when (val action = uri.getParam("action")) {
            // Without an action, a tab gives OpenBottomNavTab; "?nav_name=shop" alone, with its
            // unknown tab, gives OpenApplication.
            null -> tab?.let { OpenBottomNavTab(tab = it) } ?: OpenApplication
            "settings" -> OpenSettings(tab)
            "language" -> OpenLanguageSelection(tab)
            "focus_crops" -> OpenFocusCropSelection(tab)
            "community_notification" -> OpenCommunityNotifications(tab)
            "community_filter" -> OpenCommunityFilter(tab)
            "community_create_post" -> OpenNewCommunityPost(tab)
            "weather" -> OpenWeather(tab)
            "playstore_rate" -> OpenPlayStorePage(tab)
            "diagnosis_camera" -> OpenDiagnosis(tab)
            "gallery" -> OpenGallery(tab)
            "debug" -> OpenDebugSettings(tab)
            "advisory" -> OpenAdvisory(tab)
            "library" -> OpenLibrary(tab)
            "pathogen_trends" -> OpenPathogenTrends(tab)
            "profit_calculator" -> OpenProfitCalculator(tab)
            "fertilizer_calculator" -> OpenFertilizerCalculator(tab)
            else -> throw DeeplinkMappingException(Deeplink::class, "$link (action: $action)")
        }
    }
}
