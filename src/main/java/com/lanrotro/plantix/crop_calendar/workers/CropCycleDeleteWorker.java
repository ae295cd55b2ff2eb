/*
 * Deletes a crop cycle from the local repository, optionally after a delay. run enqueues unique
 * work named by the cycle id plus "_del" with the KEEP policy, so a second call while a deletion
 * is pending leaves the first request and its delay in place. cancelWork uses the same name to
 * cancel a pending deletion. The tag lets getWorkInfo observe all deletion jobs.
 */
package com.lanrotro.plantix.crop_calendar.workers;

import androidx.lifecycle.LiveData;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CropCycleDeleteWorker extends Worker {

    public CropCycleDeleteWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The delay counts from enqueueing. A delay of 0 lets the deletion run as soon as WorkManager
     * schedules it.
     */
    public static UUID run(String cropCycleId, long initialDelayMillis) {
        Data data = new Data.Builder()
                .putString("crop_cycle_id", cropCycleId)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CropCycleDeleteWorker.class)
                .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag("crop_guide_deletion")
                .build();
        WorkManager.getInstance().enqueueUniqueWork(cropCycleId + "_del", ExistingWorkPolicy.KEEP, request);
        return request.getId();
    }

    public static void cancelWork(String cropCycleId) {
        // The name must be built exactly as in run, or the pending deletion is not found.
        WorkManager.getInstance().cancelUniqueWork(cropCycleId + "_del");
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String cropCycleId = data.getString("crop_cycle_id");
        // Without an id nothing can be deleted. The problem is reported and the job fails rather
        // than retrying.
        if (cropCycleId == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't delete cropCycle without id!"));
            return Result.failure();
        }
        CropCalendarRepository.getInstance().delete(cropCycleId);
        return Result.success();
    }

    public static LiveData<List<WorkInfo>> getWorkInfo() {
        return WorkManager.getInstance().getWorkInfosByTagLiveData("crop_guide_deletion");
    }
}
