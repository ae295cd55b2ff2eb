/*
 * Builds the share task that invites people to the app. The constructor fills every ShareTask
 * field from a few inputs: a language-specific welcome deep link, the campaign name, localized
 * preview strings and a minimum version chosen by build flavor. The two factories differ only in
 * the campaign string they pass. The campaign also forms the analytics name, so each entry point
 * is reported separately.
 */
package com.lanrotro.plantix.core.share

import android.content.Context
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.AnalyticsParams
import com.lanrotro.plantix.share.LinkUriBuilder
import com.lanrotro.plantix.share.ShareTask

/**
 * The language goes into the deep link path and the campaign into the analytics name; for example,
 * campaign "banner-home" gives the analytics name "app_share_banner-home".
 */
class AppShareTask(
    context: Context,
    language: String,
    campaign: String,
    buildInformation: BuildInformation
) : ShareTask(
    deepLink = LinkUriBuilder().addPath(language).addPath("share/welcome/").build().toString(),
    campaign = campaign,
    socialMediaPreview = SocialMediaPreview(
        title = context.getString(R.string.dynamic_link_start_title),
        description = context.getString(R.string.dynamic_link_start_text)
    ),
    minAppVersion = getMinAppVersion(buildInformation.flavor),
    analyticsParams = AnalyticsParams("app_share_$campaign", "app_share")
) {

    companion object {

        fun createForAccountPage(
            context: Context,
            language: String,
            buildInformation: BuildInformation
        ): AppShareTask {
            return AppShareTask(context, language, "banner-home", buildInformation)
        }

        fun createForHomeScreen(
            context: Context,
            language: String,
            buildInformation: BuildInformation
        ): AppShareTask {
            return AppShareTask(context, language, "share-menu-overflow", buildInformation)
        }

        /**
         * Returns a fixed minimum version for each build flavor. The when must cover every flavor
         * to compile as a return value, so a new flavor needs an entry here.
         */
        fun getMinAppVersion(flavor: BuildInformation.Flavor): Int {
            return when (flavor) {
                BuildInformation.Flavor.ALPHA -> 236
                BuildInformation.Flavor.PREVIEW -> 201
                BuildInformation.Flavor.PRODUCTION -> 144
            }
        }
    }
}
