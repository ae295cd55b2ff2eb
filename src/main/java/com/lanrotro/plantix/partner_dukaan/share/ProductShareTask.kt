/*
 * Builds the share payload for one store product and hands it to ShareTask. The deep link path is
 * the user's language, "products", the product id and a trailing empty segment, and the preview
 * shows the product name, a localized "show more" line and the picture URL, which may be null. The
 * companion functions pick the host and minimum app version from the build flavor. They run while
 * the superclass arguments are evaluated, before an instance exists, so they take everything
 * through parameters.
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

class ProductShareTask(
    context: Context,
    userLangIso: String,
    productId: String,
    productName: String,
    pictureUrl: String?,
    buildInformation: BuildInformation
) : ShareTask(
    deepLink = LinkUriBuilder()
        .setAuthority(getAuthority(buildInformation))
        .addPath(userLangIso)
        .addPath("products")
        .addPath(productId)
        .addPath("")
        .build().toString(),
    campaign = "share-dukaan-product",
    socialMediaPreview = SocialMediaPreview(
        title = productName,
        description = context.getString(R.string.action_show_more),
        imageUrl = pictureUrl
    ),
    minAppVersion = getMinAppVersion(buildInformation),
    analyticsParams = AnalyticsParams("product_id_$productId", "product"),
) {

    companion object {
        /**
         * The when covers every Flavor with no else, so a new flavor will not compile until it
         * gets a minimum version here.
         */
        fun getMinAppVersion(information: BuildInformation): Int {
            return when (information.flavor) {
                Flavor.ALPHA -> 236
                Flavor.PREVIEW -> 308
                Flavor.PRODUCTION -> 307
            }
        }

        /**
         * Only ALPHA builds use the testing host; PREVIEW and PRODUCTION share the store host.
         */
        fun getAuthority(information: BuildInformation): String {
            return if (information.flavor == Flavor.ALPHA) {
                "testing-links.example"
            } else "store-links.example"
        }
    }
}
