/*
 * Posts crop guide event notifications from background work, once a start time has passed and crop
 * topic notifications are switched on. doWork reads "start_earliest_at" from its input and first
 * clears earlier guide notifications. Then, for each focus crop with a sowing date, it counts the
 * days since the crop's start day and asks the repository for that day's events. For each event it
 * loads the first image and the crop's icon and hands them to showEventNotification. That method
 * re-posts the group summary, then posts the event's own notification in the same group, each with
 * click and dismiss intents from NotificationReceiver.
 */
package com.lanrotro.plantix.repositories.calendar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_advisory.NotificationEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CropAdvisoryEventNotificationWorker extends Worker {

    /**
     * These must match the constants in CropAdvisoryEventNotification, whose cancelAll clears
     * notifications by the same group key and summary id.
     */
    private static final int GROUP_ID = 300;
    private static final String GROUP_KEY = "ngroup_guide_events";
    private static final int NOTIFICATION_ID_OFFSET = 301;
    /**
     * doWork casts calendarRepo to CropAdvisoryRepositoryImpl to reach focusCropsDao, so any other
     * implementation injected here throws ClassCastException.
     */
    public CropAdvisoryRepository calendarRepo;
    public FocusCropRepository focusCropRepo;

    public CropAdvisoryEventNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        calendarRepo = InjectorUtils.getCropAdvisoryRepo();
        focusCropRepo = InjectorUtils.getFocusCropRepo();
    }

    @Override
    public @NonNull Result doWork() {
        long earliestNextWork = 0;
        Data inputData = getInputData();
        // Reading the raw map with instanceof means a missing key or a value that is not a Long
        // leaves 0. Any current time is past 0, so the work runs at once.
        Object earliestNextWorkObj = inputData.getKeyValueMap().get("start_earliest_at");
        if (earliestNextWorkObj instanceof Long) {
            earliestNextWork = (Long) earliestNextWorkObj;
        }
        // The preference counts as on when it has never been set.
        boolean notifyCropTopics = PeatPreferences.NOTIFICATIONS_NOTIFY_CROP_TOPICS.get(Boolean.TRUE);
        // If the start time has not passed or the preference is off, returns success without
        // clearing or posting anything.
        if (System.currentTimeMillis() > earliestNextWork && notifyCropTopics) {
            // Failure remains only when there are no focus crops. Any crops at all give success,
            // even if none has a sowing date or any events.
            Result result = Result.failure();
            // Cancelling first removes notifications from an earlier run before this run posts its
            // own.
            CropAdvisoryEventNotification.cancelAll();
            List<FocusCrop> userFocusCrops = FcmExecutors.map(((CropAdvisoryRepositoryImpl) calendarRepo).focusCropsDao.getAllCropsSync());
            if (!userFocusCrops.isEmpty()) {
                result = Result.success();
                for (FocusCrop focusCrop : userFocusCrops) {
                    Date sowingDate = focusCrop.getSowingDate();
                    if (sowingDate != null) {
                        String cropKey = focusCrop.getCropKey();
                        List stages = calendarRepo.getStagesSync(cropKey);
                        long currentMilliSeconds = CropAdvisoryUtils.getCurrentMilliseconds();
                        long startMilliSeconds = CropAdvisoryUtils.getStartDayMilliseconds(sowingDate, stages);
                        // toDays truncates toward zero. A start 10 days and 5 hours ago gives 10;
                        // a start 30 hours in the future gives -1.
                        int daysSinceStart = (int) TimeUnit.MILLISECONDS.toDays(currentMilliSeconds - startMilliSeconds);
                        List<CropAdvisoryEventMinimal> startingEvents = calendarRepo.getEventsMinimalSync(cropKey, daysSinceStart);
                        for (CropAdvisoryEventMinimal event : startingEvents) {
                            Hosts host = Hosts.getByKey(cropKey, Hosts.ADDITIONAL);
                            Bitmap bigIcon = null;
                            if (!event.getImageNames().isEmpty()) {
                                String imageName = event.getImageNames().get(0);
                                Uri uri = FcmExecutors.createUri(imageName, 600);
                                if (uri != null) {
                                    try {
                                        // The image loads synchronously on the worker thread. On
                                        // IOException the error is logged and the notification is
                                        // posted without a big picture.
                                        bigIcon = Picasso.get().load(uri).get();
                                    } catch (IOException e) {
                                        Budgie.e(e);
                                    }
                                }
                            }
                            Bitmap smallIcon = FcmExecutors.getBitmapFromDrawable(App.get(), host.iconRes);
                            // For an event id of 5 this gives 306. It keys the post and its
                            // click and dismiss intents.
                            int notificationId = NOTIFICATION_ID_OFFSET + event.getId();
                            // Each event posts the summary again, then its own notification.
                            showEventNotification(cropKey, event, bigIcon, notificationId, smallIcon);
                        }
                    }
                }
            }
            return result;
        }
        return Result.success();
    }

    private void showEventNotification(String focusCropKey, CropAdvisoryEventMinimal event, Bitmap bigImageIcon, int notificationId, Bitmap smallIcon) {
        Resources resources = App.getLocalizedResources();
        String title = resources.getString(R.string.guide_notification_group_title);
        String text = resources.getString(R.string.guide_notification_group_text);
        // This list stays empty, so a tap on the summary opens MainActivity without the
        // OPEN_ACTIVITIES extra.
        List<Intent> intents = new ArrayList<>();
        Intent intent = new Intent(App.get(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MainActivityStack.OPEN_SCREEN, -1);
        if(!intents.isEmpty()) {
            intent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, new ArrayList<>(intents));
        }

        NotificationReceiver.NotifyHandler handler = NotificationReceiver.NotifyHandler.GUIDE_EVENT_GROUP;
        // The summary's intents use GROUP_ID, the GUIDE_EVENT_GROUP handler and no extras. Posting
        // under the same tag and id replaces any earlier summary, so one summary shows per group.
        PendingIntent contentIntent = NotificationReceiver.getClickIntent(GROUP_ID, handler, intent, null);
        PendingIntent deleteIntent = NotificationReceiver.getDismissIntent(GROUP_ID, handler, null);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.get(), "crop_calendar_event");
        builder.setSmallIcon(R.drawable.notification_icon);

        builder.setContentTitle(title);
        builder.setContentText(text);
        // Marks this as the summary for GROUP_KEY, which groups the event notifications beneath
        // it.
        builder.setGroupSummary(true);

        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setVibrate(VibratePattern.MEDIUM.pattern);
        builder.setPriority(Priority.HIGH.prio);
        builder.setCategory(NotificationCompat.CATEGORY_EVENT);
        builder.setGroup(GROUP_KEY);
        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(App.get());
        notificationManager.notify(GROUP_KEY, GROUP_ID, builder.build());


        // One send event is logged per event notification, keyed by the event's identifier.
        FcmExecutors.logEventWithParam("event_id", event.getIdentifier(), "guide_send_notification");

        int priority = Priority.HIGH.prio;
        long[] pattern = VibratePattern.MEDIUM.pattern;
        // The handler and intents variables are reused for the event notification, now with the
        // GUIDE_EVENT handler.
        handler = NotificationReceiver.NotifyHandler.GUIDE_EVENT;
        intents = new ArrayList<>();
        Intent calendarIntent = CropAdvisoryActivity.Companion.getStartIntent(App.get());
        // The calendar intent is added before the details intent, and that order is kept in the
        // OPEN_ACTIVITIES extra.
        Intent detailsActivityIntent = NotificationEventDetailsActivity.getStartIntent(App.get(), event.getIdentifier(), focusCropKey, "notification");
        intents.add(calendarIntent);
        intents.add(detailsActivityIntent);
        intent = new Intent(App.get(), MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MainActivityStack.OPEN_SCREEN, -1);
        if (!intents.isEmpty()) {
            intent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, new ArrayList<>(intents));
        }
        // Handler.onAction reads the id under this same key and reports to Crashlytics when it is
        // missing or empty, so the two must stay in sync.
        Bundle extra = new Bundle();
        extra.putString("extra_event_id", event.getIdentifier());
        // These intents use the event's own notificationId, not the summary's GROUP_ID, and carry
        // the event id extras.
        contentIntent = NotificationReceiver.getClickIntent(notificationId, handler, intent, extra);
        deleteIntent = NotificationReceiver.getDismissIntent(notificationId, handler, extra);

        builder = new NotificationCompat.Builder(App.get(), "crop_calendar_event");
        Resources localizedResources = App.getLocalizedResources();
        // The crop's translated name is formatted into the cc_details_title string to build the
        // title.
        String subject = localizedResources.getString(Hosts.getByKey(focusCropKey, Hosts.ADDITIONAL).translatedRes);
        title = localizedResources.getString(R.string.cc_details_title, subject);
        String eventText = event.getTitle();
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        // The expanded big picture style is used only when the image loaded. The crop icon is the
        // large icon, and it also serves as the expanded large icon when present.
        if (bigImageIcon != null) {
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bigImageIcon);
            bigPictureStyle.setBigContentTitle(title);
            if (smallIcon != null) {
                bigPictureStyle.bigLargeIcon(smallIcon);
            }
        }
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(eventText);
        builder.setLargeIcon(smallIcon);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setGroup(GROUP_KEY);
        builder.setPriority(priority);
        builder.setCategory(NotificationCompat.CATEGORY_EVENT);
        builder.setVibrate(pattern);
        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);
        if (bigPictureStyle != null) {
            builder.setStyle(bigPictureStyle);
        }
        NotificationManagerCompat notifyManager = NotificationManagerCompat.from(App.get());
        // Tagged by crop key with the event's own id, so each event of a crop shows its own
        // notification.
        notifyManager.notify(focusCropKey, notificationId, builder.build());
    }

}
