package com.lanrotro.plantix.fcm.community

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanrotro.plantix.App
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.notifications.NotificationHolder
import com.lanrotro.plantix.notifications_android.NotificationGroupsStrategy
import com.lanrotro.plantix.notifications_android.NotificationInboxStrategy
import com.lanrotro.plantix.notifications_android.NotificationStrategy
import com.lanrotro.plantix.notifications_fcm.factories.FcmEvent
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Shows the stored community notifications the user has not seen yet. For each one the post,
 * comment and author are fetched (blocking) for its pictures; below API 24 they are shown inbox
 * style, from API 24 on as a group. A notification whose post, comment or profile is missing is
 * dropped; a failing one is reported and skipped.
 */
class CommunityNotificationsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val postRepository: PostRepository,
    private val commentRepository: CommentRepository,
    private val profileRepository: UserProfileRepository,
    private val fcmNotificationRepository: FcmNotificationRepository,
    private val exceptionHandler: CaughtExceptionHandler,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val unseen = fcmNotificationRepository.getAllNotSeenNotificationsSync()
        val infoList = ArrayList<NotificationStrategy.Info>(unseen.size)
        // One ChannelInfo per channel with at least one prepared notification, counting them.
        val channels = LinkedHashMap<String, NotificationStrategy.ChannelInfo>()

        for (notification in unseen) {
            try {
                // Notifications of disabled events are neither shown nor counted.
                if (!FcmEvent.isEnabled(notification.eventId, notification.subEventId)) {
                    continue
                }
                val info = prepareNotification(notification) ?: continue
                val channelInfo = channels.getOrPut(info.channel) { NotificationStrategy.ChannelInfo(info.channel) }
                channelInfo.count++
                infoList.add(info)
            } catch (e: Exception) {
                exceptionHandler.report(e)
            }
        }

        if (App.isGooglePlayServicesUnavailable()) {
            // Nothing is shown, but the work still succeeds, so it is not retried.
            Timber.e("Can't show notifications, because the play services are unavailable!")
        } else if (infoList.isNotEmpty()) {
            val strategy: NotificationStrategy = if (USE_INBOX) NotificationInboxStrategy() else NotificationGroupsStrategy()
            strategy.displayUnseenNotifications(infoList, channels.values)
        }
        return Result.success()
    }

    /**
     * Null when a required post, comment or profile cannot be fetched, or when the notification
     * names none of them.
     */
    private fun prepareNotification(notification: NotificationHolder): NotificationStrategy.Info? {
        val data = FcmEvent
            .getDataFactoryById(notification.eventId, notification.subEventId)
            .createNotificationData(notification, App.getLocalizedResources())
        // For example, event 1 with sub-event 3 gives "comm_notification_1_3".
        val channelId = "comm_notification_" + notification.eventId + "_" + notification.subEventId
        val info = NotificationStrategy.Info(
            notification.id,
            channelId,
            data.title,
            data.text,
            data.executeIntent,
            notification.eventId,
            notification.subEventId
        )

        val postKey = notification.postKey
        val commentKey = notification.commentKey
        val userId = notification.userId
        if (postKey != null) {
            // A post key makes the post mandatory; without it nothing is shown.
            val post = postRepository.fetchPostSync(postKey, MAX_AGE_FIVE_SECONDS) ?: return null
            if (commentKey != null) {
                val comment = commentRepository.fetchCommentSync(commentKey, MAX_AGE_FIVE_SECONDS) ?: return null
                // The comment's first image, else the post's.
                info.bigPicture = comment.images.firstOrNull()?.let { loadBitmap(AdaptiveUrl(it.url).getUri(400, 400)) }
                    ?: downloadPostImage(post)
            } else {
                info.bigPicture = downloadPostImage(post)
            }
            // A missing author only leaves out the large icon here.
            if (userId != null) {
                profileRepository.fetchProfileSync(userId, MAX_AGE_TWO_DAYS)?.let {
                    info.largeIcon = downloadProfileImage(it)
                }
            }
        } else if (userId != null) {
            // A profile-only notification cannot be shown without its profile.
            val author = profileRepository.fetchProfileSync(userId, MAX_AGE_TWO_DAYS) ?: return null
            info.largeIcon = downloadProfileImage(author)
        } else {
            exceptionHandler.report(IllegalArgumentException("Can't prepare notification. No post, comment, nor profile key found!"))
            return null
        }
        return info
    }

    private fun downloadPostImage(post: Post): Bitmap? =
        post.images.firstOrNull()?.let { loadBitmap(AdaptiveUrl(it.url).getUri(400, 400)) }

    private fun downloadProfileImage(profile: UserProfile): Bitmap? =
        profile.imageUrl?.let { loadBitmap(AdaptiveUrl(it).getUri(200, 200)) }

    /**
     * A blocking load; a failed download gives null.
     */
    private fun loadBitmap(uri: Uri?): Bitmap? {
        if (uri == null) return null
        return try {
            Picasso.get().load(uri).get()
        } catch (e: IOException) {
            Timber.e(e)
            null
        }
    }

    companion object {
        /** Below API 24 (N) the inbox style is used; from N on, grouped notifications. */
        private val USE_INBOX = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        /** Posts and comments may be at most five seconds old, author profiles two days. */
        private val MAX_AGE_FIVE_SECONDS = TimeUnit.SECONDS.toMillis(5)
        private val MAX_AGE_TWO_DAYS = TimeUnit.DAYS.toMillis(2)
    }
}
