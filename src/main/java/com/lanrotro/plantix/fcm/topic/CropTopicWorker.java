/*
 * Turns a crop-topic push into a local advisory notification. It runs as a WorkManager job whose
 * input holds a crop key and one or more event identifiers. doWork checks that input and drops
 * crops that are not among the user's focus crops. It then picks one identifier, choosing at
 * random between the first two when more than one is given. fetchEvent loads that event, and
 * sendNotification resolves an image, downloads it as a bitmap and posts the notification. Each
 * step blocks the worker thread, and problems go to the injected exception handler instead of
 * failing the job.
 */
package com.lanrotro.plantix.fcm.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.crop_calendar.notifications.CropAdvisoryEventNotification;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryNotificationEventResponse;
import com.lanrotro.plantix.data.api.models.ape.PreventivePathogenImage;
import com.lanrotro.plantix.data.api.models.ape.PreventivePathogenImagesResponse;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.tasks.calendar.GetCropAdvisoryNotificationEventTask;
import com.lanrotro.plantix.tasks.calendar.GetPreventivePathogenImagesTask;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.FcmExecutors;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The constructor takes four collaborators besides the usual Context and WorkerParameters, so
 * WorkManager's default reflection cannot build this worker; it needs a worker factory that
 * supplies them.
 */
public class CropTopicWorker extends Worker {

    public final UserRepository userRepo;
    public final FocusCropRepository focusCropRepo;
    public final ApeAPIService apeAPIService;
    public final CaughtExceptionHandler exceptionHandler;

    public CropTopicWorker(@NonNull Context appContext, @NonNull WorkerParameters params, ApeAPIService apeAPIService, UserRepository userRepo, FocusCropRepository focusCropRepo, CaughtExceptionHandler exceptionHandler) {
        super(appContext, params);
        this.apeAPIService = apeAPIService;
        this.userRepo = userRepo;
        this.focusCropRepo = focusCropRepo;
        this.exceptionHandler = exceptionHandler;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String cropKey = inputData.getString("arg_crop_key");
        // A missing or empty key throws instead of returning a result, and WorkManager records a
        // thrown exception from doWork as a failed run.
        if (cropKey == null || cropKey.isEmpty()) {
            throw new IllegalArgumentException("Corrupt input data. Crop key not found in input data.");
        }

        String[] targetedIdentifier = inputData.getStringArray("arg_identifiers");
        if (targetedIdentifier == null || targetedIdentifier.length == 0) {
            throw new IllegalArgumentException("Corrupt input data. Identifiers not found in input data.");
        }

        // One identifier means a plain send. Two or more mean an A/B test, but only indexes 0 and
        // 1 are ever read.
        boolean isAbTest = targetedIdentifier.length > 1;
        List<String> event_identifiers = Arrays.asList(targetedIdentifier);

        // The job still returns success here so it is not retried, while the report keeps a record
        // of the unexpected topic.
        if (!focusCropRepo.getUserFocusCropKeysSync().contains(cropKey)) {
            // We will not process events for crops that the user did not select.
            // Thus we resolve the worker immediately.
            exceptionHandler.report(new CropTopicProcessingFatalException("Received crop topic notification for non user selected focus crop: " + cropKey));
            return Result.success();
        }

        // If we are in an A/B test, we would like to split the users in two groups and send them different events.
        if (isAbTest) {
            String event_identifier_A = event_identifiers.get(0);
            String event_identifier_B = event_identifiers.get(1);

            // The upper bound is exclusive, so the draw yields 1 or 2, giving each group a
            // one-in-two chance. The draw is not stored, so the same user can land in different
            // groups on later runs.
            boolean assignToControlGroup = ThreadLocalRandom.current().nextInt(1,3) == 1;

            Calendar c = Calendar.getInstance();
            // The tracking key joins crop and week. For crop key "rice" in week 12, the bundle
            // holds "rice_12" mapped to "control_group" or "variant". The week number follows the
            // default locale's calendar rules.
            String week_of_year = String.valueOf(c.get(Calendar.WEEK_OF_YEAR));
            Bundle bundle = new Bundle();
            bundle.putString(cropKey + "_" + week_of_year, assignToControlGroup ? "control_group" : "variant");
            Firebase.track("testing_assign_notification_test", bundle);

            // Control gets identifier A and variant gets B. A null event means the fetch failed
            // and was already reported, so nothing is shown.
            if (assignToControlGroup) {
                CropAdvisoryNotificationEventResponse event = fetchEvent(event_identifier_A);
                if (event != null) {
                    sendNotification(cropKey, event_identifier_A, event);
                }
            } else {
                CropAdvisoryNotificationEventResponse event = fetchEvent(event_identifier_B);
                if (event != null) {
                    sendNotification(cropKey, event_identifier_B, event);
                }
            }

        } else {
            String eventIdentifier;
            eventIdentifier = event_identifiers.get(0);
            CropAdvisoryNotificationEventResponse event = fetchEvent(eventIdentifier);
            if (event != null) {
                sendNotification(cropKey, eventIdentifier, event);
            }
        }

        // Success is returned even when no notification went out, so WorkManager does not retry
        // failed fetches.
        return Result.success();
    }

    @Nullable
    public final CropAdvisoryNotificationEventResponse fetchEvent(String eventIdentifier) {
        CropAdvisoryNotificationEventResponse event = null;
        Task<CropAdvisoryNotificationEventResponse> eventTask = new GetCropAdvisoryNotificationEventTask(apeAPIService, userRepo.getUserLanguage(), eventIdentifier).getTask();
        try {
            Tasks.await(eventTask);
        } catch (ExecutionException | InterruptedException ignore) {}
        if (eventTask.isSuccessful()) {
            event = eventTask.getResult();
        } else {
            exceptionHandler.report(new CropTopicProcessingFatalException("Failed to fetch advisory event " + eventIdentifier + "."));
        }
        return event;
    }

    /**
     * Picks the image in this order: first, for preventive-measure events, a stock image of the
     * first prevented pathogen that matches this crop; failing that, the event's own first image;
     * failing both, no image.
     */
    public final void sendNotification(String cropKey, String eventIdentifier, CropAdvisoryNotificationEventResponse event) {
        Bundle bundle = new Bundle();
        bundle.putString("crop_id", cropKey);
        // Tracked before any image work, so it counts every event that reached this method,
        // including ones whose image later fails.
        Firebase.track("crop_topic_fetch_event_success", bundle);

        String imageUrl = null;
        if (CropAdvisoryEventCategory.PreventiveMeasures.getKey().equals(event.getEventCategory())) {
            List<Integer> preventedPathogens = event.getPreventPathogens();
            // Only the first prevented pathogen is looked up; any others are ignored.
            if (!preventedPathogens.isEmpty()) {
                GetPreventivePathogenImagesTask getPathogenImagesTask = new GetPreventivePathogenImagesTask(
                        apeAPIService,
                        userRepo.getUserLanguage(),
                        preventedPathogens.get(0)
                );

                Task<PreventivePathogenImagesResponse> pathogenImagesTask = getPathogenImagesTask.getTask();
                PreventivePathogenImagesResponse pathogenImagesResponse = null;
                try {
                    Tasks.await(pathogenImagesTask);
                } catch (ExecutionException | InterruptedException ignore) {}
                if (pathogenImagesTask.isSuccessful()) {
                    pathogenImagesResponse = pathogenImagesTask.getResult();
                } else {
                    // Non-fatal because the event's own image can still serve as a fallback below.
                    exceptionHandler.report(new CropTopicProcessingNonFatalException("Failed to fetch preventive pathogen images."));
                }
                if (pathogenImagesResponse != null) {
                    for (PreventivePathogenImage pathogenImage : pathogenImagesResponse.getPathogenImages()) {
                        // Takes the first entry for this crop that has at least one image name,
                        // and uses that entry's first name.
                        if (cropKey.equals(pathogenImage.getCropKey()) && !pathogenImage.getImageNames().isEmpty()) {
                            imageUrl = pathogenImage.getImageNames().get(0);
                            break;
                        }
                    }
                    if (imageUrl == null) {
                        exceptionHandler.report(new CropTopicProcessingNonFatalException("No pathogen stock image found for " + cropKey + ":" + eventIdentifier));
                    }
                }
            } else {
                exceptionHandler.report(new CropTopicProcessingNonFatalException("Preventive measure event without attached pathogen: " + eventIdentifier));
            }
        }

        // Reached for non-preventive events, or when the pathogen lookup produced nothing.
        if (imageUrl == null) {
            List<String> imageNames = event.getEventImageList().getImageNames();
            if (!imageNames.isEmpty()) {
                imageUrl = imageNames.get(0);
            }
        }

        Bitmap notifyImageBitmap = null;
        if (imageUrl != null) {
            // The name is prefixed into a full URL first. A null Uri skips the download, and the
            // notification is then sent without a picture.
            Uri imageUri = FcmExecutors.createUri(FcmExecutors.prefixUrl(imageUrl), 600);
            if (imageUri != null) {
                try {
                    // Picasso's synchronous get is allowed only off the main thread, which the
                    // worker thread provides. On IOException the notification is still posted,
                    // with a null bitmap.
                    notifyImageBitmap = Picasso.get()
                            .load(imageUri)
                            .get();
                } catch (IOException e) {
                    exceptionHandler.report(new CropTopicProcessingNonFatalException("Failed to fetch notification image as bitmap."));
                }
            }
        }

        Bundle fetchBitmapParams = new Bundle();
        fetchBitmapParams.putString("crop_id", cropKey);
        // Fires whether or not a bitmap was obtained, marking only that the image step has
        // finished.
        Firebase.track("crop_topic_fetch_bitmap_passed", fetchBitmapParams);
        CropAdvisoryEventNotification notification = new CropAdvisoryEventNotification(event.getTitle(), eventIdentifier, cropKey, notifyImageBitmap);

        Bundle notificationParams = new Bundle();
        notificationParams.putString("crop_id", cropKey);
        notificationParams.putString("event_id", eventIdentifier);
        Firebase.track("crop_topic_send_notification", notificationParams);

        // The tag is cropKey_eventIdentifier and the id is fixed at 301. Posting the same event
        // for the same crop again replaces the earlier notification, while different events or
        // crops each get their own.
        NotificationManagerCompat
                .from(App.get())
                .notify(
                        notification.cropKey + "_" + notification.eventIdentifier,
                        301,
                        notification.getNotification()
                );
    }

    /**
     * Marks problems after which a notification can still be shown, such as a missing or failed
     * image. It is only passed to the exception handler, never thrown.
     */
    public static class CropTopicProcessingNonFatalException extends Exception {
        public CropTopicProcessingNonFatalException(String message) {
            super(message);
        }
    }

    /**
     * Marks cases where no notification is sent for the event, such as a crop outside the focus
     * crops or a failed event fetch. Like the non-fatal type, it is reported but never thrown.
     */
    public static class CropTopicProcessingFatalException extends Exception {
        public CropTopicProcessingFatalException(String message) {
            super(message);
        }
    }
}
