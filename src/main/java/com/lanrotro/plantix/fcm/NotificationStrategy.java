/*
 * Base for the ways unseen community notifications are displayed: subclasses implement
 * displayUnseenNotifications for a list of Info entries and their per-channel counts. It also
 * supplies readable analytics type names for event pairs and action handlers for single and
 * grouped notifications that log analytics and update the stored notification state. The Info and
 * ChannelInfo value holders it defines are filled by the worker.
 */
package com.lanrotro.plantix.fcm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.Collection;
import java.util.List;

public abstract class NotificationStrategy {

	/**
	 * Displays the given unseen notifications.
	 *
	 * @param unseen        list of unseen notifications
	 * @param channelInfosW channel infos, one per channel of the notifications
	 */
	public abstract void displayUnseenNotifications(List<Info> unseen, Collection<ChannelInfo> channelInfosW);

	/**
	 * Event 1 maps sub events 1 to 8 to fixed names, e.g. (1, 3) gives "conversation_reply"; any
	 * other sub event of event 1 and any other event stays "unknown". Event 2 gives "follower_new"
	 * whatever the sub event.
	 */
	public String mapNotificationIdsToReadableType(int eventId, int subEventId) {
		String type = "unknown";
		// Community notification
		if (eventId == 1) {
			switch (subEventId) {
				case 1:
					type = "my_post_upvote";
					break;
				case 2:
					type = "my_post_new_reply";
					break;
				case 3:
					type = "conversation_reply";
					break;
				case 4:
					type = "post_from_following";
					break;
				case 5:
					type = "reply_from_following";
					break;
				case 6:
					type = "my_reply_upvote";
					break;
				case 7:
					type = "mention_in_reply";
					break;
				case 8:
					type = "mention_in_post";
					break;
			}
		// User notification
		} else if (eventId == 2) {
			type = "follower_new";
		}
		return type;
	}

	public static class Handler implements NotificationReceiver.OnActionHandler {

		private static final String NOTIFICATION_TYPE = "notification_type";

		/**
		 * The bundle built here is what onAction expects: it must carry the type under this key,
		 * or the action is reported and ignored.
		 */
		public static Bundle createBundle(String type) {
			Bundle bundle = new Bundle();
			bundle.putString(NOTIFICATION_TYPE, type);
			return bundle;
		}

		@Override
		public void onAction(int action, int notificationId, @Nullable Bundle data) {
			if (data != null && data.containsKey(NOTIFICATION_TYPE)) {
				String type = data.getString(NOTIFICATION_TYPE);
				// Action codes are 0 for click, 1 for dismiss and 2 for delete. Click and dismiss
				// log an analytics event with the type and mark the note with 2 and 1
				// respectively; any other code is reported.
				switch (action) {
					// Click
					case 0:
						Bundle analyticsBundle = new Bundle();
						analyticsBundle.putString("notification_type", type);
						Firebase.firebaseAnalytics.logEvent("community_open_notification", analyticsBundle);
						FcmNotificationRepository.getInstance().markNote(notificationId, 2);
						break;
					// Dismiss
					case 1:
						analyticsBundle = new Bundle();
						analyticsBundle.putString("notification_type", type);
						Firebase.firebaseAnalytics.logEvent("community_dismiss_notification", analyticsBundle);
						FcmNotificationRepository.getInstance().markNote(notificationId, 1);
						break;
					// Delete, nothing to do
					case 2:
						break;
					default:
						String msg = "Missing notification action branch in switch. Action: " + action;
						CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException(msg));
						break;
				}
			} else {
				CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Received community notification action without event ids!"));
			}
		}
	}

	public abstract static class GroupHandler implements NotificationReceiver.OnActionHandler {

		private static final String NOTIFICATION_COUNT = "notification_count";

		public static Bundle createBundle(int notificationCount) {
			Bundle bundle = new Bundle();
			bundle.putInt(NOTIFICATION_COUNT, notificationCount);
			return bundle;
		}

		@Override
		public void onAction(int action, int notificationId, @Nullable Bundle data) {
			// Runs before the data check, so every group action, including one without a bundle or
			// with an unknown code, marks all notifications as seen.
			FcmNotificationRepository.getInstance().markAllAsSeen();

			if (data != null) {
				// A bundle without the count passes -1 to the callbacks.
				int notificationCount = data.getInt(NOTIFICATION_COUNT, -1);
				switch (action) {
					// Click
					case 0:
						onClick(notificationCount);
						break;
					// Dismiss
					case 1:
						onDismiss(notificationCount);
						break;
					// Delete, nothing to do
					case 2:
						break;
					default:
						String msg = "Missing notification action branch in switch. Action: " + action;
						CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException(msg));
						break;
				}
			}
		}

		public abstract void onClick(int notificationCount);

		public abstract void onDismiss(int notificationCount);
	}

	@SuppressWarnings("WeakerAccess")
	public static class Info {
		/**
		 * The fields set by the constructor are final; largeIcon and bigPicture are filled in
		 * afterwards and stay null when no image could be loaded.
		 */
		public final int id;
		public final String channel;
		public final String title;
		public final String text;
		public final Intent intent;
		public final int eventId;
		public final int subEventId;
		public Bitmap largeIcon;
		public Bitmap bigPicture;

		public Info(int id, String channel, String title, String text, Intent intent, int eventId, int subEventId) {
			this.id = id;
			this.channel = channel;
			this.title = title;
			this.text = text;
			this.intent = intent;
			this.eventId = eventId;
			this.subEventId = subEventId;
		}
	}

	public static class ChannelInfo {
		/**
		 * Starts at zero and is raised by the caller once per notification in the channel.
		 */
		public int count = 0;
		public String name;

		public ChannelInfo(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}
	}
}
