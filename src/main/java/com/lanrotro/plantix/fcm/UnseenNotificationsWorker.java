/*
 * Gathers the stored notifications not yet seen, fetches the comment, post and profile data each
 * one refers to, and passes the finished entries to a display strategy. schedule enqueues one
 * delayed run; doWork then calls prepareNotifications, which fills infoList and channels, and only
 * afterwards showNotifications, which reads them, so that order matters. Per item, buildInfo
 * creates the texts and downloadData blocks on each repository LiveData, with the itemDeleted flag
 * carrying a not-found result back to the loop so that entry is dropped.
 */
package com.lanrotro.plantix.fcm;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.NotificationChannels;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.base.repos.CommentRepo;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.base.repos.PostRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileRepo;
import com.lanrotro.plantix.database.repositories.fcm.NotificationHolder;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_android.NotificationGroupsStrategy;
import com.lanrotro.plantix.notifications_android.NotificationInboxStrategy;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;
import com.lanrotro.plantix.notifications_fcm.factories.FcmEvent;
import com.lanrotro.plantix.notifications_fcm.factories.NotificationDataFactory;
import com.lanrotro.plantix.repositories.common.BlockingLiveData;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UnseenNotificationsWorker extends Worker {

    /**
     * Devices below API level N get the inbox strategy, newer ones the groups strategy.
     */
    private final static boolean USE_INBOX = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    private List<NotificationStrategy.Info> infoList;
    private Map<String, NotificationStrategy.ChannelInfo> channels;
    /**
     * Reset before each item and set by the generic downloadData when any lookup comes back empty,
     * telling prepareNotifications to skip that item.
     */
    private boolean itemDeleted;

    private final PostRepo postRepo;
    private final CommentRepo commentRepo;
    private final UserProfileRepo profileRepo;
    private final FcmNotificationRepository fcmRepo;
    private final Resources resources;

    /**
     * Repositories and localized resources are fetched once per worker instance and shared by all
     * items.
     */
    public UnseenNotificationsWorker(Context context, WorkerParameters params) {
        super(context, params);
        postRepo = Repositories.getPostRepo();
        commentRepo = Repositories.getCommentRepo();
        profileRepo = Repositories.getProfileRepo();
        fcmRepo = FcmNotificationRepository.getInstance();
        resources = App.getLocalizedResources();
    }

    /**
     * Enqueued as unique work under a fixed name with REPLACE, so a new call cancels a pending run
     * and restarts the 20-second delay: two pushes 5 seconds apart yield one run about 20 seconds
     * after the second. The run waits for a network connection.
     */
    static void schedule() {
        OneTimeWorkRequest worker = new OneTimeWorkRequest.Builder(UnseenNotificationsWorker.class)
                .setInitialDelay(20, TimeUnit.SECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance().enqueueUniqueWork("UnseenNotificationsWorker", ExistingWorkPolicy.REPLACE, worker);
    }

    @Override
    public Result doWork() {
        // Failures per item are caught inside, so the job reports success even when some
        // notifications could not be prepared.
        prepareNotifications();
        showNotifications();

        return Result.success();
    }

    private void showNotifications() {
        if (App.isGooglePlayServicesUnavailable()) {
            Budgie.e("Can't show notifications, because of play-services are unavailable!");
            return;
        }
        // When the push preference is off, every stored notification is marked seen instead of
        // being shown.
        if (!canShowNotifications()) {
            Budgie.w("Can't show notifications - mark all seen.");
            fcmRepo.markAllAsSeen();
            return;
        }

        if (!infoList.isEmpty()) {
            NotificationStrategy strategy;
            if (USE_INBOX) {
                strategy = new NotificationInboxStrategy();
            } else {
                strategy = new NotificationGroupsStrategy();
            }

            // Only channels that received at least one kept item are passed, each with its item
            // count.
            strategy.displayUnseenNotifications(infoList, channels.values());
        }
    }


    private boolean canShowNotifications() {
        return PeatPreferences.PUSH_NOTIFICATIONS_ON.get(true);
    }

    private void prepareNotifications() {
        // The performance trace spans the whole fetch loop, including image downloads.
        final Trace dataDownloadTrace = FirebasePerformance.getInstance().newTrace("notification_data_download");
        dataDownloadTrace.start();
        final List<NotificationHolder> unseenNotifications = fcmRepo.getAllNotSeenSync();

        infoList = new ArrayList<>(unseenNotifications.size());
        // Sized to the unseen count, the upper bound for both collections.
        channels = new HashMap<>(unseenNotifications.size());

        for (NotificationHolder notificationData : unseenNotifications) {
            try {
                // Items whose event type is disabled are skipped without touching the network; an
                // unknown event id throws and lands in the catch below.
                if (isEnabled(notificationData)) {
                    itemDeleted = false;
                    final NotificationStrategy.Info info = prepareNotification(notificationData);
                    // A deleted comment, post or user drops the item, and its channel is not
                    // counted.
                    if (!itemDeleted) {
                        addChannel(info.channel);
                        infoList.add(info);
                    }
                }
            } catch (Exception e) {
                // Errors are reported per item so one bad notification does not stop the rest.
                CatchedExceptionHandler.printAndReport(e);
            }
        }
        dataDownloadTrace.stop();
    }

    private String getChannelName(NotificationHolder fcmNotification) {
        return NotificationChannels.getChannelNameFromEventIds(fcmNotification.getEventId(), fcmNotification.getSubEventId());
    }

    private void addChannel(String channel) {
        NotificationStrategy.ChannelInfo channelInfo = channels.get(channel);
        if (channelInfo == null) {
            channelInfo = new NotificationStrategy.ChannelInfo(channel);
        }

        // Counts items per channel: three items, two on channel A and one on B, leave A at 2 and B
        // at 1.
        channelInfo.count = channelInfo.getCount() + 1;
        channels.put(channel, channelInfo);
    }

    private boolean isEnabled(final NotificationHolder fcmNotification) throws NoSuchNotificationException {
        return FcmEvent.isEnabled(fcmNotification.getEventId(), fcmNotification.getSubEventId());
    }

    private NotificationStrategy.Info prepareNotification(final NotificationHolder notificationData) throws NoSuchNotificationException {
        final NotificationStrategy.Info info = buildInfo(notificationData);
        downloadData(notificationData, info);
        return info;
    }


    /**
     * A comment key wins over a post key for the picture; only one of the two is fetched.
     */
    private void downloadData(final NotificationHolder notificationData, final NotificationStrategy.Info info) {

        final String postKey = notificationData.getPostKey();
        final String commentKey = notificationData.getCommentKey();
        final String userId = notificationData.getUserId();

        if (canDownload(commentKey)) {
            // An empty result removes every stored notification for this comment and flags the
            // item as deleted.
            Bitmap commentImage = downloadCommentImage(downloadData(commentRepo.getComment(commentKey, 0), () -> {
                fcmRepo.removeAllForComment(commentKey);
            }));

            info.bigPicture = commentImage;
            info.largeIcon = commentImage;

        } else if (canDownload(postKey)) {
            Bitmap postImage = downloadPostImage(downloadData(postRepo.getPost(postKey, 0), () -> {
                fcmRepo.removeAllForPost(postKey);
            }));

            info.bigPicture = postImage;
            info.largeIcon = postImage;
        }

        // The author's picture, when a user id is present, replaces the large icon set above,
        // leaving the content picture as the big picture.
        if (canDownload(userId)) {
            UserProfile profile = downloadData(profileRepo.getProfile(userId, 0), () -> {
                fcmRepo.removeAllForUser(userId);
            });
            info.largeIcon = downloadProfileImage(profile);
        }
    }

    private NotificationStrategy.Info buildInfo(final NotificationHolder notificationData) throws NoSuchNotificationException {
        final int id = notificationData.getId();
        // Title, text and intent come from the factory registered for the event and sub-event
        // pair, using the localized resources.
        final NotificationDataFactory.Data data = FcmEvent
                .getDataFactoryById(notificationData.getEventId(), notificationData.getSubEventId())
                .createNotificationData(notificationData, resources);

        final String channel = getChannelName(notificationData);
        return new NotificationStrategy.Info(id, channel, data.title, data.text, data.executeIntent,
                notificationData.getEventId(), notificationData.getSubEventId());
    }

    /**
     * Null or empty means nothing is downloaded.
     */
    private boolean canDownload(String keyOrId) {
        return keyOrId != null && (!keyOrId.isEmpty());
    }

    private Bitmap downloadProfileImage(UserProfile userProfile) {
        if (userProfile != null) {
            AdaptiveUrl imageUrl = userProfile.getImage();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // Profile thumbnails keep Picasso's memory cache, unlike content images.
                return loadBitmapFromUri(imageUrl.getThumbUri(), false);
            }
        }
        return null;
    }

    private Bitmap downloadCommentImage(Comment comment) {
        if (comment != null) {
            List<Image> images = comment.getImages();
            if (!images.isEmpty()) {
                // Only the first image is used, requested with 400 by 400 as the size bounds.
                Uri commentUri = images.get(0).getUri(400, 400);
                return loadBitmapFromUri(commentUri, true);
            }
        }
        return null;
    }

    private Bitmap downloadPostImage(Post post) {
        if (post != null) {
            List<Image> images = post.getImages();
            if (!images.isEmpty()) {
                Uri postImageUri = images.get(0).getUri(400, 400);
                return loadBitmapFromUri(postImageUri, true);
            }
        }
        return null;
    }

    /**
     * Picasso's get() loads synchronously, which a worker's background thread permits; an
     * IOException yields null, so the notification shows without that picture.
     */
    private Bitmap loadBitmapFromUri(Uri imageUri, boolean skipMemoryCache) {
        RequestCreator downloadRequest = Picasso.get().load(imageUri);
        if (skipMemoryCache) {
            // NO_CACHE skips reading from and NO_STORE skips writing to the memory cache for this
            // request.
            downloadRequest = downloadRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        try {
            return downloadRequest.get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks for at most 15 seconds until the LiveData emits a finished resource. Only success
     * returns data; an empty resource sets itemDeleted and runs onNotFound, a failure is reported,
     * and a null resource, an interrupt or any other state all return null.
     */
    private <T> T downloadData(final LiveData<NetworkBoundResource<T>> liveData, final Runnable onNotFound) {
        final BlockingLiveData<NetworkBoundResource<T>> blockingLiveData = new BlockingLiveData<>(liveData);

        try {
            NetworkBoundResource<T> resource = blockingLiveData.await(15, TimeUnit.SECONDS, b -> b != null && b.isRequestFinished());
            if (resource != null) {
                if (resource.isEmpty()) {
                    Budgie.w("Item got deleted. Won't show notification.");
                    itemDeleted = true;
                    onNotFound.run();
                } else if (resource.isFailure()) {
                    CatchedExceptionHandler.printAndReport(resource.getThrowable());
                } else if (resource.isSuccess()) {
                    return resource.getData();
                }
            }
        } catch (InterruptedException e) {
            Budgie.e(e, "Could not download data for notification item!");
        }

        return null;
    }
}
