/*
 * Runs as a WorkManager job that, once its start time has passed, replaces all crop-guide
 * notifications with the ones for today. It clears the old group, then loads the focus crops
 * synchronously. For each crop with a sowing date, it works out the current day number from the
 * crop's stages and fetches that day's events. For each event it loads the first image, renders
 * the crop icon to a bitmap, reposts the group summary, logs the send and posts the event's own
 * notification. With no focus crops it cancels its own unique work. Every path returns success.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_calendar.CCEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.database.repositories.crop.FocusCropRepositoryImpl;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.domain.FocusCropRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.notifications_android.NotificationReceiver;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.tracking.Firebase;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CropAdvisoryEventNotificationWorker extends Worker {
    /**
     * doWork casts both repositories to their Impl classes to reach the DAOs, so replacing either
     * with another implementation would throw ClassCastException.
     */
    public CropAdvisoryRepository calendarRepo = CropAdvisoryRepositoryImpl.getInstance();
    public FocusCropRepository focusCropRepo = InjectorUtils.getFocusCropRepo();

    public CropAdvisoryEventNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        // A missing key reads as 0, so the job then runs at once.
        long startEarliestMilliseconds = input.getLong("start_earliest_at", 0L);
        // Before the start time the job does nothing and still reports success.
        if (System.currentTimeMillis() > startEarliestMilliseconds) {
            // Old notifications are cleared first, so events from an earlier day do not stay next
            // to today's.
            CropAdvisoryEventNotification.cancelAll();
            // The DAO is called synchronously, which is fine because Worker.doWork runs off the
            // main thread.
            List<FocusCrop> focusCrops = (List) FcmExecutors.map(((FocusCropRepositoryImpl) this.focusCropRepo).dao.getAllCropsSync());
            if (!focusCrops.isEmpty()) {
                Iterator cropIterator = focusCrops.iterator();

                while(cropIterator.hasNext()) {
                    FocusCrop focusCrop = (FocusCrop)cropIterator.next();
                    Date sowingDate = focusCrop.getSowingDate();
                    // A crop without a sowing date is skipped, because its day number cannot be
                    // worked out.
                    if (sowingDate != null) {
                        String cropKey = focusCrop.getCropKey();
                        List stageList = FcmExecutors.map(((CropAdvisoryRepositoryImpl) this.calendarRepo).advisoryDao.getStagesSync(cropKey));
                        long timeStamp = CropAdvisoryUtils.getTimeStampInMillis();
                        long startStageMilliseconds = CropAdvisoryUtils.getStartDayMilliseconds(sowingDate, stageList);
                        // Events are stored by day number, so this value selects which events are
                        // notified today.
                        int currentDSS = CropAdvisoryUtils.getDayFor(timeStamp, startStageMilliseconds);
                        List<CropAdvisoryEventMinimal> eventsPerDay = (List)FcmExecutors.map(((CropAdvisoryRepositoryImpl) this.calendarRepo).advisoryDao.getEventsForDaySync(cropKey, currentDSS));
                        Iterator eventIterator = eventsPerDay.iterator();

                        while(eventIterator.hasNext()) {
                            CropAdvisoryEventMinimal event = (CropAdvisoryEventMinimal)eventIterator.next();
                            Hosts cropTypes = Hosts.getByKey(cropKey, Hosts.ADDITIONAL);
                            List<CropAdvisoryEventImage> eventImages = event.getEventImages();
                            Bitmap bigPicture = null;
                            if (eventImages != null && !eventImages.isEmpty()) {
                                // Only the first image is used. If the uri is null, the download
                                // is skipped and the notification has no big picture.
                                Uri imageUrl = FcmExecutors.createUri(eventImages.get(0).getImageName(), 600);
                                if (imageUrl != null) {
                                    try {
                                        // Picasso's get() blocks until the image is loaded. On an
                                        // IOException the error is logged and the event is still
                                        // posted, just without a picture.
                                        bigPicture = Picasso.get().load(imageUrl).get();
                                    } catch (IOException e) {
                                        Budgie.e(e);
                                    }
                                }
                            }

                            Drawable cropIconDrawable = ContextCompat.getDrawable(App.get(), cropTypes.iconRes);
                            Bitmap largeIcon = null;
                            if (cropIconDrawable != null) {
                                int width = cropIconDrawable.getIntrinsicWidth();
                                int height = cropIconDrawable.getIntrinsicHeight();
                                // Draws the crop icon at its intrinsic size into an ARGB bitmap,
                                // because setLargeIcon takes a Bitmap rather than a Drawable.
                                largeIcon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(largeIcon);
                                cropIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                cropIconDrawable.draw(canvas);
                            }

                            CropAdvisoryEventNotification.Builder builder = new CropAdvisoryEventNotification.Builder(event, cropKey);
                            builder.largeIcon = largeIcon;
                            builder.bigPicture = bigPicture;
                            CropAdvisoryEventNotification notification = new CropAdvisoryEventNotification(builder);
                            // The summary is reposted for every event. Its fixed tag and id make
                            // each post replace the last, and it goes out before the child that
                            // joins it.
                            notification.sendGroupNotification();
                            Bundle b = new Bundle();
                            // Analytics get the event's string identifier, while notification ids
                            // and activity intents use its numeric id.
                            b.putString("event_id", notification.info.event.getIdentifier());
                            Firebase.firebaseAnalytics.logEvent("guide_send_notification", b);
                            int notificationPriority = Priority.HIGH.getAndroidPriority();
                            long[] vibrate = VibratePattern.MEDIUM.getPattern();
                            Intent intentCalendar = CropAdvisoryActivity.getStartIntentForEvent(App.get(), notification.info.cropKey, notification.info.event.getId());
                            Intent intentEvent = (new CCEventDetailsActivity.IntentBuilder(App.get(), notification.info.event.getId(), notification.info.cropKey)).build();
                            MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                            // The stack order puts the calendar below the event details, so
                            // pressing back from the details returns to the calendar.
                            stackBuilder.intents.add(intentCalendar);
                            stackBuilder.intents.add(intentEvent);
                            Intent onClick = stackBuilder.buildIntent();
                            NotificationReceiver.NotifyHandler handler = NotificationReceiver.NotifyHandler.GUIDE_EVENT;
                            Bundle extra = new Bundle();
                            // The key must match the one Handler reads, or every click and dismiss
                            // is reported as missing an event id.
                            extra.putString("extra_event_id", notification.info.event.getIdentifier());
                            // Using the per-event id as the request code keeps each event's
                            // pending intents separate, so their extras do not overwrite each
                            // other.
                            PendingIntent onClickIntent = NotificationReceiver.getClickIntent(notification.intentNotifyId, handler, onClick, extra);
                            PendingIntent deleteIntent = NotificationReceiver.getDismissIntent(notification.intentNotifyId, handler, extra);
                            androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(App.get(), "crop_calendar_event");
                            Resources res = App.getLocalizedResources();
                            String cropName = res.getString(Hosts.getByKey(notification.info.cropKey, Hosts.ADDITIONAL).translatedRes);
                            // The title is the localized crop name put into a string resource, and
                            // the body is the event's own title.
                            String cpTitle = res.getString(R.string.cc_details_title, cropName);
                            String cpText = notification.info.event.getTitle();
                            BigPictureStyle bigPictureStyle = null;
                            // The expanded big-picture view is used only when an image was loaded.
                            // The crop icon is shown in it only if it was rendered.
                            if (notification.info.bigPicture != null) {
                                bigPictureStyle = new BigPictureStyle();
                                bigPictureStyle.bigPicture(notification.info.bigPicture);
                                bigPictureStyle.setBigContentTitle(cpTitle);
                                if (notification.info.largeIcon != null) {
                                    bigPictureStyle.bigLargeIcon(notification.info.largeIcon);
                                }
                            }

                            // The group key matches the summary's, so Android bundles this child
                            // under it.
                            notificationBuilder.setSmallIcon(R.drawable.notification_icon).setContentTitle(cpTitle).setContentText(cpText).setLargeIcon(notification.info.largeIcon).setOngoing(false).setAutoCancel(true).setGroup("ngroup_guide_events").setPriority(notificationPriority).setCategory("event").setVibrate(vibrate).setContentIntent(onClickIntent).setDeleteIntent(deleteIntent);
                            if (bigPictureStyle != null) {
                                notificationBuilder.setStyle(bigPictureStyle);
                            }

                            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(App.get());
                            // Tag is the crop key and id is 301 plus the event id, so each event
                            // of the day shows its own notification.
                            notificationManagerCompat.notify(notification.info.cropKey, notification.intentNotifyId, notificationBuilder.build());
                        }
                    }
                }
            } else {
                // With no focus crops there is nothing to notify, so the job stops its own repeat
                // under this unique name.
                WorkManager.getInstance().cancelUniqueWork("crop_guide_events_worker");
            }
        }

        // Success is returned even when nothing was posted, so WorkManager never retries the run.
        return Result.success();
    }
}
