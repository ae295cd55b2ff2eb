/*
 * Builds and posts one system notification about a popular community post. send first tries to
 * download the post's first image. It then builds three pending intents from one
 * NotificationIntent keyed by the post: a content intent to the post details screen, a delete
 * intent and an opt-out action, all carrying the same post-key bundle. getNotificationStyle picks
 * a big-picture layout when a bitmap came back and a big-text layout otherwise. Every notification
 * is posted under the same fixed id, so a newer one replaces an earlier one still on screen.
 */
package com.lanrotro.plantix.community.notifications

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.NotificationIntent
import com.lanrotro.plantix.notification.NotificationUserReaction
import com.lanrotro.plantix.res.R

class PopularPostNotification(
    private val resources: Resources,
    private val post: Post,
    private val imageDownloader: ImageDownloader,
    private val navigation: CommunityNotificationNavigation,
) {

    suspend fun send(context: Context) {
        // The download runs before anything is built because both the style and the large icon
        // depend on whether a bitmap came back; null leads to a text-only notification with no
        // large icon.
        val postImageBitmap = downloadPostImage(post)
        val notificationTitle = resources.getString(R.string.notification_popular_post_title)
        val notificationText = post.title

        val bundle = PopularPostNotificationReceiver.buildBundle(post.key)
        val notificationIntent: NotificationIntent = this.run {
            NotificationIntent(
                context,
                PopularPostNotificationReceiver::class.java,
                notificationIdentifier = buildIdentifier()
            )
        }
        // Tapping opens the post details with no comment focused; the request code is the post
        // key's hashCode, so the same post always yields the same request code.
        val navPendingIntent = notificationIntent.getStartActivityPendingIntent(
            userReaction = NotificationUserReaction.CLICK,
            intent = navigation.getNavIntentToPostDetails(
                context = context,
                postId = post.key,
                commentKey = null,
            ),
            extras = bundle,
            requestCode = post.key.hashCode(),
        )
        // Dismissal and the opt-out action go to the same receiver with the same bundle, and only
        // the user-reaction value tells them apart.
        val dismissIntent = notificationIntent.getPendingIntent(NotificationUserReaction.DISMISS, bundle)
        val optOutPendingIntent = notificationIntent.getPendingIntent(NotificationUserReaction.ACTION, bundle)
        val notificationStyle = getNotificationStyle(postImageBitmap, notificationTitle, notificationText)
        // The channel id is a fixed string, so the channel's settings apply to every popular-post
        // notification.
        val builder = NotificationCompat.Builder(context, "comm_notification_popular")

        // DEFAULT_ALL turns on the default sound, vibration and lights.
        builder.setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setStyle(notificationStyle)
            .setOngoing(false)
            .addAction(
                0,
                resources.getString(R.string.notification_action_opt_out),
                optOutPendingIntent

            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setContentIntent(navPendingIntent)
            .setDeleteIntent(dismissIntent)
            .setAutoCancel(true)
            .setLargeIcon(postImageBitmap)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // NOTIFICATION_ID is fixed and no tag is passed, so posting again replaces any
        // popular-post notification still shown instead of stacking a second one.
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build())
    }

    private fun getNotificationStyle(
        postImageBitmap: Bitmap?,
        notificationTitle: String,
        notificationText: String
    ): NotificationCompat.Style {
        return if (postImageBitmap != null) {
            // bigLargeIcon is cleared so that, when expanded, the post image appears only as the
            // big picture and not also as the large icon.
            NotificationCompat.BigPictureStyle()
                .setBigContentTitle(notificationTitle)
                .setSummaryText(notificationText)
                .bigPicture(postImageBitmap)
                .bigLargeIcon(null as Bitmap?)
        } else {
            NotificationCompat.BigTextStyle()
                .setBigContentTitle(notificationTitle)
                .bigText(notificationText)
        }
    }

    private suspend fun downloadPostImage(post: Post): Bitmap? {
        // Only the first image is used, requested at SD size; no images or a null URI both give
        // null without calling the downloader.
        return if (post.images.isNotEmpty()) {
            val postImageUri = AdaptiveUrl(post.images[0].url).getUri(AdaptiveSize.SD)
            if (postImageUri != null) {
                imageDownloader.download(postImageUri)
            } else null
        } else null
    }

    private fun buildIdentifier(): String {
        // For a post key "abc" this gives "popular_posts_abc", so each post gets its own
        // NotificationIntent identifier.
        return "popular_posts_${post.key}"
    }

    private companion object {
        const val NOTIFICATION_ID = 1000002
    }
}
