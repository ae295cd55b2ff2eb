/*
 * Reports a referral event to the InviteReferrals tracking service in the background through
 * WorkManager. SchedulerImpl packs the referral id, event and custom event into the work's input
 * data and enqueues a one-time request that only runs while a network is connected. doWork reads
 * those values back, chooses the sale call or the plain tracking call, and runs it synchronously.
 * Failed responses and I/O errors are retried until the run attempt count reaches MAX_ATTEMPTS,
 * and then the work ends as successful so it stops.
 */
package com.lanrotro.plantix.referrer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.api.APIClient;
import com.lanrotro.plantix.api.InviteReferralsAPIService;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;

import java.io.IOException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class InviteReferralsConfirmationWorker extends Worker {

    /**
     * Input data keys that schedule writes and doWork reads; both sides must use the same names.
     */
    private static final String ARG_REF_ID = "ARG_REF_ID";
    private static final String ARG_REF_EVENT = "ARG_REF_EVENT";
    private static final String ARG_REF_CUSTOM_EVENT = "ARG_REF_CUSTOM_EVENT";
    private static final String IR_BRAND_ID = "YOUR_INVITE_REFERRALS_BRAND_ID";

    /**
     * Run attempt counts 0, 1 and 2 return retry, and count 3 returns success, so a failing event
     * runs at most four times.
     */
    private static final long MAX_ATTEMPTS = 3;

    public interface Scheduler {
    }

    public static final class SchedulerImpl implements Scheduler {

        public SchedulerImpl() {}

        public void schedule(String refId, String refEvent, String refCustomEvent) {
            Data.Builder builder = new Data.Builder();
            builder.putString(ARG_REF_ID, refId);
            builder.putString(ARG_REF_EVENT, refEvent);
            builder.putString(ARG_REF_CUSTOM_EVENT, refCustomEvent);

            final Data data = builder.build();

            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            // WorkManager keeps the request pending until the device has a connected network.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = constraintsBuilder.build();

            OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(InviteReferralsConfirmationWorker.class);
            workBuilder.setInputData(data);
            workBuilder.setConstraints(constraints);
            OneTimeWorkRequest request = workBuilder.build();

            // Each call enqueues a separate request, so sending each event only once is left to
            // the caller's tracked-event set.
            WorkManager.getInstance().enqueue(request);
        }
    }

    public InviteReferralsAPIService inviteReferralsAPIService;

    public InviteReferralsConfirmationWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        inviteReferralsAPIService = APIClient.getInstance().inviteReferralsAPIService;
    }

    @SuppressLint("HardwareIds")
    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String ref = inputData.getString(ARG_REF_ID);
        String refEvent = inputData.getString(ARG_REF_EVENT);
        String refCustomEvent = inputData.getString(ARG_REF_CUSTOM_EVENT);
        // This is used only in failure reports; for example "sale" with "diagnosis_success" gives
        // "sale(diagnosis_success)", and a null custom event shows as "null".
        String refEventName = refEvent + "(" + refCustomEvent + ")";

        // The device's ANDROID_ID is sent as the device identifier, which is why the HardwareIds
        // lint warning is suppressed.
        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        Call<Void> request;
        // Sale events need a transaction id. A new random UUID is generated on every run, so a
        // retried run sends a different id.
        if("sale".equals(refEvent)) {
            String transactionID = UUID.randomUUID().toString();
            request = inviteReferralsAPIService.getTrackSaleEvent(IR_BRAND_ID, refEvent, ref, androidId, refCustomEvent, transactionID);
        } else {
            request = inviteReferralsAPIService.getTrackEvent(IR_BRAND_ID, refEvent, ref, androidId, refCustomEvent);
        }

        try {
            // execute blocks until the response arrives, which is acceptable because a Worker's
            // doWork runs off the main thread.
            Response<Void> response = request.execute();
            if(response.isSuccessful()) {
                return Result.success();
            } else {
                // A non-2xx status is reported together with its code before the retry decision is
                // made.
                CaughtExceptionHandlerImpl.printAndReport(new IOException("InviteReferrals callback request (" + refEventName + ") failed with status code " + response.raw().code()));
                if(getRunAttemptCount() < MAX_ATTEMPTS) {
                    return Result.retry();
                } else {
                    // Returning success here stops WorkManager from rescheduling after the last
                    // allowed attempt.
                    return Result.success();
                }
            }

        } catch (IOException e) {
            // An I/O error is logged rather than reported, then follows the same retry limit as a
            // failed status.
            Budgie.e(e);
            if(getRunAttemptCount() < MAX_ATTEMPTS) {
                return Result.retry();
            } else {
                return Result.success();
            }
        }
    }
}
