/*
 * Builds and posts a high-priority status notification saying a requested product is available,
 * optionally showing the product image as a big picture. Tapping it opens the product details
 * screen through the navigation helper, and both the tap and the dismissal are routed through the
 * product request receiver with extras built from the product id. Each notification is keyed by
 * the product id as its tag plus a fixed numeric id, so the companion's cancel removes exactly the
 * notification that send posted for that product.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.partner_dukaan.product_request.receiver.DukaanProductRequestNotificationReceiver
import com.lanrotro.plantix.res.R

class DukaanProductRequestNotification(
    private val resources: Resources,
    private val product: DukaanProduct,
    private val productImage: Bitmap?,
    private val dukaanNavigation: DukaanNavigation,
) {

    internal fun send(context: Context) {
        // Falls back to the plain name when no localized name is present.
        val productName = product.localizedName ?: product.name

        val title = resources.getString(R.string.dukaan_notification_product_available_title)
        val contentText = resources.getString(
            R.string.dukaan_notification_product_available_text,
            productName
        )

        // Posts on the "general_other" channel; on Android 8 and later the notification only
        // appears if that channel has already been created.
        val builder = NotificationCompat.Builder(context, "general_other")
        builder
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(title)
            .setContentText(contentText)
            .setOngoing(false)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)

        // Without an image the builder keeps its plain text style.
        addImageContent(builder, title)

        val receiverExtras = DukaanProductRequestNotificationReceiver.buildExtras(product.id)

        val intent = NotificationIntent(
            context,
            DukaanProductRequestNotificationReceiver::class.java,
            buildIdentifier(),
        )
        val dukaanProductActivityIntent = dukaanNavigation.getNavIntentToDukaanProductDetails(context, product.id)
        val contentPendingIntent: PendingIntent = intent.getStartActivityPendingIntent(
            NotificationUserReaction.CLICK,
            dukaanProductActivityIntent,
            receiverExtras,
            product.id.hashCode()
        )
        val deletePendingIntent = intent.getPendingIntent(NotificationUserReaction.DISMISS, receiverExtras)
        builder.setContentIntent(contentPendingIntent)
            .setDeleteIntent(deletePendingIntent)

        val notificationManager = NotificationManagerCompat.from(context)

        // The tag and id pair identifies the notification, so posting again for the same product
        // replaces the earlier one.
        notificationManager.notify(
            /* tag = */ product.id,
            /* id = */ 1000104,
            /* notification =*/ builder.build()
        )
    }

    /**
     * For example, a product id of abc gives dukaan_product_request_abc.
     */
    private fun buildIdentifier(): String {
        return "dukaan_product_request_${product.id}"
    }

    protected fun addImageContent(builder: NotificationCompat.Builder, contentTitle: String?) {
        if (productImage == null) return

        val bigPicStyle = NotificationCompat.BigPictureStyle()
        bigPicStyle.bigPicture(productImage)
        bigPicStyle.setBigContentTitle(contentTitle)
        builder.setStyle(bigPicStyle)
    }

    companion object {

        /**
         * Must use the same tag and fixed id as send, or the notification that is showing is not
         * removed.
         */
        fun cancel(context: Context, productId: String) {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.cancel(productId, 1000104)
        }
    }
}
