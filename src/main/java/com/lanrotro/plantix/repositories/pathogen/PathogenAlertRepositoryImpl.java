/*
 * Serves pathogen IDs from a Room cache and refreshes that cache from the pathogen-alert API.
 * getPathogenIdsForAlert starts updatePathogenAlerts on the network executor and returns the DAO's
 * LiveData, so observers see new rows once the refresh writes them. The refresh drops rows older
 * than two days and calls the API only when no rows remain, which limits network calls to about
 * once per cache lifetime. fetchPathogenAlerts blocks the worker thread on GetPathogenAlertsTask,
 * using the last known location.
 */
package com.lanrotro.plantix.repositories.pathogen;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.Observation;
import com.lanrotro.plantix.data.api.models.ape.PathogenAlertResponse;
import com.lanrotro.plantix.data.database.room.daos.PathogenAlertDao;
import com.lanrotro.plantix.data.database.room.entities.PathogenAlertEntity;
import com.lanrotro.plantix.domain.PathogenAlert;
import com.lanrotro.plantix.domain.PathogenAlertRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.remote_config.RemoteValue;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class PathogenAlertRepositoryImpl implements PathogenAlertRepository {
    public final PathogenAlertDao dao;
    public final AppExecutors executors;
    public final ApeAPIService api;
    public final UserRepository userRepo;
    public static volatile PathogenAlertRepository instance;
    /**
     * This is 2 days, or 172,800,000 ms, measured against the sync timestamp stored on each row.
     */
    public static final long MAX_TIME_CACHING = TimeUnit.DAYS.toMillis(2);
    public final RemoteValue<Integer> minQualityValue;

    public PathogenAlertRepositoryImpl(AppExecutors executors, PathogenAlertDao dao, ApeAPIService api, UserRepository userRepo, RemoteValue<Integer> minQualityValue) {
        this.executors = executors;
        this.dao = dao;
        this.api = api;
        this.userRepo = userRepo;
        this.minQualityValue = minQualityValue;
    }

    public static PathogenAlertRepository getInstanceOrCreate(AppExecutors executors, PathogenAlertDao dao, ApeAPIService api, UserRepository userRepo, RemoteValue<Integer> minQualityValue) {
        // Double-checked locking. The field is volatile, so a thread that skips the lock still
        // sees a fully built instance. Arguments passed after the first creation are ignored.
        if (instance == null) {
            synchronized (PathogenAlertRepositoryImpl.class) {
                if (instance == null) {
                    instance = new PathogenAlertRepositoryImpl(executors, dao, api, userRepo, minQualityValue);
                }
            }
        }
        return instance;
    }

    // Orders by severity descending, then by count descending.
    public static int compareBySeverity(PathogenAlert alert, PathogenAlert otherAlert) {
        // The other alert comes first in each comparison, which reverses the order. For example,
        // severity 3 with count 9 sorts before severity 3 with count 5.
        int compare = Integer.compare(otherAlert.getSeverity(), alert.getSeverity());
        if (compare != 0) {
            return compare;
        }
        return Integer.compare(otherAlert.getCount(), alert.getCount());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public LiveData<List<Integer>> getPathogenIdsForAlert() {
        executors.networkIO().execute(this::updatePathogenAlerts);
        return dao.getPathogenIds();
    }

    @SuppressLint("RestrictedApi")
    @WorkerThread
    public final void updatePathogenAlerts() {
        long notSyncedSince = System.currentTimeMillis() - MAX_TIME_CACHING;
        // Stale rows are deleted before the count check, so the check only sees fresh rows. One
        // fresh row is enough to skip the network call.
        dao.deleteNotSyncedSince(notSyncedSince);
        if (dao.countAll() == 0) {
            // A null result stores nothing, so the table stays empty and the next call tries
            // again.
            PathogenAlertResponse pathogenAlertResponse = fetchPathogenAlerts(true);
            if (pathogenAlertResponse != null) {
                // Every row from this response gets the same timestamp, so the whole batch expires
                // together.
                long currentMillis = System.currentTimeMillis();
                List<PathogenAlertEntity> pathogenAlerts = new ArrayList<>();
                for (Observation observation : pathogenAlertResponse.getObservations()) {
                    String imageUrl = FcmExecutors.prefixUrl(observation.getDefaultImage());
                    PathogenAlertEntity pathogenAlert = new PathogenAlertEntity(observation.getPathogenId(), observation.getCount(), observation.getSeverity(), observation.getName(), imageUrl, currentMillis);
                    pathogenAlerts.add(pathogenAlert);
                }
                dao.upsert(pathogenAlerts);
            }
        }
    }

    @WorkerThread
    public final PathogenAlertResponse fetchPathogenAlerts(boolean useLibraryRoute) {
        // If there is no location from the last 7 days, no request is made and null is returned.
        Location location = LocationProvider.getLastKnownLocation(7, TimeUnit.DAYS);
        PathogenAlertResponse observationGetResult = null;
        if (location != null) {
            GetPathogenAlertsTask getPathogenAlertsTask = new GetPathogenAlertsTask(api, location, userRepo.getUserLanguage(), useLibraryRoute);
            Task<PathogenAlertResponse> task = getPathogenAlertsTask.enqueue();
            try {
                // Tasks.await blocks the thread, and the Play services library forbids calling it
                // on the main thread, which is why this method needs a worker thread. Failure and
                // interruption are both reported through Budgie.e and give a null result.
                Tasks.await(task);
                if (task.isSuccessful()) {
                    observationGetResult = task.getResult();
                } else {
                    Budgie.e(task.getException());
                }
            } catch (ExecutionException | InterruptedException e) {
                Budgie.e(e);
            }
        }
        return observationGetResult;
    }
}
