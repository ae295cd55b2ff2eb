/*
 * Schedules a periodic background job that sends at most one crop guide notification per stored
 * crop cycle on each run. enqueue() picks a 15-minute schedule for alpha debug builds and a
 * 24-hour one otherwise, and both put a start-earliest time in the input data. doWork() skips any
 * run before that time. Later runs build each cycle's timeline, take its current day, fetch the
 * most urgent active event and post it through CropCycleEventNotification. When no cycles remain,
 * the job cancels itself.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CropGuideEventWorker extends Worker {
    /**
     * Fixed at class load; true only when the build is both the alpha flavor and the debug type.
     */
    private static final boolean USE_DEBUG_BEHAVIOUR = BuildFlavor.ALPHA.isCurrent() && BuildType.DEBUG.isCurrent();

    private CropCalendarRepository repo = CropCalendarRepository.getInstance();

    public CropGuideEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue() {
        if (USE_DEBUG_BEHAVIOUR) {
            enqueueDebug();
        } else {
            enqueueNormal();
        }
    }

    /**
     * REPLACE swaps out any existing job on each call, so the 10-minute delay always counts from
     * the latest call.
     */
    private static void enqueueDebug() {
        // Run after 10 minutes; Run it every 15 minutes
        long startEarliestAt = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10);
        Budgie.t(startEarliestAt);

        // doWork compares this time with the clock to skip early runs, since the periodic request
        // itself sets no initial delay.
        Data workerData = new Data.Builder()
                .putLong("start_earliest_at", startEarliestAt)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(CropGuideEventWorker.class, 15, TimeUnit.MINUTES)
                .setInputData(workerData)
                .build();
        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueueUniquePeriodicWork("crop_guide_events_worker",
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequest);
    }

    /**
     * KEEP leaves an enqueued job and its first timestamp untouched, so repeated calls don't push
     * the first notification back.
     */
    private static void enqueueNormal() {
        // Run after 20h
        long startEarliestAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(20);
        Budgie.t(startEarliestAt);

        Data workerData = new Data.Builder()
                .putLong("start_earliest_at", startEarliestAt)
                .build();
        int repeatHours = 24; // repeat every day
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(CropGuideEventWorker.class, repeatHours, TimeUnit.HOURS)
                .setInputData(workerData)
                .build();
        WorkManager workManager = WorkManager.getInstance();
        workManager.enqueueUniquePeriodicWork("crop_guide_events_worker",
                ExistingPeriodicWorkPolicy.KEEP,
                workRequest);
    }

    private static void cancel() {
        WorkManager.getInstance().cancelUniqueWork("crop_guide_events_worker");
    }

    @NonNull
    @Override
    public Result doWork() {
        // The default of 0 lets a request without the key run at once, since the clock is always
        // past it.
        long startEarliestAt = getInputData().getLong("start_earliest_at", 0);
        if (System.currentTimeMillis() > startEarliestAt) {
            Budgie.v("Execute doWork. startEarliestAt: " + startEarliestAt);
            List<CropCycle> cropCycles = repo.getCropCyclesSync();
            if (!cropCycles.isEmpty()) {
                int notificationCount = 0;
                for (CropCycle cropCycle : cropCycles) {
                    CropCycleTimeLine timeLine = CropCycleTimeLine.Factory.create(cropCycle, repo.getStagesSync(cropCycle.getId()));
                    int currentDay = timeLine.getCurrentDay();
                    // Only the first returned event is used, so each cycle adds at most one
                    // notification per run.
                    List<CropCycleEvent> mostUrgentActiveEventsSync = repo.getMostUrgentActiveEventsSync(cropCycle.getId(), currentDay, 1);
                    if (mostUrgentActiveEventsSync != null && !mostUrgentActiveEventsSync.isEmpty()) {
                        Hosts host = Hosts.getByKey(cropCycle.getHostId(), Hosts.ADDITIONAL);
                        CropCycleEventNotification.send(mostUrgentActiveEventsSync.get(0), host, currentDay);
                        notificationCount++;
                    }
                }
                Budgie.v("Notifications send: " + notificationCount);
            } else {
                // Cancelling stops all later runs; enqueue() has to be called again once a cycle
                // exists.
                Budgie.w("Cancel work. No crop cycles found anymore.");
                cancel();
            }
        } else {
            Budgie.d("Won't execute now, it is first run! startEarliestAt: " + startEarliestAt);
        }
        // Success is returned on every path, including skipped runs and cancellation, so no run is
        // retried.
        return Result.success();
    }
}
