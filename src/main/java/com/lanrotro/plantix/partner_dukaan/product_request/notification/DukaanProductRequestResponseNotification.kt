/*
 * Posts the notification that tells the user a requested product is available. send picks the
 * display name and a title string chosen by the A/B UiVariant. It then builds a high-priority,
 * auto-cancelling notification on the "general_other" channel, with a big picture when a bitmap is
 * present. Click and delete intents both route through DukaanProductRequestNotificationReceiver
 * with the product-id extras, and the click also opens product details. The notification is posted
 * under tag productId and id 1000104, and the companion cancel uses the same pair, so the two must
 * change together.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.notification

import android.app.Notification
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.navigation.DukaanNavigation
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.partner_dukaan.product_request.receiver.DukaanProductRequestNotificationReceiver
import com.lanrotro.plantix.res.R

internal class DukaanProductRequestResponseNotification(
    private val resources: Resources,
    private val product: DukaanProduct,
    private val productImage: Bitmap?,
    private val dukaanNavigation: DukaanNavigation,
    private val uiVariant: DukaanProductDetailsTextAbTest.UiVariant
) {

    internal fun send(context: Context) {
        // localizedName falls back to name when null, and the same value feeds both title
        // variants.
        val productName = product.localizedName ?: product.name
        val text = resources.getString(R.string.dukaan_notification_requested_product_available_text)
        // The when is an expression over the enum, so it must be exhaustive: a new UiVariant will
        // not compile until it gets a title here.
        val title = when (uiVariant) {
            DukaanProductDetailsTextAbTest.UiVariant.CONTROL -> {
                resources.getString(R.string.dukaan_notification_requested_product_available_title, productName)
            }
            DukaanProductDetailsTextAbTest.UiVariant.VARIANT_A -> {
                resources.getString(R.string.dukaan_notification_requested_product_available_title_a, productName)
            }
        }

        val builder = NotificationCompat.Builder(context, "general_other").apply {
            setSmallIcon(R.drawable.notification_icon)
            setContentTitle(title)
            setContentText(text)
            setOngoing(false)
            setAutoCancel(true)
            setCategory(NotificationCompat.CATEGORY_STATUS)
            priority = NotificationCompat.PRIORITY_HIGH
            setDefaults(Notification.DEFAULT_ALL)
            // Called inside apply, so this builder is the receiver; the style is added only when a
            // bitmap was loaded, otherwise the notification stays plain text.
            addImageContent(title)
        }

        val productId = product.id
        // Click and dismiss carry the same extras and differ only in userReaction.
        val callbackExtras = DukaanProductRequestNotificationReceiver.buildExtras(productId)
        val intentWrapper = NotificationIntent(
            context = context,
            targetReceiverClass = DukaanProductRequestNotificationReceiver::class.java,
            notificationIdentifier = buildIdentifier(),
        )
        // requestCode comes from productId.hashCode(), so pending intents for different products
        // are told apart by request code.
        val startDukaanPendingIntent = intentWrapper.getStartActivityPendingIntent(
            userReaction = NotificationUserReaction.CLICK,
            intent = dukaanNavigation.getNavIntentToDukaanProductDetails(
                context = context,
                productId = productId
            ),
            extras = callbackExtras,
            requestCode = productId.hashCode(),
        )
        val dismissPendingIntent = intentWrapper.getPendingIntent(
            userReaction = NotificationUserReaction.DISMISS,
            extras = callbackExtras,
        )
        builder.setContentIntent(startDukaanPendingIntent)
        builder.setDeleteIntent(dismissPendingIntent)
        // The tag plus id identify this notification, so posting again for the same product
        // replaces the shown one instead of adding a second.
        NotificationManagerCompat.from(context).notify(
            productId,
            1000104,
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
        // Gives "dukaan_product_request_" + id, the same form the timeout notification builds.
        return "dukaan_product_request_" + product.id
    }

    companion object {
        fun cancel(context: Context, productId: String) {
            // Must match the tag and id passed to notify in send, or the shown notification stays
            // up.
            NotificationManagerCompat.from(context).cancel(productId, 1000104)
        }
    }
}
