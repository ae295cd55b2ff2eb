/*
 * Base for code that shows pending notifications on Android, with shared helpers and two
 * ready-made action handlers. Subclasses implement displayUnseenNotifications, which receives one
 * Info per notification and a ChannelInfo per channel. Both handlers take NotificationReceiver
 * action codes (0 open, 1 delete, 2 fcm received) and act through the
 * FcmNotificationRepositoryImpl singleton. GroupHandler marks everything seen and passes a count
 * from the extras to subclass callbacks. Handler tracks the action as an analytics event tagged
 * with notification_type and stores a state code for that one notification id.
 */
package com.lanrotro.plantix.notifications_android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.Collection;
import java.util.List;

public abstract class NotificationStrategy {


    public abstract void displayUnseenNotifications(@NonNull List<Info> info, @NonNull Collection<ChannelInfo> channels);


    /**
     * Caps a notification text at 5 * 1024 characters, the limit the notification builder applies
     * to its own texts.
     */
    protected static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs == null) return cs;
        // Longer texts keep only their first 5120 characters; a 6000-character text loses its last
        // 880. Texts of 5120 characters or fewer are returned unchanged.
        if (cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            cs = cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /**
     * Turns an event and sub-event pair into a label. For example, (1, 3) gives
     * "conversation_reply", and eventId 2 gives "follower_new" whatever the sub id. Any other
     * pair, including eventId 1 with a sub id outside 1 to 8, leaves the switch and ends at
     * "unknown".
     */
    public String mapNotificationIdsToReadableType(int eventId, int subEventId) {
        if (eventId == 1) {
            // Community
            switch (subEventId) {
                case 1: return "my_post_upvote";
                case 2: return "my_post_new_reply";
                case 3: return "conversation_reply";
                case 4: return "post_from_following";
                case 5: return "reply_from_following";
                case 6: return "my_reply_upvote";
                case 7: return "mention_in_reply";
                case 8: return "mention_in_post";
            }
        } else if (eventId == 2) {
            // Follower
            return "follower_new";
        }

        return "unknown";
    }

    /**
     * Handles actions on a grouped notification; subclasses supply only what open and dismiss do.
     */
    public abstract static class GroupHandler implements NotificationReceiver.OnActionHandler {

        @Override
        public void onAction(int action, int id, @Nullable Bundle extra) {
            // Everything is marked seen before the extras are checked, so this runs on every
            // action, even with null extras or an unknown code.
            FcmNotificationRepositoryImpl notificationRepo = FcmNotificationRepositoryImpl.getInstance();
            notificationRepo.setAllNotificationsAsSeen();
            if (extra != null) {
                // -1 stands for a missing notification_count entry and is passed to the callbacks
                // as is.
                final int notificationCount = extra.getInt("notification_count", -1);
                switch (action) {
                    case 0: {
                        // open
                        onClick(notificationCount);
                        break;
                    }
                    case 1: {
                        // delete
                        onDismiss(notificationCount);
                        break;
                    }
                    case 2: {
                        // fcm received
                        break;
                    }
                    // Unknown codes are recorded to Crashlytics instead of thrown, so the caller
                    // carries on.
                    default: {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Missing notification action branch in switch. Action: " + action));
                        break;
                    }
                }
            }
        }


        public abstract void onClick(int notificationCount);

        public abstract void onDismiss(int notificationCount);

    }


    /**
     * Handles actions on a single notification, identified by id, whose extras must carry
     * notification_type.
     */
    public static class Handler implements NotificationReceiver.OnActionHandler {
        /**
         * Reports problems instead of throwing them; it is created fresh for each Handler.
         */
        public final CaughtExceptionHandler exceptionHandler;

        public Handler() {
            exceptionHandler = new CaughtExceptionHandlerImpl();
        }


        @Override
        public void onAction(int action, int id, @Nullable Bundle extra) {
            // A null bundle and a bundle without the key both go to the else branch. A key stored
            // with a null value passes and yields a null type.
            if (extra != null && extra.containsKey("notification_type")) {
                String notificationType = extra.getString("notification_type");
                switch (action) {
                    case 0: {
                        // open
                        Bundle bundle = new Bundle();
                        bundle.putString("notification_type", notificationType);
                        // The analytics event is sent before the state is written, so the event is
                        // logged even if the repository call fails.
                        Firebase.track("community_open_notification", bundle);
                        FcmNotificationRepositoryImpl notificationRepo = FcmNotificationRepositoryImpl.getInstance();
                        // 2 = clicked
                        notificationRepo.setNotificationState(id, 2);
                        break;
                    }
                    case 1: {
                        // delete
                        Bundle bundle = new Bundle();
                        bundle.putString("notification_type", notificationType);
                        Firebase.track("community_dismiss_notification", bundle);
                        FcmNotificationRepositoryImpl notificationRepo = FcmNotificationRepositoryImpl.getInstance();
                        // 1 = dismissed
                        notificationRepo.setNotificationState(id, 1);
                        break;
                    }
                    case 2: {
                        // fcm received
                        break;
                    }
                    default: {
                        // An unknown action code is reported, and neither tracked nor stored.
                        exceptionHandler.report(new IllegalArgumentException("Unknown notification action: " + action));
                        break;
                    }
                }
            } else {
                // Reached when the extras are null or lack notification_type; nothing is tracked
                // or stored then.
                exceptionHandler.report(new IllegalArgumentException("Received community notification action without event ids!"));
            }
        }
    }

    /**
     * Channel name paired with a counter that starts at 0; callers raise count as they assign
     * notifications to the channel.
     */
    public static class ChannelInfo {
        public String name;
        public int count = 0;

        public ChannelInfo(String name) {
            this.name = name;
        }
    }

    /**
     * Everything needed to display one notification. eventId and subEventId can be fed to
     * mapNotificationIdsToReadableType.
     */
    public static class Info {
        public final int id;
        public final String channel;
        public final String title;
        public final String text;
        public final Intent intent;
        public final int eventId;
        public final int subEventId;
        /**
         * Both bitmaps are set after construction, if at all; null means no image.
         */
        @Nullable
        public Bitmap largeIcon;
        @Nullable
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
}
