/*
 * Registers the app's Android notification channel groups and channels and answers whether a given
 * channel is switched on. On API levels below O, setupChannels returns without doing anything and
 * isChannelEnabled returns true. From O on, setupChannels creates three groups, five single
 * channels and a list of ten community channels, then deletes one channel id that it does not
 * create. The community channel ids follow the pattern built by getChannelNameFromEventIds.
 * isChannelEnabled looks a channel up by the same id strings.
 */
package com.lanrotro.plantix;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannels {

	/**
	 * Reads the NotificationManager from App.get() rather than from a passed context. A missing
	 * manager counts as enabled. An unknown id, or a channel the user set to IMPORTANCE_NONE,
	 * counts as disabled.
	 */
	public static boolean isChannelEnabled(@NonNull String channelId) {
		Budgie.t(channelId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = App.get().getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return true;
            }
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

            return Budgie.r(channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE, channelId);
        }

		return true;
    }

    /**
     * Does nothing before API 26 or when the system service is unavailable. The channel and group
     * ids here are the strings that notifications and isChannelEnabled must use.
     */
    static void setupChannels(Context context, @NonNull Resources r) {
        Budgie.i();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager mNotifier = context.getSystemService(NotificationManager.class);
        if (mNotifier == null) {
            return;
        }

        // The groups are created first, so the group ids set on the channels below already exist.
        mNotifier.createNotificationChannelGroup(getCommunityChannelGroup(r));
        mNotifier.createNotificationChannelGroup(getCropAdvisoryGroup(r));
        mNotifier.createNotificationChannelGroup(getDiagnosisUploadGroup(r));

        mNotifier.createNotificationChannel(getCropAdvisoryChannel(r));
        mNotifier.createNotificationChannel(getDiagnosisUploadChannel(r));
        mNotifier.createNotificationChannel(getPathogenAlertChannel(r));
        mNotifier.createNotificationChannel(getGeneralOtherChannel(r));
        mNotifier.createNotificationChannel(getWeatherDailyChannel(r));
        mNotifier.createNotificationChannels(getCommunityChannels(r));

        // Removes any existing channel with this id; no method here creates it.
        mNotifier.deleteNotificationChannel("comm_remember_post_answer");
    }

    private static NotificationChannelGroup getCommunityChannelGroup(Resources r) {
        String name = r.getString(R.string.notify_channel_group_name_community);

        return new NotificationChannelGroup("community", name);
    }

    private static NotificationChannelGroup getCropAdvisoryGroup(Resources r) {
        String name = r.getString(R.string.notify_channel_group_name_crop_guide);

        return new NotificationChannelGroup("crop_calendar", name);
    }

    private static NotificationChannelGroup getDiagnosisUploadGroup(Resources r) {
        String name = r.getString(R.string.notify_channel_group_name_diagnosis);
        return new NotificationChannelGroup("diagnosis_upload", name);
    }

    /**
     * Belongs to the "crop_calendar" group, with default importance, badge, vibration and lights.
     */
    private static NotificationChannel getCropAdvisoryChannel(@NonNull Resources r) {
        String name = r.getString(R.string.notify_channel_name_guide_events);
        NotificationChannel channel = new NotificationChannel("crop_calendar_event", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        channel.enableLights(true);
        channel.setGroup("crop_calendar");
        return channel;
    }

    /**
     * This channel has no group, so it is listed outside the grouped channels.
     */
    private static NotificationChannel getPathogenAlertChannel(@NonNull Resources r) {
        String name = r.getString(R.string.notify_channel_name_pathogen_alert);
        NotificationChannel channel = new NotificationChannel("pathogen_alert", name, NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        channel.enableLights(true);
        return channel;
    }

    private static NotificationChannel getWeatherDailyChannel(@NonNull Resources r) {
        String name = r.getString(R.string.notify_channel_name_weather_daily);
        NotificationChannel channel = new NotificationChannel("weather_daily", name, NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        channel.enableLights(true);
        return channel;
    }

    /**
     * No vibration or lights are enabled here, unlike the other high-importance channels.
     */
    private static NotificationChannel getDiagnosisUploadChannel(@NonNull Resources r) {
        String name = r.getString(R.string.notify_channel_name_diagnosis_upload);
        NotificationChannel channel = new NotificationChannel("diagnosis_upload", name, NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(true);
        channel.setGroup("diagnosis_upload");
        return channel;
    }

    private static NotificationChannel getGeneralOtherChannel(@NonNull Resources r) {
        String name = r.getString(R.string.notify_channel_name_general);
        NotificationChannel channel = new NotificationChannel("general_other", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(true);
        channel.setShowBadge(true);
        return channel;
    }

    /**
     * The ids "comm_notification_G_E" match getChannelNameFromEventIds(G, E);
     * "comm_notification_popular" does not follow that pattern, so the helper cannot produce it.
     */
    private static List<NotificationChannel> getCommunityChannels(@NonNull Resources r) {
        List<NotificationChannel> channels = new ArrayList<>();

        String name =  r.getString(R.string.notify_channel_name_comm_post_upv);
		channels.add(getCommunityChannel("comm_notification_1_1", name, NotificationManager.IMPORTANCE_DEFAULT));

		name =  r.getString(R.string.notify_channel_name_comm_post_answer);
		channels.add(getCommunityChannel("comm_notification_1_2", name, NotificationManager.IMPORTANCE_HIGH));

		name =  r.getString(R.string.notify_channel_name_comm_comment_reply);
		channels.add(getCommunityChannel("comm_notification_1_3", name, NotificationManager.IMPORTANCE_DEFAULT));

		name =  r.getString(R.string.notify_channel_name_comm_follow_post);
		channels.add(getCommunityChannel("comm_notification_1_4", name, NotificationManager.IMPORTANCE_HIGH));

		name =  r.getString(R.string.notify_channel_name_comm_follow_comment);
		channels.add(getCommunityChannel("comm_notification_1_5", name, NotificationManager.IMPORTANCE_HIGH));

		name =  r.getString(R.string.notify_channel_name_comm_comment_upv);
		channels.add(getCommunityChannel("comm_notification_1_6", name, NotificationManager.IMPORTANCE_DEFAULT));

		name =  r.getString(R.string.notify_channel_name_comm_mentioned_comment);
		channels.add(getCommunityChannel("comm_notification_1_7", name, NotificationManager.IMPORTANCE_HIGH));

		name =  r.getString(R.string.notify_channel_name_comm_mentioned_post);
		channels.add(getCommunityChannel("comm_notification_1_8", name, NotificationManager.IMPORTANCE_HIGH));

		name =  r.getString(R.string.notify_channel_name_comm_follow_new);
		channels.add(getCommunityChannel("comm_notification_2_1", name, NotificationManager.IMPORTANCE_HIGH));

        name =  r.getString(R.string.notify_channel_name_comm_popular_post);
        channels.add(getCommunityChannel("comm_notification_popular", name, NotificationManager.IMPORTANCE_HIGH));

        return channels;
    }

    /**
     * Every community channel shows a badge, has lights on and belongs to the "community" group.
     * Vibration is enabled only for IMPORTANCE_HIGH, so for example "1_1" (default importance)
     * does not vibrate and "1_2" (high) does.
     */
    private static NotificationChannel getCommunityChannel(String id,final String name, final int importance) {

        final NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);

		if(importance == NotificationManager.IMPORTANCE_HIGH) {
			channel.enableVibration(true);
		}
		channel.enableLights(true);

        channel.setGroup("community");
        return channel;
    }

	/**
	 * Concatenates without checking. For example, (2, 1) gives "comm_notification_2_1", the
	 * follow-new channel. (1, 9) gives an id that setupChannels never creates, so the channel
	 * lookup finds nothing.
	 */
	public static String getChannelNameFromEventIds(int groupId, int eventId){
		return "comm_notification_" + groupId + "_" + eventId;

	}

}
