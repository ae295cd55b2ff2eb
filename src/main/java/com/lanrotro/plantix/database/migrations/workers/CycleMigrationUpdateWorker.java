/*
 * Refreshes one locally stored crop cycle from the server in a one-time background job. schedule()
 * stores the cycle's client id in the input data and enqueues unique work that needs a network.
 * doWork() reads the id back, loads the cycle and asks the API for the update by identifier and
 * user language. It then either saves the body and clears the sync-needed flag, or deletes the
 * cycle. Only I/O errors ask for a retry; every other problem ends with failure.
 */
package com.lanrotro.plantix.database.migrations.workers;

import android.content.Context;

import androidx.annotation.NonNull;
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
import com.lanrotro.plantix.repositories.UserRepository;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;

public class CycleMigrationUpdateWorker extends Worker {
    /**
     * Key shared by schedule(), which writes the client id, and doWork(), which reads it back.
     */
    private static final String ARG_CYCLE_CLIENT_ID = "arg_cycle_client_id";
    private CropCalendarRepository repository = CropCalendarRepository.getInstance();
    private ApeAPIService apiService = APIClient.getInstance().getApeAPIService();

    public CycleMigrationUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The unique name is the id plus "_mgr", so "abc" becomes "abc_mgr". With KEEP, scheduling a
     * cycle whose job is still unfinished leaves that job in place and drops the new request.
     */
    public static void schedule(@NonNull String cycleClientId) {
        Data inputData = new Data.Builder()
                .putString(ARG_CYCLE_CLIENT_ID, cycleClientId)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CycleMigrationUpdateWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag("crop_guide_migration_update")
                .build();
        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueueUniqueWork(cycleClientId + "_mgr", ExistingWorkPolicy.KEEP, workRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        String cycleClientId = getInputData().getString(ARG_CYCLE_CLIENT_ID);
        CropCycle cropCycle = repository.getCropCycleForIdSync(cycleClientId);
        // No id or no stored cycle fails without retry.
        if (cycleClientId == null || cropCycle == null) {
            return Result.failure();
        }
        String identifier = cropCycle.getIdentifier();
        // Without an identifier the server can't be asked, so the cycle is deleted locally and the
        // problem is reported before failing.
        if (identifier == null || identifier.isEmpty()) {
            repository.delete(cycleClientId);
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't update crop guide without identifier."));
            return Result.failure();
        }
        String userLanguage = UserRepository.getInstance().getUserLanguage();
        // Only this one identifier is rewritten, to the transplanted tomato identifier, before the
        // request.
        if ("Cfb_tomato_direct_seeding".equals(identifier)) {
            identifier = "Cfb_tomato_transplanted";
        }
        try {
            Response<CropCycleResponse> response = apiService.getCropCycleUpdate(userLanguage, identifier, 0).execute();
            CropCycleResponse body = response.body();
            // A missing body or any code other than 200 is final: the code is reported, the local
            // cycle is deleted and the job fails without retry.
            if (body == null || response.code() != HttpURLConnection.HTTP_OK) {
                logCropCycleNotAvailable(identifier, response.code());
                repository.delete(cycleClientId);
                return Result.failure();
            }
            repository.updateCropCycle(cycleClientId, body);
            repository.updateCropCycleSyncNeeded(cycleClientId, false);
        } catch (IOException e) {
            e.printStackTrace();
            return Result.retry();
        }

        return Result.success();
    }

    private void logCropCycleNotAvailable(String identifier, int statusCode) {
        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Updating crop cycle after migration failed with status code " + statusCode + "Identifier " + identifier));
    }
}
