/*
 * Sends a diagnosis pre-order confirmation to the backend as a background WorkManager job.
 * SchedulerImpl packs the order fields into WorkManager input Data under the ARG_ keys and
 * enqueues a one-time request that waits for a network connection. doWork reads the same keys
 * back, builds a DiagnosisOrderRequest and posts it synchronously, so the keys and value types on
 * both sides must stay in step. Missing required strings fail the work for good, and an
 * IOException from the call asks WorkManager to retry. A non-2xx HTTP response is reported but
 * still counts as success, so it is never retried.
 */
package com.lanrotro.plantix.repositories.sade;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.data.api.SadeAPIService;
import com.lanrotro.plantix.data.api.models.sade.DiagnosisOrderRequest;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.SadeOrderMode;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildFlavor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ConfirmPreOrderWorker extends Worker {

    public static final String ARG_USER_ID = "ARG_USER_ID";
    public static final String ARG_CROP_KEY = "ARG_CROP_KEY";
    public static final String ARG_PATHOGEN_ID = "ARG_PATHOGEN_ID";
    public static final String ARG_IMAGE_UID = "ARG_IMAGE_UID";
    public static final String ARG_USER_PHONE = "ARG_USER_PHONE";
    public static final String ARG_SHOP_PHONE = "ARG_SHOP_PHONE";
    public static final String ARG_LANG_ISO = "ARG_LANG_ISO";
    public static final String ARG_LAT = "ARG_LAT";
    public static final String ARG_LON = "ARG_LON";
    public static final String ARG_CONTACT_VIA_WHATS_APP = "ARG_CONTACT_VIA_WHATS_APP";
    /**
     * When the shop phone equals this exact string the order is sent in BIDDING mode instead of
     * MANUAL.
     */
    public static final String MAGIC_BIDDING_PHONE_NUMBER = "+916000000000";

    /**
     * Supplied through the constructor, which takes more than the standard Context and
     * WorkerParameters pair, so the worker can only be built by a WorkerFactory that passes these
     * in.
     */
    public final SadeAPIService sadeAPIService;
    public final CaughtExceptionHandler exceptionHandler;

    public ConfirmPreOrderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams, SadeAPIService sadeAPIService, CaughtExceptionHandler exceptionHandler) {
        super(context, workerParams);
        this.sadeAPIService = sadeAPIService;
        this.exceptionHandler = exceptionHandler;
    }


    @NonNull
    @Override
    public Result doWork() {
        String userId = getInputData().getString(ARG_USER_ID);
        String cropKey = getInputData().getString(ARG_CROP_KEY);
        // Not part of the required-field check below: a missing pathogen id is sent as -1.
        int pathogenId = getInputData().getInt(ARG_PATHOGEN_ID, -1);
        String imageUId = getInputData().getString(ARG_IMAGE_UID);
        String userPhone = getInputData().getString(ARG_USER_PHONE);
        String shopPhone = getInputData().getString(ARG_SHOP_PHONE);
        String languageIso = getInputData().getString(ARG_LANG_ISO);
        // Missing coordinates are sent as 0.0 and missing WhatsApp preference as false; none of
        // these block the request.
        double lat = getInputData().getDouble(ARG_LAT, 0.0);
        double lon = getInputData().getDouble(ARG_LON, 0.0);
        boolean contactViaWhatsApp = getInputData().getBoolean(ARG_CONTACT_VIA_WHATS_APP, false);

        // Only these six strings are required; if any is null the method falls through to
        // Result.failure() without a network call, and WorkManager will not run the job again.
        if (userId != null && cropKey != null && imageUId != null && userPhone != null && shopPhone != null && languageIso != null) {
            // Example: shopPhone equal to MAGIC_BIDDING_PHONE_NUMBER gives the BIDDING key, while
            // any other number keeps MANUAL.
            String orderMode = SadeOrderMode.MANUAL.getKey();
            if (shopPhone.equals(MAGIC_BIDDING_PHONE_NUMBER)) {
                orderMode = SadeOrderMode.BIDDING.getKey();
            }
            DiagnosisOrderRequest requestBody = new DiagnosisOrderRequest(
                    userId,
                    cropKey,
                    pathogenId,
                    imageUId,
                    userPhone,
                    shopPhone,
                    languageIso,
                    lat,
                    lon,
                    orderMode,
                    contactViaWhatsApp
            );
            Call<Void> request;
            try {
                // The ALPHA build flavor posts to the dev endpoint; every other flavor uses the
                // regular one.
                if (BuildFlavor.ALPHA.isCurrent()) {
                    request = this.sadeAPIService.postConfirmOrderDev(requestBody);
                } else {
                    request = this.sadeAPIService.postConfirmOrder(requestBody);
                }
                // execute() blocks until the response arrives; this is acceptable because
                // Worker.doWork runs on a background thread.
                Response<Void> response = request.execute();
                // The HTTP error is wrapped in an IOException only to report it; it is not thrown,
                // so the catch below never sees it and the job ends as success.
                if (!response.isSuccessful()) {
                    String errorMessage = "Confirmation of sade pre order failed with status code: " + response.code();
                    this.exceptionHandler.report(new IOException(errorMessage));
                }
                return Result.success();
            } catch (IOException e) {
                Budgie.e(e);
                return Result.retry();
            }
        }
        return Result.failure();
    }

    public static class SchedulerImpl implements Scheduler {

        /**
         * Schedules the one time request to confirm the sade pre order
         *
         * @param application application
         * @param userId      userId of the current user
         * @param shopPhone   shop phone number
         */
        @Override
        public void schedule(Application application,
                             String userId,
                             String cropKey,
                             int pathogenId,
                             String imageUId,
                             String userPhone,
                             String shopPhone,
                             String languageIso,
                             double lat,
                             double lon,
                             boolean contactViaWhatsApp) {
            // Value types here must match the getters in doWork: pathogenId boxes to Integer for
            // getInt and lat/lon to Double for getDouble, otherwise doWork reads the defaults.
            final Map<String, Object> data = new HashMap<>();

            data.put(ConfirmPreOrderWorker.ARG_USER_ID, userId);
            data.put(ConfirmPreOrderWorker.ARG_CROP_KEY, cropKey);
            data.put(ConfirmPreOrderWorker.ARG_PATHOGEN_ID, pathogenId);
            data.put(ConfirmPreOrderWorker.ARG_IMAGE_UID, imageUId);
            data.put(ConfirmPreOrderWorker.ARG_USER_PHONE, userPhone);
            data.put(ConfirmPreOrderWorker.ARG_SHOP_PHONE, shopPhone);
            data.put(ConfirmPreOrderWorker.ARG_LANG_ISO, languageIso);
            data.put(ConfirmPreOrderWorker.ARG_LAT, lat);
            data.put(ConfirmPreOrderWorker.ARG_LON, lon);
            data.put(ConfirmPreOrderWorker.ARG_CONTACT_VIA_WHATS_APP, contactViaWhatsApp);


            final Data workData = new Data(data);
            // Validates that the data fits into the work manager's size limit
            Data.toByteArrayInternal(workData);
            // With the CONNECTED constraint the job does not start while the device is offline.
            final Constraints workConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            final OneTimeWorkRequest retrySadePreOrderConfirmationWork = new OneTimeWorkRequest.Builder(ConfirmPreOrderWorker.class)
                    .setInputData(workData)
                    .setConstraints(workConstraints)
                    .build();
            // A plain enqueue, not unique work, so calling schedule twice enqueues two separate
            // confirmations.
            WorkManager.getInstance(application).enqueue(retrySadePreOrderConfirmationWork);
        }
    }

    /**
     * Schedules the confirmation of one pre-order; SchedulerImpl enqueues it with WorkManager.
     */
    public interface Scheduler {
        void schedule(Application application,
                      String userId,
                      String cropKey,
                      int pathogenId,
                      String imageUId,
                      String userPhone,
                      String shopPhone,
                      String languageIso,
                      double lat,
                      double lon,
                      boolean contactViaWhatsApp);
    }
}
