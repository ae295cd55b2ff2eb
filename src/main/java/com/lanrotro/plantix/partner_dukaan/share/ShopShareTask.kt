/*
 * Builds the share payload for a retailer's shop. The deep link path is the language, "stores",
 * the numeric retailer id, a URL form of the shop name and a trailing empty segment. The preview
 * shows the shop name over a localized "show more" line with no image. The host and minimum
 * version follow the build flavor, as for product shares.
 */
package com.lanrotro.plantix.partner_dukaan.share

import android.content.Context
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.BuildInformation.Flavor
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.AnalyticsParams
import com.lanrotro.plantix.share.LinkUriBuilder
import com.lanrotro.plantix.share.ShareTask
import java.util.Locale

class ShopShareTask(
    context: Context,
    language: String,
    retailerId: Int,
    retailerName: String,
    buildInformation: BuildInformation
) : ShareTask(
    deepLink = LinkUriBuilder()
        .setAuthority(getAuthority(buildInformation))
        .addPath(language)
        .addPath("stores")
        .addPath("$retailerId")
        .addPath(getShopNameForUrl(retailerName))
        .addPath("")
        .build().toString(),
    campaign = "share-dukaan-retailer",
    socialMediaPreview = SocialMediaPreview(
        title = retailerName,
        description = context.getString(R.string.action_show_more)
    ),
    minAppVersion = getMinAppVersion(buildInformation),
    analyticsParams = AnalyticsParams("retailer_id_$retailerId", "retailer"),
) {

    companion object {

        /**
         * Trims the name and lowercases it with a fixed English locale, so the result does not
         * depend on the device language. It then deletes every character outside printable ASCII
         * (space through tilde) and turns each space into a hyphen. For example, "  Green Agro
         * Store " becomes "green-agro-store". A name made only of non-ASCII letters yields an
         * empty string.
         */
        fun getShopNameForUrl(shopName: String): String {
            return shopName.trim()
                .lowercase(Locale("en"))
                .replace("[^ -~]".toRegex(), "")
                .replace(" ".toRegex(), "-")
        }

        fun getMinAppVersion(information: BuildInformation): Int {
            return when (information.flavor) {
                Flavor.ALPHA -> 236
                Flavor.PREVIEW -> 308
                Flavor.PRODUCTION -> 307
            }
        }

        fun getAuthority(information: BuildInformation): String {
            return if (information.flavor == Flavor.ALPHA) {
                "testing-links.example"
            } else "store-links.example"
        }
    }
}
