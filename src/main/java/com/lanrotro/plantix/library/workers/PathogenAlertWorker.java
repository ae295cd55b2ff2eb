/*
 * Schedules and runs a background refresh of the stored pathogen alerts. schedule enqueues this
 * worker as unique periodic work that waits for a network connection. WorkManager later creates
 * the worker and calls doWork, which builds or fetches the alert repository from the app's
 * executors, the alert dao, the API service and the user repository, then asks it to update.
 */
package com.lanrotro.plantix.library.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenAlertRepositoryImpl;

import java.util.concurrent.TimeUnit;

/**
 * Refreshes the stored pathogen alerts about once a day while the device is online.
 */
public class PathogenAlertWorker extends Worker {

    public PathogenAlertWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * KEEP leaves an already scheduled "pathogen_alert" job untouched, so repeated calls do not
     * reset its period.
     */
    public static void schedule() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // One day is the repeat interval; WorkManager may run each period's work at any point
        // inside it, and the network constraint holds a run back until the device is online.
        PeriodicWorkRequest alertWork = new PeriodicWorkRequest.Builder(PathogenAlertWorker.class, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        // The no-argument getInstance relies on WorkManager already being initialised when
        // schedule is called.
        WorkManager.getInstance().enqueueUniquePeriodicWork("pathogen_alert", ExistingPeriodicWorkPolicy.KEEP, alertWork);
    }

    @NonNull
    @Override
    public Result doWork() {
        App app = App.get();
        PathogenAlertRepositoryImpl repository = (PathogenAlertRepositoryImpl) PathogenAlertRepositoryImpl.getInstanceOrCreate(
                app.getAppExecutors(),
                app.getPeatDatabase().pathogenAlertDao(),
                APIClient.getInstance().getApeAPIService(),
                UserRepositoryImpl.getInstance(),
                RemoteConfigValues.PATHOGEN_ALERT_MIN_QUALITY);
        repository.updatePathogenAlerts();
        // Success is returned once updatePathogenAlerts returns, so no retry is requested and the
        // next refresh waits for the following period.
        return Result.success();
    }
}
