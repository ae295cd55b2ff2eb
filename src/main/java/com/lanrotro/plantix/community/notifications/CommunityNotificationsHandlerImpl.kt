/*
 * Builds and shows system notifications for unseen community events. It returns early without
 * notification permission, then reads the unseen entries from the repository and keeps those whose
 * event and channel checks pass. Each kept entry is mapped to a notification and gets post,
 * comment or profile pictures, while a per-channel count is collected. The list and counts then go
 * to a display strategy. An exception while preparing one entry is logged and only that entry is
 * dropped, except cancellation, which is rethrown.
 */
package com.lanrotro.plantix.community.notifications

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import com.google.firebase.perf.FirebasePerformance
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community.notifications.CommunityNotificationStrategy.ChannelInfo
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.NotificationChannels
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.core.community.CommunityNotificationsHandler
import com.lanrotro.plantix.domain.community.Comment
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.notifications.FcmEvent
import com.lanrotro.plantix.domain.notifications.FcmEventNotificationPreference
import com.lanrotro.plantix.domain.notifications.FcmNotificationRepository
import com.lanrotro.plantix.domain.notifications.NotificationHolder
import com.lanrotro.plantix.domain.notifications.usecase.IsFcmEventNotificationEnabledUseCase
import com.lanrotro.plantix.domain.notifications.usecase.IsNotificationChannelEnabledUseCase
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.tracking.AnalyticsService
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class CommunityNotificationsHandlerImpl @Inject constructor(
    private val application: Application,
    private val postRepository: PostRepository,
    private val commentRepository: CommentRepository,
    private val profileRepository: UserProfileRepository,
    private val notificationRepository: FcmNotificationRepository,
    private val isNotificationChannelEnabled: IsNotificationChannelEnabledUseCase,
    private val isFcmEventNotificationEnabled: IsFcmEventNotificationEnabledUseCase,
    private val imageDownloader: ImageDownloader,
    private val navigation: CommunityNotificationNavigation,
    private val analyticsService: AnalyticsService,
    notificationChannels: NotificationChannels,
    localizedResourcesProvider: LocalizedResourcesProvider
) : CommunityNotificationsHandler {

    /**
     * Read once at construction and shared by the mapper and by every strategy this class creates.
     */
    private val localizedResource: Resources = localizedResourcesProvider.localizedResources
    /**
     * Turns a stored holder into a notification, or null, in which case the holder is skipped.
     */
    private val communityNotificationMapper = CommunityNotificationMapper(
        application,
        localizedResource,
        navigation,
        notificationChannels
    )

    /**
     * The strategy is only invoked when at least one notification survived filtering, mapping and
     * data loading. It receives just the channel entries, without their keys.
     */
    override suspend fun showUnseenNotifications() {
        if (!application.checkHasNotificationPermission()) {
            return
        }
        val (notifications, channels) = prepareNotifications()
        if (notifications.isNotEmpty()) {
            getNotificationStrategy().displayUnseenNotifications(notifications, channels.values)
        }
    }

    /**
     * A new strategy is built on every call. A flag on CommunityNotificationReceiver chooses
     * between inbox and groups display, and both get the same four dependencies.
     */
    fun getNotificationStrategy(): CommunityNotificationStrategy {
        return if (CommunityNotificationReceiver.USE_INBOX_MODE) {
            CommunityNotificationInboxStrategy(
                analyticsService,
                application,
                localizedResource,
                navigation
            )
        } else {
            CommunityNotificationGroupsStrategy(
                analyticsService,
                application,
                localizedResource,
                navigation
            )
        }
    }

    /**
     * The performance trace spans the whole loop, including repository fetches and image
     * downloads. Example: three kept notifications, two on channel A and one on B, give a map with
     * A counted twice and B once.
     */
    suspend fun prepareNotifications(): Pair<List<CommunityNotification>, Map<String, ChannelInfo>> {
        val trace = FirebasePerformance.getInstance()
            .newTrace("notification_data_download")
        trace.start()
        val notSeenNotifications = notificationRepository.getAllNotSeenNotificationsSync()
        // Sized to the number of unseen entries, which is an upper bound on the number of distinct
        // channels.
        val channels: HashMap<String, ChannelInfo> = HashMap(notSeenNotifications.size)
        val notifications: MutableList<CommunityNotification> = ArrayList()
        for (notificationHolder in notSeenNotifications) {
            try {
                if (isEnabled(notificationHolder.fcmEvent)) {
                    val notification = prepareNotification(notificationHolder)
                    if (notification != null) {
                        addChannel(notification.channelName, channels)
                        notifications.add(notification)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Logging only. The failed entry is left out and the loop continues with the next
                // one.
                Timber.e(e)
            }
        }
        trace.stop()
        return Pair(notifications, channels)
    }

    /**
     * The first notification on a channel creates its entry with that name. Every notification,
     * the first included, then increments the count once.
     */
    fun addChannel(channel: String, channels: HashMap<String, ChannelInfo>) {
        val channelInfo: ChannelInfo = channels.getOrPut(channel) {
            ChannelInfo(channel)
        }
        channelInfo.count++
    }

    /**
     * Events carrying a notification preference must pass both the preference check and the
     * channel check. Other events need only the channel check.
     */
    fun isEnabled(fcmEvent: FcmEvent): Boolean {
        if (fcmEvent is FcmEventNotificationPreference) {
            if (!isFcmEventNotificationEnabled(fcmEvent)) {
                return false
            }
        }
        return isNotificationChannelEnabled(fcmEvent)
    }

    /**
     * The branch depends on which keys are present. Post and comment keys lead to the comment
     * path, a post key alone leads to the post path, and otherwise a user id leads to the profile
     * path. A comment key without a post key is therefore treated like the profile case, or like
     * the error case when no user id is present either.
     */
    suspend fun prepareNotification(notificationHolder: NotificationHolder): CommunityNotification? {
        val notification = communityNotificationMapper.map(notificationHolder)
            ?: return null
        val postKey = notificationHolder.postKey
        val commentKey = notificationHolder.commentKey
        val profileKey = notificationHolder.userId
        return if (postKey != null && commentKey != null) {
            loadImagesIntoCommentNotification(postKey, commentKey, profileKey, notification)
        } else if (postKey != null) {
            loadImagesIntoPostNotification(postKey, profileKey, notification)
        } else if (profileKey != null) {
            loadImageIntoProfileNotification(profileKey, notification)
        } else {
            Timber.e(
                IllegalArgumentException(
                    "Can't prepare notification. No post, comment, nor profile key found!"
                )
            )
            null
        }
    }

    suspend fun loadImagesIntoCommentNotification(
        postKey: String,
        commentKey: String,
        profileKey: String?,
        notification: CommunityNotification
    ): CommunityNotification? {
        // A missing post or comment drops the notification by returning null. A missing profile
        // further down still keeps it, just without a large icon.
        val post = postRepository.fetchPostSync(postKey, MAX_AGE_FIVE_SECONDS)
            ?: return null
        val comment = commentRepository.fetchCommentSync(commentKey, MAX_AGE_FIVE_SECONDS)
            ?: return null
        // Falls back to the post image when the comment has none.
        var image: Bitmap? = downloadCommentImage(comment)
        if (image == null) {
            image = downloadPostImage(post)
        }
        // May be null when neither the comment nor the post has a usable first image.
        notification.setBigPicture(image)
        if (profileKey == null) {
            return notification
        } else {
            val profile = profileRepository.fetchProfileSync(profileKey, MAX_AGE_TWO_DAYS)
                ?: return notification
            image = downloadProfileImage(profile)
            notification.setLargeIcon(image)
        }
        return notification
    }

    suspend fun loadImagesIntoPostNotification(
        postKey: String,
        profileKey: String?,
        notification: CommunityNotification
    ): CommunityNotification? {
        val post = postRepository.fetchPostSync(postKey, MAX_AGE_FIVE_SECONDS)
            ?: return null
        // Null when the post has no images or the URL gives no URI. It is passed through
        // unchanged.
        var image: Bitmap? = downloadPostImage(post)
        notification.setBigPicture(image)
        if (profileKey == null) {
            return notification
        } else {
            val profile = profileRepository.fetchProfileSync(profileKey, MAX_AGE_TWO_DAYS)
                ?: return notification
            image = downloadProfileImage(profile)
            notification.setLargeIcon(image)
        }
        return notification
    }

    suspend fun loadImageIntoProfileNotification(
        profileKey: String,
        notification: CommunityNotification
    ): CommunityNotification? {
        // Unlike the post and comment paths, a missing profile here drops the whole notification,
        // because the icon is its only image.
        val profile = profileRepository.fetchProfileSync(profileKey, MAX_AGE_TWO_DAYS)
            ?: return null
        notification.setLargeIcon(downloadProfileImage(profile))
        return notification
    }

    /**
     * Profiles use the THUMB size for the large icon, while post and comment pictures use SD. A
     * missing image URL or an unresolvable URI gives null without a download.
     */
    suspend fun downloadProfileImage(profile: UserProfile): Bitmap? {
        val imageUrl = profile.imageUrl ?: return null
        val uri: Uri = AdaptiveUrl(imageUrl).getUri(AdaptiveSize.THUMB) ?: return null
        return imageDownloader.download(uri)
    }

    suspend fun downloadCommentImage(comment: Comment): Bitmap? {
        if (comment.images.isEmpty()) {
            return null
        }
        // Only the first image is used. The empty check above prevents an index error.
        val image: Image = comment.images[0]
        val uri: Uri = AdaptiveUrl(image.url).getUri(AdaptiveSize.SD) ?: return null
        return imageDownloader.download(uri)
    }

    suspend fun downloadPostImage(post: Post): Bitmap? {
        if (post.images.isEmpty()) {
            return null
        }
        // Same rule as for comments: only the first image, at SD size.
        val image: Image = post.images[0]
        val uri: Uri = AdaptiveUrl(image.url).getUri(AdaptiveSize.SD) ?: return null
        return imageDownloader.download(uri)
    }


    companion object {

        /**
         * Both values are in milliseconds and are passed as the max-age argument of the repository
         * fetches: 5000 for posts and comments, 172800000 for profiles.
         */
        private val MAX_AGE_FIVE_SECONDS = TimeUnit.SECONDS.toMillis(5)
        private val MAX_AGE_TWO_DAYS = TimeUnit.DAYS.toMillis(2)
    }
}
