/*
 * Periodic background sync of the local pathogen library against the server. doWork fetches a map
 * of pathogen id strings to version numbers for the user's language and compares it with the
 * versions stored locally. It then deletes pathogens the server no longer lists and fetches those
 * that are new or newer. The two static comparison helpers hold the decision logic and take plain
 * maps and collections, so they work without WorkManager or the network.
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

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.repositories.UserRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class PathogensUpdateWorker extends Worker {

    public PathogensUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Registers a weekly job that needs a network connection and storage that is not low; under
     * KEEP an existing job with this unique name is left unchanged, so repeated calls do not
     * restart its period.
     */
    static void schedule() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresStorageNotLow(true).build();
        PeriodicWorkRequest updateWork = new PeriodicWorkRequest.Builder(PathogensUpdateWorker.class, 7L /*one week*/, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance().enqueueUniquePeriodicWork("pathogen_update", ExistingPeriodicWorkPolicy.KEEP,
                updateWork);
    }

    @NonNull
    @Override
    public Result doWork() {
        ApeAPIService apiService = APIClient.getInstance().getApeAPIService();
        PathogenRepository pathogenRepository = PathogenRepository.getInstance();
        Map<String, Integer> remoteVersions = new HashMap<>();
        String languageCode = UserRepository.getInstance().getUserLanguage();
        try {
            Response<Map<String, Integer>> response = apiService.getPathogenVersions(languageCode).execute();
            Map<String, Integer> versionResponse = response.body();
            // A non-200 status or a null body returns success, so WorkManager does not retry and
            // the next weekly run tries again; only an IOException, such as a network failure,
            // asks for a retry.
            if (versionResponse == null || response.code() != 200) {
                return Result.success(); // Try again next time.
            }
            remoteVersions.putAll(versionResponse);

        } catch (IOException e) {
            e.printStackTrace();
            return Result.retry();
        }

        Map<String, Integer> localVersions = pathogenRepository.getAllPathogenVersionsSync();
        List<Integer> pathogenIdsToUpdate = getPathogensToUpdate(remoteVersions, localVersions);
        // Both maps are keyed by strings, so keys are parsed to ints before comparing; a
        // non-numeric key makes Integer.valueOf throw NumberFormatException.
        List<Integer> pathogenIdsToDelete = getPathogensToDelete(toIds(remoteVersions.keySet()), toIds(localVersions.keySet()));
        // Deletion runs before fetching; the two id lists never overlap, because ids to delete are
        // absent from the remote map and every id to update comes from it.
        pathogenRepository.delete(pathogenIdsToDelete);
        pathogenRepository.fetchPathogens(pathogenIdsToUpdate);
        return Result.success();
    }

    /**
     * We have to compare local and remote versions to detect which pathogens we have to update.
     * Returns the ids of the pathogens which are missing locally or have a newer remote version and have to be
     * fetched (again).
     */
    static List<Integer> getPathogensToUpdate(Map<String, Integer> remoteVersions, Map<String, Integer> localVersions) {
        List<Integer> pathogensNeedUpdate = new ArrayList<>();
        for (String idString : remoteVersions.keySet()) {
            Integer remoteVersion = remoteVersions.get(idString);
            Integer localVersion = localVersions.get(idString);
            // A missing local version always triggers a fetch; otherwise only a strictly higher
            // remote version does. Example: remote {1:3, 2:5, 3:1} and local {1:3, 2:4} give [2,
            // 3].
            boolean needsUpdate = localVersion == null || (remoteVersion != null && remoteVersion > localVersion);
            if (needsUpdate) {
                pathogensNeedUpdate.add(Integer.valueOf(idString));
            }
        }
        return pathogensNeedUpdate;
    }

    /**
     * Returns the local entries which are not contained in the remote collection and have to be deleted.
     */
    static List<Integer> getPathogensToDelete(Collection<Integer> remoteVersions, Collection<Integer> localVersions) {
        List<Integer> remoteKeyList = new ArrayList<>(remoteVersions);
        List<Integer> localKeyList = new ArrayList<>(localVersions);
        // removeAll drops every local id that also appears remotely, leaving the ones to delete;
        // remote [1, 2] and local [1, 2, 7] give [7].
        localKeyList.removeAll(remoteKeyList);
        return localKeyList;
    }

    private static List<Integer> toIds(Collection<String> idStrings) {
        List<Integer> ids = new ArrayList<>();
        for (String idString : idStrings) {
            ids.add(Integer.valueOf(idString));
        }
        return ids;
    }

}
