/*
 * Reacts to the timeout notification for a product request. Taps and dismissals are ignored, while
 * an action button either schedules the request through the use case or only closes the
 * notification. The companion builds the bundles this receiver reads back. Each holds the product
 * id, and the button bundles also hold the chosen button under extra.button. The try-again bundle
 * adds the crop/pathogen pair and contact details as parcelables. On an action the notification is
 * cancelled first, and then the button value picks the branch.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.receiver

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.domain.dukaan.usecase.ScheduleProductRequestUseCase
import com.lanrotro.plantix.notification.NotificationReceiver
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.partner_dukaan.product_request.notification.DukaanProductRequestTimeoutNotification
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationReceiver::class)
class DukaanProductRequestTimeoutNotificationReceiver :
    Hilt_DukaanProductRequestTimeoutNotificationReceiver() {

    @Inject
    lateinit var scheduleProductRequest: ScheduleProductRequestUseCase

    override fun onReaction(
        reaction: NotificationUserReaction,
        identifier: String,
        bundle: Bundle?
    ) {
        // This uses the same prefix and extras checks as the other product request receiver: a
        // mismatched identifier, a missing bundle or a missing product id throws.
        if (!identifier.startsWith("dukaan_product_request_")) {
            throw IllegalArgumentException("Received notification reaction for wrong receiver: $identifier")
        }
        if (bundle == null) throw IllegalArgumentException("Missing extra bundle.")
        val productId = bundle.getString("product_id")
            ?: throw IllegalArgumentException("Missing product id.")

        when (reaction) {
            NotificationUserReaction.CLICK,
            NotificationUserReaction.DISMISS -> Unit // do nothing

            NotificationUserReaction.ACTION -> {
                // The notification is cancelled before the button is inspected, so it is already
                // gone even when an unknown button value throws below.
                DukaanProductRequestTimeoutNotification.cancel(context, productId)
                when (bundle.getString("extra.button")) {
                    "try_again" -> {
                        // Either parcelable can come back null, for example when
                        // buildExtrasTryAgain was given null. Both values go on to the use case
                        // unchanged.
                        val productRequestDetails = BundleCompat.getParcelable(
                            bundle,
                            "crop_pathogen_pair",
                            CropPathogenPair::class.java
                        )
                        val contactDetails = BundleCompat.getParcelable(
                            bundle,
                            "contact_details",
                            ProductRequestUserContactDetails::class.java
                        )
                        // Passes the product id and the two possibly-null parcelables to the
                        // scheduling use case.
                        scheduleProductRequest.invoke(productId, contactDetails, productRequestDetails)
                    }

                    "cancel" -> {
                        // Ok, do nothing
                    }

                    else -> throw IllegalArgumentException("Unsupported action in product request timeout notification: $reaction")
                }
            }

            else -> throw IllegalArgumentException("Unsupported reaction in product request timeout notification: $reaction")
        }
    }

    companion object {
        /**
         * This bundle carries only the product id and no extra.button. That is enough for CLICK
         * and DISMISS, but an ACTION carrying it gets a null button value and hits the throwing
         * else branch.
         */
        internal fun buildReactionExtras(productId: String) =
            Bundle().apply {
                putString("product_id", productId)
            }

        /**
         * The keys written here must match the ones read in the try_again branch of onReaction.
         */
        internal fun buildExtrasTryAgain(
            productId: String,
            pair: CropPathogenPair?,
            details: ProductRequestUserContactDetails?
        ) = Bundle().apply {
            putString("extra.button", "try_again")
            putString("product_id", productId)
            putParcelable("crop_pathogen_pair", pair)
            putParcelable("contact_details", details)
        }

        internal fun buildExtrasCancel(productId: String) =
            Bundle().apply {
                putString("extra.button", "cancel")
                putString("product_id", productId)
            }
    }
}
