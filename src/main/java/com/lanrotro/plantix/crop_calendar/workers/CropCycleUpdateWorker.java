/*
 * Refreshes a saved crop cycle from the server in the background. schedule enqueues unique work
 * named by the cycle's client id with KEEP, delayed by six hours. The work needs a network
 * connection, and on API 23 and above also an idle device. doWork loads the cycle and records
 * which of its events are done. It then fetches the update, deletes the old events and stores the
 * new data, and finally marks the recorded identifiers as done again so completed tasks stay
 * completed after the refresh.
 */
package com.lanrotro.plantix.crop_calendar.workers;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropCycleResponse;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class CropCycleUpdateWorker extends Worker {
    private static final String TAG_NAME = "crop_guide_update";
    /**
     * Input-data key that links schedule to doWork.
     */
    private static final String ARG_KEY_CYCLE_CLIENT_ID = "arg_cycle_client_id";

    private CropCalendarRepository repository;
    private ApeAPIService apiService;

    public CropCycleUpdateWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        repository = CropCalendarRepository.getInstance();
        apiService = APIClient.getInstance().getApeAPIService();
    }

    public static void schedule(String cycleClientId) {
        Data data = new Data.Builder()
                .putString(ARG_KEY_CYCLE_CLIENT_ID, cycleClientId)
                .build();

        Constraints.Builder constraintBuilder = new Constraints.Builder();
        constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        // Only set from API 23 upward. On older devices the job needs a network connection alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraintBuilder.setRequiresDeviceIdle(true);
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CropCycleUpdateWorker.class)
                .setInputData(data)
                .setInitialDelay(6, TimeUnit.HOURS)
                .setConstraints(constraintBuilder.build())
                .addTag(TAG_NAME)
                .build();
        // With KEEP, rescheduling the same cycle while a request is pending neither replaces it
        // nor restarts the six-hour delay.
        WorkManager.getInstance().enqueueUniqueWork(cycleClientId, ExistingWorkPolicy.KEEP, request);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String cycleClientId = data.getString(ARG_KEY_CYCLE_CLIENT_ID);
        CropCycle cropCycle = repository.getCropCycleForIdSync(cycleClientId);
        // A missing id or a cycle no longer in the database both end the job without retrying.
        if (cycleClientId == null || cropCycle == null) {
            return Result.failure();
        }
        // The API is queried with the server identifier, while local storage is addressed by the
        // client id.
        String cycleId = cropCycle.getIdentifier();
        String languageCode = UserRepository.getInstance().getUserLanguage();
        Response<CropCycleResponse> response;
        CropCycleResponse body;
        // Read before deleteEventsFor removes the old events, since the done state would be lost
        // once those events are deleted.
        List<String> doneEventIds = repository.getDoneEventIdentifiersSync(cycleClientId);
        try {
            response = apiService.getCropCycleUpdate(languageCode, cycleId, 0).execute();
            body = response.body();
            if (body != null && response.code() == 200) {
                // Old events are deleted before updateCropCycle stores the fresh cycle data.
                repository.deleteEventsFor(cycleClientId);
                repository.updateCropCycle(cycleClientId, body);
            } else if (response.code() == 204) {
                logCropCycleNotAvailable(cycleId);
                return Result.failure();
            } else {
                Budgie.d("Failed to update crop cycle " + cycleId + " with status code " + response.code());
                return Result.failure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure is retried by WorkManager. HTTP error codes fail permanently.
            return Worker.Result.retry();
        }
        // Reapplies the done state by identifier to the events stored by the update.
        repository.updateEventsAsDone(doneEventIds);
        return Result.success();
    }

    private void logCropCycleNotAvailable(String cycleId) {
        CatchedExceptionHandler.printAndReport(
                new IllegalArgumentException("Updating crop cycle failed with status code 204. Identifier " + cycleId)
        );
    }
}
