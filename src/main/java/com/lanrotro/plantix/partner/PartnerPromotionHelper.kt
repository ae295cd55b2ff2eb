/*
 * Builds store links from the package name plus ".partner" and starts them as intents. Opening
 * tries the market scheme first, then the https listing, and calls onError only when both fail.
 * Sharing sends the https listing inside a text through a chooser.
 */
package com.lanrotro.plantix.partner

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens or shares the store listing of the partner (retailer) app, the `partner` build flavor of
 * this app. A campaign is passed on as the listing's referrer; [onError] runs when no app can
 * handle the intent.
 */
object PartnerPromotionHelper {

    fun partnerAppPackage(context: Context): String = context.packageName + ".partner"

    fun storeListingUrl(context: Context, campaign: String? = null): String {
        val url = "https://play.google.com/store/apps/details?id=" + partnerAppPackage(context)
        // A campaign of spring appends &referrer=utm_campaign%3Dspring, since Uri.encode escapes
        // the equals sign. An empty campaign still appends the parameter.
        return if (campaign == null) url else url + "&referrer=" + Uri.encode("utm_campaign=$campaign")
    }

    fun openPartnerInPlayStore(context: Context, campaign: String? = null, onError: () -> Unit) {
        val market = Uri.parse(
            "market://details?id=" + partnerAppPackage(context) +
                (if (campaign == null) "" else "&referrer=" + Uri.encode("utm_campaign=$campaign"))
        )
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, such as
            // the application context.
            context.startActivity(Intent(Intent.ACTION_VIEW, market).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(storeListingUrl(context, campaign)))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                onError()
            }
        }
    }

    fun startPartnerAppShare(context: Context, campaign: String? = null, onError: () -> Unit) {
        // The share text embeds the https listing, with the campaign referrer when a campaign is
        // given.
        val text = context.getString(
            com.lanrotro.plantix.res.R.string.partner_promotion_share_text,
            storeListingUrl(context, campaign)
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            // A null chooser title leaves the system's default title in place.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            onError()
        }
    }
}
