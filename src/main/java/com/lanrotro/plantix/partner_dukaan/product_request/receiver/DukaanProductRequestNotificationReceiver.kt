/*
 * Handles user reactions to product request notifications by sending clicks and dismissals to
 * analytics, keyed by the product id in the notification's extras bundle. The companion's
 * buildExtras writes that id under the same key that onReaction reads, so the two must stay in
 * step.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.receiver

import android.os.Bundle
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class DukaanProductRequestNotificationReceiver : Hilt_DukaanProductRequestNotificationReceiver() {

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        bundle: Bundle?
    ) {
        // Only identifiers with this prefix are accepted. A different identifier, a missing bundle
        // or a missing product id each throws IllegalArgumentException instead of being ignored.
        if (!identifier.startsWith("dukaan_product_request_")) {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
        if (bundle == null) throw IllegalArgumentException("Missing extra bundle.")
        val productId = bundle.getString("product_id")
            ?: throw IllegalArgumentException("Missing product id.")

        // Only CLICK and DISMISS are tracked; any other reaction value throws.
        when (reaction) {
            NotificationUserReaction.CLICK -> {
                analyticsService.onProductRequestOpenNotification(productId)
            }
            NotificationUserReaction.DISMISS -> {
                analyticsService.onProductRequestDismissNotification(productId)
            }
            else -> throw IllegalArgumentException("Unsupported reaction in product request notification: $reaction")
        }
    }

    companion object {
        /**
         * Builds the extras bundle whose product_id entry onReaction reads back.
         */
        internal fun buildExtras(productId: String) =
            Bundle().apply {
                putString("product_id", productId)
            }
    }
}
