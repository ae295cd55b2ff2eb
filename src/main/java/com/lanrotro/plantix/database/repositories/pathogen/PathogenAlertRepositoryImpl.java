/*
 * Supplies pathogen alerts for the user's last known location, both as a cached table and as a
 * sorted list for notifications. Both paths go through fetchPathogenAlerts, which builds a
 * GetPathogenAlertsTask and blocks on it, so callers must stay off the main thread.
 * updatePathogenAlerts first removes old rows and refills the table only when it ends up empty,
 * using the library route. fetchPathogenAlertsForNotification uses the other route, filters by a
 * remotely configured minimum quality and never touches the DAO. map turns each observation of a
 * response into a PathogenAlertEntity.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PathogenAlertResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.PathogenAlertDao;
import com.lanrotro.plantix.database.tables.pathogen.PathogenAlertEntity;
import com.lanrotro.plantix.domain.PathogenAlert;
import com.lanrotro.plantix.domain.PathogenAlertRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.remote_config.RemoteValue;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class PathogenAlertRepositoryImpl implements PathogenAlertRepository {

    /**
     * Two days, that is 172,800,000 ms; the DAO cleanup cutoff is now minus this.
     */
    public static final long MAX_TIME_CACHING = TimeUnit.DAYS.toMillis(2);
    public static volatile PathogenAlertRepository instance;
    public final AppExecutors executors;
    public final PathogenAlertDao dao;
    public final ApeAPIService api;
    public final RemoteValue<Integer> minQualityValue;
    public final UserRepository userRepo;

    public PathogenAlertRepositoryImpl(AppExecutors executors, PathogenAlertDao dao, ApeAPIService api, UserRepository userRepo, RemoteValue<Integer> minQualityValue) {
        this.executors = executors;
        this.dao = dao;
        this.api = api;
        this.userRepo = userRepo;
        this.minQualityValue = minQualityValue;
    }

    /**
     * Double-checked locking on the volatile field: only the first call's arguments are used, and
     * later calls return that same instance and ignore theirs.
     */
    public static PathogenAlertRepository getInstance(AppExecutors executors, PathogenAlertDao dao, ApeAPIService api, UserRepository userRepo, RemoteValue<Integer> minQualityValue) {
        if (instance == null) {
            synchronized (PathogenAlertRepositoryImpl.class) {
                if (instance == null) {
                    instance = new PathogenAlertRepositoryImpl(executors, dao, api, userRepo, minQualityValue);
                }
            }
        }
        return instance;
    }


    @WorkerThread
    @Nullable
    public final PathogenAlertResponse fetchPathogenAlerts(boolean useLibraryRoute) {
        PathogenAlertResponse alertResponse = null;
        // A location older than seven days counts as none, in which case no request is made and
        // null is returned.
        final Location location = LocationProvider.getLastKnownLocation(7L, TimeUnit.DAYS);
        if (location != null) {
            // userRepo must be a UserRepositoryImpl, otherwise this cast throws
            // ClassCastException.
            final String lang = ((UserRepositoryImpl) userRepo).getUserLanguage();
            Task<PathogenAlertResponse> pathogenAlerts = new GetPathogenAlertsTask(api, location, lang, useLibraryRoute).start();
            try {
                // Blocks this thread until a Retrofit callback completes the task. A failed task
                // makes await throw ExecutionException, which the catch reports through Budgie.e,
                // and the method then returns null.
                Tasks.await(pathogenAlerts);

                if (pathogenAlerts.isSuccessful()) {
                    alertResponse = pathogenAlerts.getResult();
                } else {
                    Budgie.e(pathogenAlerts.getException());
                }
            } catch (ExecutionException | InterruptedException e) {
                Budgie.e(e);
            }
        }
        return alertResponse;
    }

    @NonNull
    @WorkerThread
    @Override
    public List<PathogenAlert> fetchPathogenAlertsForNotification() {
        final List<PathogenAlert> alerts = new ArrayList<>();
        final PathogenAlertResponse alertResponse = fetchPathogenAlerts(false);
        // Alerts below the remote minimum quality are dropped as a whole. For example, quality 2
        // against a minimum of 3 yields an empty list rather than null.
        if (alertResponse != null && alertResponse.getInfo().getAlertQuality() >= minQualityValue.getValue()) {
            final List<PathogenAlertEntity> alertEntities = map(alertResponse);
            alerts.addAll(alertEntities);
        }

        // Descending by severity, with ties broken by descending count: (severity 2, count 5), (3,
        // 1), (3, 4) becomes (3, 4), (3, 1), (2, 5).
        Collections.sort(alerts, (alert, other) -> {
            int sortBySeverity = Integer.compare(other.getSeverity(), alert.getSeverity());
            if (sortBySeverity != 0) {
                return sortBySeverity;
            }
            return Integer.compare(other.getCount(), alert.getCount());
        });

        return alerts;
    }

    /**
     * Fetches the pathogen alerts from remote server.
     */
    @WorkerThread
    public final void updatePathogenAlerts() {
        // delete old entries
        long deleteOldEntriesLastSync = System.currentTimeMillis() - MAX_TIME_CACHING;
        dao.deleteNotSyncedSince(deleteOldEntriesLastSync);

        // check if we need to fetch data
        if (dao.getCount() == 0) {
            // Only reached when no rows remain after the cleanup, so any surviving row suppresses
            // a new request.
            PathogenAlertResponse alertResponse = fetchPathogenAlerts(true);
            if (alertResponse != null) {
                List<PathogenAlertEntity> alertEntities = map(alertResponse);
                dao.insert(alertEntities);
            }
        }
    }

    private List<PathogenAlertEntity> map(PathogenAlertResponse alertResponse) {
        final List<PathogenAlertEntity> alertEntities = new ArrayList<>();
        // Read once so that all entities from one response carry the same timestamp.
        long currentDate = System.currentTimeMillis();
        for (PathogenAlertResponse.Observation observation : alertResponse.getObservations()) {
            String image = observation.getDefaultImage();
            // The raw default image is replaced by the result of FcmExecutors.prefixUrl before it
            // is stored.
            image = FcmExecutors.prefixUrl(image);
            alertEntities.add(
                    new PathogenAlertEntity(
                            observation.getPathogenId(),
                            observation.getCount(),
                            observation.getSeverity(),
                            observation.getName(),
                            image,
                            currentDate)
            );
        }
        return alertEntities;
    }
}
