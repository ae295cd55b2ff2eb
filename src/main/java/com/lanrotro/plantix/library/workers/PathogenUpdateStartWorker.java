/*
 * Delayed one-shot WorkManager job whose only task is to set up the weekly pathogen update: run()
 * enqueues it, and once it fires, doWork registers PathogensUpdateWorker's periodic job.
 */
package com.lanrotro.plantix.library.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class PathogenUpdateStartWorker extends Worker {

    public PathogenUpdateStartWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void run() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Spread of 0 to 12 hours inclusive, since nextInt's upper bound is exclusive; added to
        // 168 hours, the first start falls between 7 days and 7.5 days from now.
        int timeSpread = ThreadLocalRandom.current().nextInt(0, 12 + 1);
        OneTimeWorkRequest updateStartWork = new OneTimeWorkRequest.Builder(PathogenUpdateStartWorker.class)
                .setInitialDelay(168 + timeSpread, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // KEEP leaves a pending request in place, so calling run() again does not push the start
        // further out.
        WorkManager.getInstance().enqueueUniqueWork("pathogen_update_start", ExistingWorkPolicy.KEEP,
                updateStartWork);
    }

    @NonNull
    @Override
    public Result doWork() {
        PathogensUpdateWorker.schedule();
        return Result.success();
    }
}
