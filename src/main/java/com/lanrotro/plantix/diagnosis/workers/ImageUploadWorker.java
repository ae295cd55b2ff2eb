/*
 * Uploads one stored diagnosis image and its request JSON to the server as a background
 * WorkManager job, then records and reacts to the result. run enqueues the job with the image id
 * as input data. doWork loads the image row, sends both parts in one blocking Retrofit call, and
 * moves the row's upload state from 1 to 2, 3 or 0. On a good response it stores the result, may
 * set the feedback flag, passes the response to trackResult for analytics, and calls
 * sendNotification unless CameraActivity is running. The constructor takes the repositories and
 * the upload service from shared instances.
 */
package com.lanrotro.plantix.diagnosis.workers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.api.APIClient;
import com.lanrotro.plantix.api.UploadAPIService;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageUploadRequest;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.camera2.CameraActivity;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.diagnosis.CropDetectedActivity;
import com.lanrotro.plantix.diagnosis.CropGroupDetectedActivity;
import com.lanrotro.plantix.diagnosis.PathogenDetectedActivity;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.DiagnosisFeedForwardState;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.referrer.ReferrerRepositoryImpl;
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.util.BuildFlavor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * doWork runs on WorkManager's background executor, so it may block on database lookups and the
 * network call.
 */
public class ImageUploadWorker extends Worker {
    /**
     * run stores the image id in the input Data under this key, and doWork reads it back with the
     * same key.
     */
    private static final String ARG_IMAGE_ID = "arg_image_id";

    /**
     * The image file is sent with a wildcard image type, and the serialized request is sent as
     * UTF-8 JSON.
     */
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * These fields are public and set in the constructor, not supplied by WorkManager. The cast in
     * doWork needs accountActivityRepo to be an AccountInfoRepositoryImpl.
     */
    public AccountInfoRepository accountActivityRepo;
    public DiagnosisRepository diagnosisRepo;
    public UploadAPIService uploadAPIService;

    public ImageUploadWorker(@NonNull Context context,
                             @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        accountActivityRepo = InjectorUtils.getAccountActivityRepository();
        diagnosisRepo = DiagnosisRepositoryImpl.getInstance();
        uploadAPIService = APIClient.getInstance().uploadService;
    }

    @NonNull
    @Override
    public Result doWork() {

        // A missing id gives -1. If no row is found for the id, the job returns failure, and
        // WorkManager does not run a failed job again.
        int imageId = getInputData().getInt(ARG_IMAGE_ID, -1);
        DiagnosisImageEntity imageEntity = diagnosisRepo.getByIdSync(imageId);

        if (imageEntity == null) {
            return Result.failure();
        }

        // The stored uri is URL-decoded into a plain path. If that file is gone, the row is
        // deleted because it can never be uploaded, and the job fails.
        File file = new File(Uri.decode(imageEntity.getUri()));
        if (!file.exists()) {
            diagnosisRepo.deleteById(imageId);
            return Result.failure();
        }

        // upload state 1: upload in progress
        diagnosisRepo.updateImageUploadState(imageId, 1);

        // The request object supplies the server file name used in the picture part and the body
        // that Gson serializes into the json part.
        DiagnosisImageUploadRequest uploadRequest = diagnosisRepo.createUploadRequest(imageEntity);
        String fileName = uploadRequest.getServerFileName();
        Map<String, RequestBody> fileMap = new HashMap<>();

        RequestBody imageRequestBody = RequestBody.create(MEDIA_TYPE_IMAGE, file);
        // The key holds embedded quotes. If the service writes each map key into the part's
        // name="..." header, this part is named picture and carries filename set to the server
        // file name. The json part below uses the same form with a fixed file name.
        fileMap.put("picture\"; filename=\"" + fileName, imageRequestBody);

        Map<String, RequestBody> jsonMap = new HashMap<>();
        RequestBody jsonBody = RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(uploadRequest));
        jsonMap.put("json\"; filename=\"json", jsonBody);

        // The trace covers only the network call. It is stopped right after execute on a response,
        // and again in the IOException handler.
        final Trace trace = FirebasePerformance.getInstance().newTrace("diagnosis_upload_duration");
        trace.start();

        try {
            Call<UploadResponse> call;
            // Alpha builds send to the dev endpoint and every other flavor uses the regular one;
            // both get the same two part maps.
            if (BuildFlavor.ALPHA.isCurrent()) {
                call = uploadAPIService.uploadImageDev(jsonMap, fileMap);
            } else {
                call = uploadAPIService.uploadImage(jsonMap, fileMap);
            }
            // execute blocks this worker thread until the response arrives. Connection and read
            // errors come out as IOException, which leads to a retry below.
            Response<UploadResponse> response = call.execute();
            trace.stop();

            UploadResponse uploadResponse = response.body();
            // A missing body or any status other than 200 counts as a rejection, and the job fails
            // for good instead of retrying. For example, a 500 answer marks the image 3 and the
            // image is not sent again.
            if (uploadResponse == null || response.raw().code() != 200) {
                // upload state 3: rejected by the server
                diagnosisRepo.updateImageUploadState(imageId, 3);
                return Result.failure();
            }

            // The result is stored with the current wall-clock time before tracking and the
            // notification run. The upload state becomes 2 only after both have returned.
            diagnosisRepo.storeUploadResult(imageId, uploadResponse, System.currentTimeMillis());
            DiagnosisFeedForwardState state = DiagnosisFeedForwardState.getById(uploadResponse.getFeedForwardResponse());

            // Feedback is asked for only when a disease was detected and the first response
            // entry's peat id is not 999999. Short-circuit evaluation skips get(0) when the
            // response list is empty.
            boolean shouldAskForFeedback = DiagnosisFeedForwardState.DISEASE_DETECTED.equals(state)
                    && !uploadResponse.getResponses().isEmpty()
                    && uploadResponse.getResponses().get(0).getPeatId() != 999999;

            if (shouldAskForFeedback) {
                ((AccountInfoRepositoryImpl) accountActivityRepo).setShowFeedback();
            }

            trackResult(uploadResponse);

            // While CameraActivity is running, no notification is posted, but the stored result,
            // feedback flag and tracking above still apply.
            if (!App.get().getActivityObserver().isCurrentlyRunning(CameraActivity.class)) {
                sendNotification(imageId, uploadResponse.getFeedForwardResponse());
            }

            // upload state 2: uploaded
            diagnosisRepo.updateImageUploadState(imageId, 2);

            return Result.success();
        } catch (IOException e) {
            // upload state 0: not uploaded, retried later
            diagnosisRepo.updateImageUploadState(imageId, 0);
            // The trace is stopped here because execute threw before the stop above could run.
            // Result.retry makes WorkManager schedule the job again with backoff, under the same
            // network constraint.
            trace.stop();
            Budgie.e(e);
            return Result.retry();
        }
    }

    /**
     * Chooses one of two notifications by the ordinal of the feed-forward state. Ordinals 1 and 2
     * post the invalid-upload notification, ordinals 3 to 5 post the valid one that opens a result
     * screen, and any other ordinal posts nothing. Each kind uses a fixed notification id with a
     * null tag, so a newer notification of one kind replaces the older one.
     */
    public final void sendNotification(int imageId, int feedforwardReponse) {
        DiagnosisFeedForwardState state = DiagnosisFeedForwardState.getById(feedforwardReponse);
        // cases are ordinals of DiagnosisFeedForwardState
        switch (state.ordinal()) {
            case 1:
            case 2: {
                // The invalid case only opens the main activity stack on screen 0, with no screen
                // for this image.
                MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                stackBuilder.screen = 0;
                Intent intent = stackBuilder.buildIntent();
                // A request code of its own keeps this PendingIntent apart from the valid
                // notification's, so FLAG_UPDATE_CURRENT only updates this one's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(App.get(), 201, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = new NotificationCompat.Builder(App.get(), "diagnosis_upload")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_invalid_title))
                        .setContentText(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_invalid_message))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_invalid_message)))
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setCategory(NotificationCompat.CATEGORY_STATUS)
                        .setVibrate(VibratePattern.MEDIUM.getPattern())
                        .setContentIntent(pendingIntent)
                        .build();

                NotificationManagerCompat.from(App.get()).notify(null, 201, notification);
                break;
            }
            case 3:
            case 4:
            case 5: {
                // The checks run in a fixed order: crop group first, then crop, then pathogen or
                // healthy. A diagnosis state that matches none of them throws
                // IllegalStateException.
                DiagnosisState diagnosisState = state.getApplicableDiagnosisState();
                App context = App.get();

                Intent intent;
                if (diagnosisState.isCropGroupIdentified()) {
                    intent = CropGroupDetectedActivity.getStartIntent(context, imageId);
                } else if (diagnosisState.isCropIdentified()) {
                    intent = CropDetectedActivity.getStartIntent(context, imageId);
                } else if (diagnosisState.isPathogenIdentified() || diagnosisState.isHealthy()) {
                    intent = PathogenDetectedActivity.getStartIntent(context, imageId);
                } else {
                    throw new IllegalStateException("Can't handle state: " + diagnosisState);
                }

                // The detail intent is added to the builder's intents after screen 0 is set, and
                // buildIntent then gives the intent that the notification launches.
                MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
                stackBuilder.screen = 0;
                stackBuilder.intents.add(intent);
                intent = stackBuilder.buildIntent();
                // Request code 0 and FLAG_UPDATE_CURRENT mean that a later valid result rewrites
                // the extras of an earlier PendingIntent whose intent matches apart from extras.
                // With notification id 200 also reused, only the latest valid result stays
                // visible.
                PendingIntent pendingIntent = PendingIntent.getActivity(App.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = new NotificationCompat.Builder(App.get(), "diagnosis_upload")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_valid_title))
                        .setContentText(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_valid_message))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(App.getLocalizedResources().getString(R.string.notification_diagnosis_upload_valid_message)))
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setCategory(NotificationCompat.CATEGORY_STATUS)
                        .setVibrate(VibratePattern.MEDIUM.getPattern())
                        .setContentIntent(pendingIntent)
                        .build();

                NotificationManagerCompat.from(App.get()).notify(null, 200, notification);
                break;
            }
        }
    }

    /**
     * Sends analytics for a stored result, chosen by the ordinal of the feed-forward state.
     * Ordinal 2 logs an event without parameters. Ordinals 3, 4 and 5 log crop-group, crop and
     * pathogen events with parameters, and also send the Adjust event and the referrer
     * health-check success. Any other ordinal sends nothing.
     */
    public final void trackResult(UploadResponse uploadResponse) {

        String cropId;

        DiagnosisFeedForwardState diagnosisFeedForwardState = DiagnosisFeedForwardState.getById(uploadResponse.getFeedForwardResponse());
        // cases are ordinals of DiagnosisFeedForwardState
        switch (diagnosisFeedForwardState.ordinal()) {
            case 2:
                Firebase.getFirebaseAnalytics().logEvent("diagnosis_detect_object", null);
                break;
            case 3:
                // crop_id is the name of the first PlantNet entry, or null when that list is
                // empty; the null is still put into the bundle.
                cropId = !uploadResponse.getPlantNetResponse().isEmpty() ? uploadResponse.getPlantNetResponse().get(0).getName() : null;
                Bundle cropGroup = new Bundle();
                cropGroup.putString("crop_id", cropId);
                Firebase.getFirebaseAnalytics().logEvent("diagnosis_detect_crop_group", cropGroup);
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.getHashedUserId());
                ReferrerRepositoryImpl.getInstance().trackHealthCheckSuccessEvent();
                break;
            case 4:
                cropId = !uploadResponse.getPlantNetResponse().isEmpty() ? uploadResponse.getPlantNetResponse().get(0).getName() : null;
                Bundle crop = new Bundle();
                crop.putString("crop_id", cropId);
                Firebase.getFirebaseAnalytics().logEvent("diagnosis_detect_crop", crop);
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.getHashedUserId());
                ReferrerRepositoryImpl.getInstance().trackHealthCheckSuccessEvent();
                break;
            case 5:
                cropId = !uploadResponse.getPlantNetResponse().isEmpty() ? uploadResponse.getPlantNetResponse().get(0).getName() : null;
                // When there are no responses, pathogen_id falls back to -1, so an empty list logs
                // pathogen_id -1 together with whatever crop_id was found.
                int pathogenId = uploadResponse.getResponses().isEmpty() ? -1 : uploadResponse.getResponses().get(0).getPeatId();
                Bundle pathogen = new Bundle();
                pathogen.putInt("pathogen_id", pathogenId);
                pathogen.putString("crop_id", cropId);
                Firebase.getFirebaseAnalytics().logEvent("diagnosis_detect_pathogen", pathogen);
                AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.DIAGNOSIS_DETECT_CROP_OR_DISEASE, Firebase.getHashedUserId());
                ReferrerRepositoryImpl.getInstance().trackHealthCheckSuccessEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Enqueues a one-time upload for the image id that waits for any connected network and carries
     * the diagnosis_upload tag. This is a plain enqueue, not unique work, so two calls for the
     * same id schedule two separate uploads.
     */
    public static void run(int imageId) {
        Map<String, Object> map = new HashMap<>();
        map.put(ARG_IMAGE_ID, imageId);
        Data data = new Data(map);
        Data.toByteArray(data);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest uploadWorkRequest =
                new OneTimeWorkRequest.Builder(ImageUploadWorker.class)
                        .setInputData(data)
                        .setConstraints(constraints)
                        .addTag("diagnosis_upload")
                        .build();

        // The no-argument getInstance uses the default WorkManager singleton, which must already
        // be initialized when run is called.
        WorkManager.getInstance().enqueue(uploadWorkRequest);
    }

}
