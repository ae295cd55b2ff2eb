/*
 * Posts the notification that tells the user a requested product could not be found in time. It
 * offers Try again and Cancel buttons next to the tap-to-open-details action. send builds a
 * high-priority, auto-cancelling notification with an optional big picture. Four pending intents
 * are routed through DukaanProductRequestTimeoutNotificationReceiver: click and dismiss share the
 * reaction extras, and each button carries its own extras. The try-again extras carry the
 * request's crop-pathogen pair and contact details. The notification is posted under tag productId
 * and id 1000105, which the companion cancel must match.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.partner_dukaan.product_request.receiver.DukaanProductRequestTimeoutNotificationReceiver
import com.lanrotro.plantix.res.R

internal class DukaanProductRequestTimeoutNotification(
    private val resources: Resources,
    private val product: DukaanProduct,
    private val cropPathogenPair: CropPathogenPair?,
    private val contactDetails: ProductRequestUserContactDetails?,
    private val productImage: Bitmap?,
    private val dukaanNavigation: DukaanNavigation
) {

    /**
     * The lint permission check on notify is suppressed because the handler checks notification
     * permission before it calls send.
     */
    @SuppressLint("MissingPermission")
    internal fun send(context: Context) {
        // The title is fixed text; the product name, with localizedName preferred over name, goes
        // into the body instead.
        val title = resources.getString(R.string.dukaan_notification_product_not_available_title)
        val text = resources.getString(
            R.string.dukaan_notification_product_not_available_text,
            product.localizedName ?: product.name
        )

        val builder = NotificationCompat.Builder(context, "general_other").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(title)
            setContentText(text)
            setOngoing(false)
            setAutoCancel(true)
            setCategory(NotificationCompat.CATEGORY_STATUS)
            priority = NotificationCompat.PRIORITY_HIGH
            setDefaults(Notification.DEFAULT_ALL)
            addImageContent(title)
        }

        val productId = product.id
        val clickExtras = DukaanProductRequestTimeoutNotificationReceiver.buildReactionExtras(productId)
        // cropPathogenPair and contactDetails may be null and are passed to the try-again extras
        // as they are.
        val actionTryAgainExtras = DukaanProductRequestTimeoutNotificationReceiver.buildExtrasTryAgain(
            productId = productId,
            pair = cropPathogenPair,
            details = contactDetails,
        )
        val actionCancelExtras = DukaanProductRequestTimeoutNotificationReceiver.buildExtrasCancel(productId)

        val intentWrapper = NotificationIntent(
            context = context,
            targetReceiverClass = DukaanProductRequestTimeoutNotificationReceiver::class.java,
            notificationIdentifier = buildIdentifier()
        )
        val startDukaanPendingIntent = intentWrapper.getStartActivityPendingIntent(
            userReaction = NotificationUserReaction.CLICK,
            intent = dukaanNavigation.getNavIntentToDukaanProductDetails(
                context = context,
                productId = productId
            ),
            extras = clickExtras,
            requestCode = productId.hashCode(),
        )
        val dismissPendingIntent = intentWrapper.getPendingIntent(
            userReaction = NotificationUserReaction.DISMISS,
            extras = clickExtras,
        )
        // Both buttons use the ACTION reaction, so the receiver can tell try-again from cancel
        // only by their extras.
        val tryAgainPendingIntent = intentWrapper.getPendingIntent(
            userReaction = NotificationUserReaction.ACTION,
            extras = actionTryAgainExtras,
        )
        val cancelPendingIntent = intentWrapper.getPendingIntent(
            userReaction = NotificationUserReaction.ACTION,
            extras = actionCancelExtras,
        )

        builder.setContentIntent(startDukaanPendingIntent)
        // Buttons show in the order added: try again first, then cancel.
        builder.addAction(R.drawable.notification_icon,resources.getString(R.string.action_try_again), tryAgainPendingIntent)
        builder.addAction(R.drawable.notification_icon,resources.getString(R.string.action_cancel), cancelPendingIntent)
        builder.setDeleteIntent(dismissPendingIntent)
        // Id 1000105 differs from the response notification's 1000104, so both can be shown for
        // the same product tag at once.
        NotificationManagerCompat.from(context).notify(
            productId,
            1000105,
            builder.build()
        )
    }

    private fun NotificationCompat.Builder.addImageContent(title: String) {
        if (productImage != null) {
            // Chained: BigPictureStyle has a member apply(...) that a trailing lambda would bind to.
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .bigPicture(productImage)
                .setBigContentTitle(title)
            setStyle(bigPictureStyle)
        }
    }

    private fun buildIdentifier(): String {
        // Gives the same string as the response notification's identifier for the same product.
        return "dukaan_product_request_" + product.id
    }

    companion object {
        fun cancel(context: Context, productId: String) {
            // Must use the same tag and id as notify in send, or the posted notification is not
            // removed.
            NotificationManagerCompat.from(context).cancel(productId, 1000105)
        }
    }
}
