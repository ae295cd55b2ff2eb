/*
 * Background job that turns unseen stored push notifications into displayed community
 * notifications. doWork loads the unseen entities, sorts them with the holder time comparator and
 * resolves each entity's event. prepareNotification then fetches the referenced post, comment and
 * author profile and downloads their images synchronously. Each resulting Info is collected in
 * infoList, while channels counts entries per channel id, and both are handed to one display
 * strategy chosen by Android version. Entities that fail, or whose post, comment or profile cannot
 * be fetched, are dropped without stopping the rest.
 */
package com.lanrotro.plantix.fcm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lanrotro.plantix.data.database.room.entities.CommentData;
import com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.notifications.NotificationHolder;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.domain.PostRepo;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_android.NotificationGroupsStrategy;
import com.lanrotro.plantix.notifications_android.NotificationInboxStrategy;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.data.exceptions.NoSuchNotificationException;
import com.lanrotro.plantix.notifications_fcm.factories.FcmEvent;
import com.lanrotro.plantix.notifications_fcm.factories.NotificationDataFactory;
import com.lanrotro.plantix.repositories.community.CommentRepositoryImpl;
import com.lanrotro.plantix.repositories.community.PostRepository;
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommunityNotificationsWorker extends Worker {

	/**
	 * Devices below Android N get the inbox-style strategy; newer ones get the grouped strategy.
	 */
	public static final boolean USE_INBOX = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	/**
	 * Maximum cache ages passed to the repositories: posts and comments must be at most five
	 * seconds old, while author profiles may be up to two days old.
	 */
	public static final long MAX_AGE_FIVE_SECONDS = TimeUnit.SECONDS.toMillis(5);
	public static final long MAX_AGE_TWO_DAYS = TimeUnit.DAYS.toMillis(2);

	public FcmNotificationRepository fcmRepo;
	public PostRepo postRepo;
	public CommentRepository commentRepo;
	public UserProfileRepository profileRepo;

	public Resources resources;
	/**
	 * Both containers are recreated at the start of every doWork run, so they only hold the result
	 * of the latest run.
	 */
	public List<NotificationStrategy.Info> infoList;
	public Map<String, NotificationStrategy.ChannelInfo> channels;

	public CommunityNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
		postRepo = PostRepository.getInstance();
		commentRepo = CommentRepositoryImpl.getInstance();
		profileRepo = UserProfileRepositoryImpl.getInstance();
		fcmRepo = FcmNotificationRepository.getInstance();
		resources = App.getLocalizedResources();
	}

	/**
	 * Enqueues under the class's simple name with KEEP, so while a request with that name is still
	 * pending or running, further calls are ignored; the job starts after a 20 second delay and
	 * only with a network connection.
	 */
	public static void schedule() {
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CommunityNotificationsWorker.class)
				.setInitialDelay(20, TimeUnit.SECONDS)
				.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
				.build();
		WorkManager.getInstance().enqueueUniqueWork(CommunityNotificationsWorker.class.getSimpleName(), ExistingWorkPolicy.KEEP, request);
	}

	@NonNull
	@Override
	public Result doWork() {
		// The trace covers loading and downloading of notification data only; it is stopped before
		// the display step.
		Trace trace  = FirebasePerformance.getInstance().newTrace("notification_data_download");
		trace.start();
		// Load unseen notification entities from database
		List<FcmNotificationEntity> unseenNotificationEntities = fcmRepo.loadUnseenNoteSync();
		// Sort by time
		Collections.sort(unseenNotificationEntities, NotificationHolder.TIME_COMPARATOR);

		// Prepare containers
		infoList = new ArrayList<>(unseenNotificationEntities.size());
		// Keyed by the channel id string built in prepareNotification.
		channels = new HashMap<>(unseenNotificationEntities.size());

		// Extract all data from notification entities
		for (FcmNotificationEntity fcmNotification : unseenNotificationEntities) {
			try {
				int eventId = fcmNotification.getEventId();
				int subEventId = fcmNotification.getSubEventId();
				// Find the event this notification belongs to
				FcmEvent event = null;
				// Linear search over all events by id; an unknown id throws, and the catch below
				// reports it and moves on to the next entity.
				for (FcmEvent candidate : FcmEvent.values()) {
					if (candidate.id == eventId) {
						event = candidate;
						break;
					}
				}
				if (event == null) {
					throw new NoSuchNotificationException(eventId, subEventId);
				}
				// Skip notifications of disabled events
				if (!event.isEnabled(subEventId)) {
					continue;
				}
				NotificationStrategy.Info info = prepareNotification(fcmNotification);
				if (info != null) {
					String channelId = info.channel;
					// Counts notifications per channel; for example two entities with event 1 and
					// sub event 2 both map to "comm_notification_1_2", giving that ChannelInfo a
					// count of 2. Only entities that yield a non-null Info are counted.
					NotificationStrategy.ChannelInfo channelInfo = channels.get(channelId);
					if (channelInfo == null) {
						channelInfo = new NotificationStrategy.ChannelInfo(channelId);
					}
					channelInfo.count++;
					channels.put(channelId, channelInfo);
					infoList.add(info);
				}
			} catch (Exception e) {
				// Any failure for one entity, including exceptions from repositories or image
				// loading, is reported and skipped, so one bad entry does not block the others.
				CaughtExceptionHandlerImpl.printAndReport(e);
			}
		}
		trace.stop();

		// Display
		if (App.isGooglePlayServicesUnavailable()) {
			Budgie.e("Can't show notifications, because of play-services are unavailable!");
		} else if (!infoList.isEmpty()) {
			// Nothing is displayed when no entity produced an Info.
			NotificationStrategy strategy = USE_INBOX ? new NotificationInboxStrategy() : new NotificationGroupsStrategy();
			strategy.displayUnseenNotifications(infoList, channels.values());
		}
		// Success is returned even when entities failed or nothing was shown, so WorkManager does
		// not retry this run.
		return Result.success();
	}

	/**
	 * Uses only the first post image, requested at 400 by 400; returns null for a missing post or
	 * a post without images.
	 */
	public final Bitmap downloadPostImage(@Nullable Post post) {
		if (post == null || post.getImages().isEmpty()) {
			return null;
		}
		return loadBitmapFromUri(post.getImages().get(0).getUri(400, 400));
	}

	public final Bitmap downloadProfileImage(@Nullable UserProfile profile) {
		if (profile == null || profile.getImage() == null) {
			return null;
		}
		return loadBitmapFromUri(profile.getImage().getThumbUri());
	}

	/**
	 * Picasso's get() loads synchronously and blocks the calling thread, which is why it runs on
	 * the worker thread. An IOException yields null, so the notification is shown without that
	 * image, while other exceptions propagate to doWork's catch.
	 */
	public final Bitmap loadBitmapFromUri(Uri uri) {
		try {
			return Picasso.get().load(uri).get();
		} catch (IOException e) {
			Budgie.e(e);
			return null;
		}
	}

	/**
	 * The holder must be a FcmNotificationEntity, otherwise the cast throws. Returns null when a
	 * referenced post or comment, or the author in the profile-only case, cannot be fetched, which
	 * makes doWork drop the notification.
	 */
	public final NotificationStrategy.Info prepareNotification(NotificationHolder notificationHolder) throws NoSuchNotificationException {
		FcmNotificationEntity fcmNotification = (FcmNotificationEntity) notificationHolder;
		int id = fcmNotification.getId();
		int eventId = fcmNotification.getEventId();
		int subEventId = fcmNotification.getSubEventId();

		// Title, text and click intent come from the data factory selected by the event and sub
		// event pair.
		NotificationDataFactory.Data communityNotification = FcmEvent
				.getDataFactoryById(eventId, subEventId)
				.createNotificationData(fcmNotification, resources);

		// One channel per event and sub event pair, e.g. event 1 with sub event 3 gives
		// "comm_notification_1_3".
		String channelId = "comm_notification_" + fcmNotification.getEventId() + "_" + fcmNotification.getSubEventId();
		NotificationStrategy.Info info = new NotificationStrategy.Info(
				id,
				channelId,
				communityNotification.title,
				communityNotification.text,
				communityNotification.executeIntent,
				eventId,
				subEventId);

		String postKey = fcmNotification.getPostKey();
		String commentKey = fcmNotification.getCommentKey();
		String userProfileKey = fcmNotification.getUserId();

		if (postKey != null) {
			Post post = postRepo.fetchPostSync(postKey, MAX_AGE_FIVE_SECONDS);
			if (post == null) {
				return null;
			}
			if (commentKey != null) {
				CommentData comment = commentRepo.fetchCommentSync(commentKey, MAX_AGE_FIVE_SECONDS);
				if (comment == null) {
					return null;
				}

				// Download rich notification image from comment
				Bitmap richImage = null;
				// The comment's first image takes precedence; the post image is used when the
				// comment has none or its download failed.
				if(!comment.getImages().isEmpty()) {
					richImage = loadBitmapFromUri(comment.getImages().get(0).getUri(400, 400));
				}
				if (richImage == null) {
					// Use post image instead
					richImage = downloadPostImage(post);
				}
				info.bigPicture = richImage;

				// The author's avatar is optional here: a missing profile leaves largeIcon null,
				// but the notification is still shown.
				if (userProfileKey != null) {
					// Download image of the user and display it as large icon.
					UserProfile author = profileRepo.fetchProfileSync(userProfileKey, MAX_AGE_TWO_DAYS);
					if(author != null) {
						info.largeIcon = downloadProfileImage(author);
					}
				}
			} else {
				// No comment, Download rich image from post
				Bitmap richImage = downloadPostImage(post);
				info.bigPicture = richImage;
				if (userProfileKey != null) {
					// Download image of the user and display it as large icon.
					UserProfile author = profileRepo.fetchProfileSync(userProfileKey, MAX_AGE_TWO_DAYS);
					if(author != null) {
						info.largeIcon = downloadProfileImage(author);
					}
				}
			}
		} else if (userProfileKey != null) {
			// Download image of the user and display it as large icon.
			UserProfile author = profileRepo.fetchProfileSync(userProfileKey, MAX_AGE_TWO_DAYS);
			// Without a post the profile is the only content, so a missing profile drops the
			// notification.
			if(author != null) {
				info.largeIcon = downloadProfileImage(author);
			} else {
				return null;
			}
		} else {
			// With neither a post key nor a profile key there is nothing to show; the entity is
			// reported and skipped.
			CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Can't prepare notification. No post, comment, nor profile key found!"));
			return null;
		}
		return info;
	}
}
