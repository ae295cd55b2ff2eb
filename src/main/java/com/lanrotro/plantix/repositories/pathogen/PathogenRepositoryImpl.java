/*
 * Serves pathogen data from a local Room DAO and fills that DAO from the ApeAPIService endpoints,
 * exposing results as LiveData wrapped in NetworkBoundResource. A lazily created singleton gathers
 * the user repository, API service, executors and DAO. On construction it also schedules or
 * cancels a daily background alert job, depending on a remote config flag. Downloads follow one
 * path: Tasks from the Get*Task helpers are collected, turned into pathogen, image, crop-link or
 * community-tag entities on the disk IO executor, and written through the DAO, whose LiveData
 * queries then push the new rows to observers. Three inner BackedDataSource subclasses each pair a
 * fetch, a local load that carries a sync timestamp, and an upsert under a seven-day age. Two
 * fetcher classes drive a MediatorLiveData that waits until every requested id is stored in full,
 * starts at most one download for the missing ones, and then publishes the DAO rows once.
 */
package com.lanrotro.plantix.repositories.pathogen;

import androidx.lifecycle.Transformations;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.HostResponse;
import com.lanrotro.plantix.api.models.ape.PathogenCommunityTagResponse;
import com.lanrotro.plantix.api.models.ape.PathogenImageResponse;
import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.api.models.ape.PathogenResponse;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.daos.PathogenDao;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenData;
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenMinimalData;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenMinimal;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.workers.PathogenAlertWorker;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.tasks.pathogen.GetMinimalPathogenTask;
import com.lanrotro.plantix.tasks.pathogen.GetMinimalPathogensTask;
import com.lanrotro.plantix.tasks.pathogen.GetPathogenCommunityTagsTask;
import com.lanrotro.plantix.tasks.pathogen.GetPathogenIdsForCropTask;
import com.lanrotro.plantix.tasks.pathogen.GetPathogenTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements PathogenRepository, and callers reach it through getInstance. Each query method below
 * builds its LiveData per call, so two callers asking for the same data get separate pipelines.
 */
public class PathogenRepositoryImpl implements PathogenRepository {

    /**
     * Maximum age handed to the single-pathogen data source: seven days, i.e. 7 × 24 × 3600 × 1000
     * = 604,800,000 ms.
     */
    public static final long PATHOGEN_SYNC_AGE = TimeUnit.DAYS.toMillis(7);
    /**
     * The same seven-day age, used by the community tag list data source.
     */
    public static final long PATHOGEN_TAGS_SYNC_AGE = TimeUnit.DAYS.toMillis(7);
    /**
     * The same seven-day age, used by the data source for a crop's list of minimal pathogens.
     */
    public static final long PATHOGEN_MINIMAL_SYNC_AGE = TimeUnit.DAYS.toMillis(7);

    /**
     * Holds the lazily built singleton. It is volatile so that the unlocked read in getInstance
     * sees a fully constructed object published by another thread.
     */
    public static volatile PathogenRepositoryImpl instance = null;

    /**
     * In-process cache from crop key to the server's ordered pathogen id list.
     * PathogenByDiagnosisResultFetcher fills it after a successful host lookup and reads it back,
     * so later diagnoses for the same crop skip that request until the process ends.
     */
    @Deprecated
    public static Map<String, List<Integer>> pathogenSortingByCropMap = new HashMap<>();

    /**
     * Collaborators resolved once in the constructor from other singletons. All database writes
     * below are posted to executors.diskIO().
     */
    public final AppExecutors executors;
    public final PathogenDao pathogenDao;
    public final UserRepositoryImpl userRepo;
    public final ApeAPIService apeAPIService;

    /**
     * Pulls its collaborators from UserRepositoryImpl, APIClient and App, so those must be ready
     * before the first getInstance call.
     */
    public PathogenRepositoryImpl() {
        userRepo = UserRepositoryImpl.getInstance();
        apeAPIService = APIClient.getInstance().apeAPIService;
        executors = App.get().getAppExecutors();
        pathogenDao = App.get().getPeatDatabase().pathogenDao();

        // The remote config flag decides whether the daily alert job exists. Because this runs in
        // the constructor, the decision is made once per process, when the singleton is first
        // built.
        if (RemoteConfigValues.SHOW_FEATURE_PATHOGEN_ALERT.getValue()) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            // Periodic request for PathogenAlertWorker, repeating every day and allowed to run
            // only while a network connection is available.
            PeriodicWorkRequest alertWork = new PeriodicWorkRequest.Builder(PathogenAlertWorker.class, 1, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .build();
            // KEEP leaves an already enqueued "pathogen_alert" job untouched, so building the
            // repository again in a later process does not restart its one-day schedule.
            WorkManager.getInstance().enqueueUniquePeriodicWork("pathogen_alert", ExistingPeriodicWorkPolicy.KEEP, alertWork);
        } else {
            // With the flag off, any job scheduled earlier under the same unique name is cancelled
            // the next time the singleton is created.
            WorkManager.getInstance().cancelUniqueWork("pathogen_alert");
        }
    }

    /**
     * Double-checked lazy initialisation. The outer null check avoids locking once the instance
     * exists, and the inner check stops two racing threads from each building an instance and each
     * touching the alert work.
     */
    public static PathogenRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (PathogenRepositoryImpl.class) {
                if (instance == null) {
                    instance = new PathogenRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Orders pathogens by the position of their id in sortedIds, with unlisted pathogens after all
     * listed ones. Example: sortedIds [5, 3] and pathogens with ids [3, 7, 5] give [5, 3, 7]; with
     * showAll false, that list of 3 is then cut to its first 2, [5, 3]. Every element must be a
     * PathogenData, because the comparator casts to it.
     */
    public static List<Pathogen> sortPathogenListBySortedIdList(List<Integer> sortedIds, List<Pathogen> pathogenList, boolean showAll) {
        // Sorts a copy, so the list passed in keeps its own order.
        List<Pathogen> sortedList = new ArrayList<>(pathogenList);
        
        // Collections.sort is stable, so pathogens missing from sortedIds (both indices -1,
        // compared as equal) keep their input order among themselves. Each comparison scans
        // sortedIds linearly twice.
        Collections.sort(sortedList, (p1, p2) -> {
            int indexP1 = sortedIds.indexOf(((PathogenData) p1).pathogen.pathogenId);
            int indexP2 = sortedIds.indexOf(((PathogenData) p2).pathogen.pathogenId);
            
            if (indexP1 == -1 && indexP2 == -1) 
                return 0;
            
            if (indexP1 == -1)
                return 1;
            
            if (indexP2 == -1)
                return -1;
            
            return Integer.compare(indexP1, indexP2);
        });

        // Cuts to sortedIds.size() items only when the list is longer. subList returns a view
        // backed by the sorted copy, not a new list.
        if (!showAll && sortedList.size() > sortedIds.size()) {
            // Limit to the number of sorted ids
            sortedList = sortedList.subList(0, sortedIds.size());
        }

        return sortedList;
    }

    /**
     * Downloads and stores those of missingIds that the DAO does not already hold in the requested
     * form, minimal or full. All work starts on the disk IO executor, so the call returns at once
     * with no result, and callers see the outcome only through DAO-backed LiveData. Failed ids are
     * logged and left out, while the successful ones are still written.
     */
    public final void fetchAndInsertMissingPathogens(final List<Integer> missingIds, boolean minimal) {
        // An empty list returns before any executor work is queued.
        if (missingIds.isEmpty()) {
            return;
        }

        executors.diskIO().execute(() -> {
            // Works on a copy, so removing the already stored ids does not alter the caller's
            // list.
            final List<Integer> finalIds = new ArrayList<>(missingIds);
            if (minimal) {
                // The DAO returns the ids that already have a minimal row, and removeAll drops
                // them. Example: missingIds [1, 2, 3] with 2 stored leaves [1, 3] to download.
                finalIds.removeAll(pathogenDao.getAllMinimalsForIdsSync(finalIds));
            } else {
                // Same filtering, but against rows that hold the full pathogen.
                finalIds.removeAll(pathogenDao.getAllNonMinimalsForIdsSync(finalIds));
            }

            if (!finalIds.isEmpty()) {
                if (minimal) {
                    List<Task<PathogenMinimalResponse>> tasks = new ArrayList<>();
                    final List<PathogenMinimalResponse> pathogens = new ArrayList<>();
                    // The user's language is read once and sent with every per-id request.
                    String isoLang = userRepo.getUserLanguage();
                    for (final int pathogenId : finalIds) {
                        // One request per id, so n missing ids cause n independent network calls.
                        Task<PathogenMinimalResponse> task = new GetMinimalPathogenTask(apeAPIService).get(isoLang, pathogenId);
                        tasks.add(task);

                        // Successful responses are gathered into the shared list. Failures are
                        // reported and simply absent from the later insert.
                        task.addOnSuccessListener(pathogens::add)
                                .addOnFailureListener(CaughtExceptionHandlerImpl::printAndReport);
                    }

                    // whenAllComplete finishes once every task has either succeeded or failed, so
                    // the insert still happens when some downloads fail. With no executor given,
                    // this callback runs on the main thread.
                    Tasks.whenAllComplete(tasks).addOnCompleteListener(task -> {
                        // One timestamp is shared by every row of the batch, so all of them age
                        // out together.
                        long syncTimeStamp = System.currentTimeMillis();

                        List<PathogenEntity> entities = new ArrayList<>(pathogens.size());
                        for (PathogenMinimalResponse response : pathogens) {
                            // A minimal response carries only id, name, default image, class and
                            // stages. The remaining columns are null and translated is false,
                            // which marks the row as minimal for the later full-row checks.
                            entities.add(new PathogenEntity(
                                    response.pathogenId,
                                    response.name,
                                    null,
                                    FcmExecutors.prefixUrl(response.defaultImage),
                                    null,
                                    response.pathogenClass,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    response.stages,
                                    syncTimeStamp
                            ));
                        }

                        // The write is handed back to the disk IO executor because this completion
                        // callback runs on the main thread, where Room refuses database access by
                        // default.
                        executors.diskIO().execute(() -> {
                            pathogenDao.insertMinimalPathogens(entities);
                        });
                    });

                } else {
                    List<Task<PathogenResponse>> tasks = new ArrayList<>();
                    final List<PathogenResponse> fullPathogens = new ArrayList<>();
                    String isoLang = userRepo.getUserLanguage();
                    for (final int pathogenId : finalIds) {
                        // Full-detail request per id, in the user's language.
                        Task<PathogenResponse> task = new GetPathogenTask(apeAPIService).get(isoLang, pathogenId);
                        tasks.add(task);

                        // Failures only log the message through Budgie; that id is then missing
                        // from fullPathogens and is not written.
                        task.addOnSuccessListener(fullPathogens::add).addOnFailureListener(e -> {
                            Budgie.e(e.getMessage());
                        });
                    }

                    Tasks.whenAllComplete(tasks).addOnCompleteListener(task -> {
                        long syncTimeStamp = System.currentTimeMillis();

                        // Both entity building and the DAO write run on the disk IO executor in
                        // this branch.
                        executors.diskIO().execute(() -> {
                            List<PathogenEntity> entities = new ArrayList<>(fullPathogens.size());
                            for (PathogenResponse response : fullPathogens) {
                                // Gathers this pathogen's image ids so the PathogenEntity can
                                // reference images that are stored as separate rows below.
                                List<String> responseImageIds = new ArrayList<>();
                                for (PathogenImageResponse imageResponse : response.pathogenImages) {
                                    responseImageIds.add(imageResponse.pathogenImageId);
                                }
                                entities.add(new PathogenEntity(
                                        response.pathogenId,
                                        response.name,
                                        response.nameEn,
                                        FcmExecutors.prefixUrl(response.defaultImageName),
                                        response.scientificName,
                                        response.pathogenClass,
                                        response.spreadRisk,
                                        response.translated,
                                        response.cropIds,
                                        responseImageIds,
                                        response.bulletPoints,
                                        response.symptoms,
                                        response.trigger,
                                        response.preventiveMeasures,
                                        response.chemicalTreatment,
                                        response.alternativeTreatment,
                                        response.cropStages,
                                        syncTimeStamp
                                ));
                            }

                            // Flattens the images of every fetched pathogen into one list. Each
                            // image row keeps its own pathogenId and cropId, so the flattening
                            // does not lose ownership.
                            List<PathogenImageResponse> images = new ArrayList<>();
                            for (PathogenResponse response : fullPathogens) {
                                images.addAll(response.pathogenImages);
                            }

                            List<PathogenImageEntity> apiImages = new ArrayList<>(images.size());
                            for (PathogenImageResponse imageResponse : images) {
                                apiImages.add(new PathogenImageEntity(
                                        imageResponse.pathogenImageId, 
                                        imageResponse.pathogenId,
                                        imageResponse.cropId,
                                        FcmExecutors.prefixUrls(imageResponse.imageNames)
                                ));
                            }

                            // Pathogens and all their images go to the DAO together in one call.
                            pathogenDao.upsertPathogens(entities, apiImages);
                        });
                    });
                }
            }
        });
    }

    /**
     * Callback used by fetchAndInsertPathogens when at least one requested pathogen could not be
     * downloaded.
     */
    public interface OnPathogenFetchErrorListener {
        void onError(Exception exception);
    }

    /**
     * All-or-nothing download. It fetches every id without first checking the database, and writes
     * only if every request succeeded; otherwise it reports one IllegalStateException that lists
     * the failed ids and writes nothing. Example: ids [1, 2, 3] where only 1 and 3 succeed give
     * the message "Could not fetch pathogens. ids: [2]" and no insert.
     */
    public final void fetchAndInsertPathogens(final List<Integer> missingIds, final OnPathogenFetchErrorListener errorListener) {
        final List<Task<PathogenResponse>> tasks = new ArrayList<>();
        final List<PathogenResponse> fullPathogens = new ArrayList<>();
        String isoLang = userRepo.getUserLanguage();
        for (final int pathogenId : missingIds) {
            Task<PathogenResponse> task = new GetPathogenTask(apeAPIService).get(isoLang, pathogenId);
            tasks.add(task);
        }
        // Passing executors.diskIO() runs this completion callback on the disk IO executor, so
        // errorListener is also called there. The fetchers below therefore publish errors with
        // postValue.
        Tasks.whenAllComplete(tasks).addOnCompleteListener(executors.diskIO(), task -> {
            // Results are read from the tasks after all of them have completed, not through
            // per-task listeners, so fullPathogens is complete before the size check.
            for (Task<PathogenResponse> pathogenTask : tasks) {
                if (pathogenTask.isSuccessful()) {
                    fullPathogens.add(pathogenTask.getResult());
                }
            }
            // A count mismatch means at least one task failed.
            if (fullPathogens.size() != missingIds.size()) {
                String prefix = "Could not fetch pathogens. ids: ";
                List<Integer> notDownloadedIds = new ArrayList<>(missingIds);
                for (PathogenResponse response : fullPathogens) {
                    // Integer.valueOf selects remove(Object). remove(int) would treat the pathogen
                    // id as a list index instead.
                    notDownloadedIds.remove(Integer.valueOf(response.pathogenId));
                }
                IllegalStateException exception = new IllegalStateException(prefix + notDownloadedIds);
                CaughtExceptionHandlerImpl.printAndReport(exception);
                errorListener.onError(exception);
            } else {
                // Taken once before moving to the executor, so every row of the batch shares the
                // same sync time.
                long syncTimeStamp = System.currentTimeMillis();
                executors.diskIO().execute(() -> {
                    List<PathogenEntity> entities = new ArrayList<>(fullPathogens.size());
                    for (PathogenResponse response : fullPathogens) {
                        List<String> responseImageIds = new ArrayList<>();
                        for (PathogenImageResponse imageResponse : response.pathogenImages) {
                            responseImageIds.add(imageResponse.pathogenImageId);
                        }

                        entities.add(new PathogenEntity(
                                response.pathogenId,
                                response.name,
                                response.nameEn,
                                FcmExecutors.prefixUrl(response.defaultImageName),
                                response.scientificName,
                                response.pathogenClass,
                                response.spreadRisk,
                                response.translated,
                                response.cropIds,
                                responseImageIds,
                                response.bulletPoints,
                                response.symptoms,
                                response.trigger,
                                response.preventiveMeasures,
                                response.chemicalTreatment,
                                response.alternativeTreatment,
                                response.cropStages,
                                syncTimeStamp
                        ));
                    }

                    List<PathogenImageResponse> images = new ArrayList<>();
                    for (PathogenResponse response : fullPathogens) {
                        images.addAll(response.pathogenImages);
                    }

                    List<PathogenImageEntity> imageEntities = new ArrayList<>(images.size());
                    for (PathogenImageResponse imageResponse : images) {
                        imageEntities.add(new PathogenImageEntity(
                                imageResponse.pathogenImageId, 
                                imageResponse.pathogenId,
                                imageResponse.cropId,
                                FcmExecutors.prefixUrls(imageResponse.imageNames)
                        ));
                    }

                    // The whole successful batch is written in one DAO call, together with all its
                    // images.
                    pathogenDao.upsertPathogens(entities, imageEntities);
                });
            }
        });
    }

    /**
     * Makes sure minimal rows exist for the given ids. On the disk IO executor it drops ids that
     * already have a minimal row, downloads the rest one request per id in the user's language,
     * and inserts whatever succeeded with a shared timestamp. Nothing is returned, and empty input
     * queues no work.
     */
    @Override
    public void fetchPathogenMinimals(final List<Integer> pathogenIds) {
        if (!pathogenIds.isEmpty()) {
            executors.diskIO().execute(() -> {
                final List<Integer> missingIds = new ArrayList<>(pathogenIds);
                if (true) {
                    // Stored ids are filtered out first, so repeated calls for ids already on disk
                    // cause no network traffic.
                    missingIds.removeAll(pathogenDao.getAllMinimalsForIdsSync(missingIds));
                } else {
                    missingIds.removeAll(pathogenDao.getAllNonMinimalsForIdsSync(missingIds));
                }

                if (!missingIds.isEmpty()) {
                    if (true) {
                        List<Task<PathogenMinimalResponse>> tasks = new ArrayList<>();
                        final List<PathogenMinimalResponse> pathogens = new ArrayList<>();
                        String isoLang = userRepo.getUserLanguage();
                        for (final int pathogenId : missingIds) {
                            Task<PathogenMinimalResponse> task = new GetMinimalPathogenTask(apeAPIService).get(isoLang, pathogenId);
                            tasks.add(task);

                            // Failed downloads are reported and left out of the insert.
                            task.addOnSuccessListener(pathogens::add)
                                    .addOnFailureListener(CaughtExceptionHandlerImpl::printAndReport);
                        }

                        // Runs after every request has finished, whether it succeeded or not. If
                        // all requests fail, the DAO receives an empty list.
                        Tasks.whenAllComplete(tasks).addOnCompleteListener(task -> {
                            long syncTimeStamp = System.currentTimeMillis();

                            List<PathogenEntity> entities = new ArrayList<>(pathogens.size());
                            for (PathogenMinimalResponse response : pathogens) {
                                entities.add(new PathogenEntity(
                                        response.pathogenId,
                                        response.name,
                                        null,
                                        FcmExecutors.prefixUrl(response.defaultImage),
                                        null,
                                        response.pathogenClass,
                                        null,
                                        false,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        response.stages,
                                        syncTimeStamp
                                ));
                            }

                            // The write returns to the disk IO executor, since this completion
                            // callback runs on the main thread.
                            executors.diskIO().execute(() -> {
                                pathogenDao.insertMinimalPathogens(entities);
                            });
                        });

                    } else {
                        List<Task<PathogenResponse>> tasks = new ArrayList<>();
                        final List<PathogenResponse> fullPathogens = new ArrayList<>();
                        String isoLang = userRepo.getUserLanguage();
                        for (final int pathogenId : missingIds) {
                            Task<PathogenResponse> task = new GetPathogenTask(apeAPIService).get(isoLang, pathogenId);
                            tasks.add(task);

                            task.addOnSuccessListener(fullPathogens::add).addOnFailureListener(e -> {
                                Budgie.e(e.getMessage());
                            });
                        }

                        Tasks.whenAllComplete(tasks).addOnCompleteListener(task -> {
                            long syncTimeStamp = System.currentTimeMillis();

                            executors.diskIO().execute(() -> {
                                List<PathogenEntity> entities = new ArrayList<>(fullPathogens.size());
                                for (PathogenResponse response : fullPathogens) {
                                    List<String> responseImageIds = new ArrayList<>();
                                    for (PathogenImageResponse imageResponse : response.pathogenImages) {
                                        responseImageIds.add(imageResponse.pathogenImageId);
                                    }
                                    entities.add(new PathogenEntity(
                                            response.pathogenId,
                                            response.name,
                                            response.nameEn,
                                            FcmExecutors.prefixUrl(response.defaultImageName),
                                            response.scientificName,
                                            response.pathogenClass,
                                            response.spreadRisk,
                                            response.translated,
                                            response.cropIds,
                                            responseImageIds,
                                            response.bulletPoints,
                                            response.symptoms,
                                            response.trigger,
                                            response.preventiveMeasures,
                                            response.chemicalTreatment,
                                            response.alternativeTreatment,
                                            response.cropStages,
                                            syncTimeStamp
                                    ));
                                }

                                List<PathogenImageResponse> images = new ArrayList<>();
                                for (PathogenResponse response : fullPathogens) {
                                    images.addAll(response.pathogenImages);
                                }

                                List<PathogenImageEntity> apiImages = new ArrayList<>(images.size());
                                for (PathogenImageResponse imageResponse : images) {
                                    apiImages.add(new PathogenImageEntity(
                                            imageResponse.pathogenImageId, 
                                            imageResponse.pathogenId,
                                            imageResponse.cropId,
                                            FcmExecutors.prefixUrls(imageResponse.imageNames)
                                    ));
                                }

                                pathogenDao.upsertPathogens(entities, apiImages);
                            });
                        });
                    }
                }
            });
        }
    }

    /**
     * Loads the pathogens that the image diagnosis marked as optical matches. Each probability is
     * cast to ProbabilityResultEntity, and its peatId is kept only when isOpticalMatch is set.
     * With no such id, an empty resource is returned without touching the database or network;
     * otherwise PathogensByIdsAndCropFetcher loads those ids for the upload's crop.
     */
    @Override
    public LiveData<NetworkBoundResource<List<Pathogen>>> findOpticalMatchingPathogensFor(DiagnosisImageUpload imageUpload) {
        List<DiagnosisProbability> probabilityResults = imageUpload.getProbabilities();
        List<Integer> ids = new ArrayList<>();
        for (DiagnosisProbability result : probabilityResults) {
            if (((ProbabilityResultEntity) result).isOpticalMatch) {
                ids.add(((ProbabilityResultEntity) result).peatId);
            }
        }

        if (ids.isEmpty()) {
            return FcmExecutors.forResult(NetworkBoundResource.empty());
        }
        return new PathogensByIdsAndCropFetcher(ids, imageUpload.getCropKey()).mediatorLiveData;
    }

    /**
     * Delegates to PathogenByDiagnosisResultFetcher, which uses the upload's probabilities and
     * crop ranking to decide which pathogens to load and in what order.
     */
    @Override
    public LiveData<NetworkBoundResource<List<Pathogen>>> findPathogensFor(DiagnosisImageUpload imageUpload) {
        return new PathogenByDiagnosisResultFetcher(imageUpload).mediatorLiveData;
    }

    /**
     * Each call creates a new tag data source, and that object is itself the LiveData that
     * observers subscribe to.
     */
    @Override
    public LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> getCommunityTags() {
        return new PathogenTagsBackedDataSource();
    }

    /**
     * Single pathogen backed by its local row, with PATHOGEN_SYNC_AGE given to the base data
     * source.
     */
    @Override
    public LiveData<NetworkBoundResource<Pathogen>> getPathogen(int pathogenId) {
        return new PathogenBackedDataSource(pathogenId);
    }

    /**
     * Returns the stored full pathogens for the given ids. On the first emission only, it starts a
     * background download of any that are missing, and observers get the new rows when the DAO
     * query emits again after the insert. The list passed in is changed by the removals below.
     */
    @Override
    public LiveData<List<Pathogen>> getPathogens(final List<Integer> pathogenIds) {
        // Ids 0 and 999998 are taken out before querying. remove(Object) drops only the first
        // occurrence of each.
        pathogenIds.remove(Integer.valueOf(0));
        pathogenIds.remove(Integer.valueOf(999998));

        // Copies the remaining ids into the int[] that the DAO query takes.
        int[] idArray = new int[pathogenIds.size()];
        int index = 0;
        for (Integer pathogenId : pathogenIds) {
            idArray[index++] = pathogenId;
        }

        LiveData<List<Pathogen>> pathogensById = Transformations.map(pathogenDao.getAllPathogensById(idArray), new Function<List<PathogenData>, List<Pathogen>>() {
            // Per-LiveData flag, so the missing-id download starts only once however often the DAO
            // query emits.
            public boolean isFetching = false;

            @Override
            public List<Pathogen> apply(List<PathogenData> input) {
                if (isFetching) {
                    return FcmExecutors.map(input);
                }

                isFetching = true;
                // Asks for full pathogens. The download filters out ids already stored, so only
                // absent ones reach the network.
                fetchAndInsertMissingPathogens(pathogenIds, false);
                return FcmExecutors.map(input);
            }
        });

        return pathogensById;
    }

    /**
     * Minimal pathogens for one crop, served by PathogenMinimalsByCropBackedDataSource.
     */
    @Override
    public LiveData<NetworkBoundResource<List<PathogenMinimal>>> getPathogensMinimalFor(String cropKey) {
        return new PathogenMinimalsByCropBackedDataSource(cropKey);
    }

    /**
     * Wraps one response in a singleton list and stores it the same way as a batch.
     */
    public final void savePathogen(PathogenResponse pathogenResponse, long syncTimestamp) {
        savePathogens(Collections.singletonList(pathogenResponse), syncTimestamp);
    }

    /**
     * Turns full pathogen responses into pathogen rows and image rows on the disk IO executor and
     * writes them in one DAO call, with every row stamped with syncTimeStamp. An empty list still
     * reaches the DAO, as two empty lists.
     */
    public final void savePathogens(final List<PathogenResponse> pathogens, final long syncTimeStamp) {
        executors.diskIO().execute(() -> {
            final List<PathogenResponse> finalPathogens = new ArrayList<>(pathogens);
            List<PathogenEntity> pathogenEntities = new ArrayList<>(finalPathogens.size());
            for (PathogenResponse response : finalPathogens) {
                // Image ids are kept on the pathogen row, and the images themselves become
                // separate rows below.
                List<String> responseImageIds = new ArrayList<>();
                for (PathogenImageResponse imageResponse : response.pathogenImages) {
                    responseImageIds.add(imageResponse.pathogenImageId);
                }
                pathogenEntities.add(new PathogenEntity(
                        response.pathogenId,
                        response.name,
                        response.nameEn,
                        FcmExecutors.prefixUrl(response.defaultImageName),
                        response.scientificName,
                        response.pathogenClass,
                        response.spreadRisk,
                        response.translated,
                        response.cropIds,
                        responseImageIds,
                        response.bulletPoints,
                        response.symptoms,
                        response.trigger,
                        response.preventiveMeasures,
                        response.chemicalTreatment,
                        response.alternativeTreatment,
                        response.cropStages,
                        syncTimeStamp
                ));
            }

            // Image rows for every pathogen of the batch, flattened into one list.
            List<PathogenImageResponse> imageResponses = new ArrayList<>();
            for (PathogenResponse response : pathogens) {
                imageResponses.addAll(response.pathogenImages);
            }

            List<PathogenImageEntity> imageEntities = new ArrayList<>(imageResponses.size());
            for (PathogenImageResponse imageResponse : imageResponses) {
                imageEntities.add(new PathogenImageEntity(
                        imageResponse.pathogenImageId, 
                        imageResponse.pathogenId,
                        imageResponse.cropId,
                        FcmExecutors.prefixUrls(imageResponse.imageNames)
                ));
            }

            pathogenDao.upsertPathogens(pathogenEntities, imageEntities);
        });
    }

    /**
     * Data source for one full pathogen. fetch downloads it, loadFromLocal reads the stored row
     * with its sync time, and upsert saves a fetched response, all under PATHOGEN_SYNC_AGE.
     */
    public class PathogenBackedDataSource extends BackedDataSource<PathogenResponse, Pathogen> {

        public final int pathogenId;
        /**
         * Set to null by the only constructor shown, which selects the crop-free DAO lookup.
         */
        public final String cropKey;

        public PathogenBackedDataSource(int pathogenId) {
            super(PATHOGEN_SYNC_AGE);
            this.pathogenId = pathogenId;
            this.cropKey = null;
        }

        /**
         * Exposes the single network request as LiveData that holds no value until the Task
         * completes, then holds success or error. The listeners run on the main thread, where
         * setValue is allowed.
         */
        @Override
        public LiveData<NetworkBoundResource<PathogenResponse>> fetch() {
            final MutableLiveData<NetworkBoundResource<PathogenResponse>> liveData = new MutableLiveData<>();
            String isoLang = userRepo.getUserLanguage();
            Task<PathogenResponse> task = new GetPathogenTask(apeAPIService).get(isoLang, pathogenId);

            task.addOnSuccessListener(pathogen -> liveData.setValue(NetworkBoundResource.success(pathogen)));
            task.addOnFailureListener(e -> liveData.setValue(NetworkBoundResource.error(e)));
            return liveData;
        }

        /**
         * Maps the stored row into a LocalResource that carries data.pathogen.syncedAt, so the
         * base class gets the age of the local copy. A missing row becomes an empty LocalResource.
         */
        @Override
        public LiveData<LocalResource<Pathogen>> loadFromLocal() {
            LiveData<PathogenData> dataSource;
            if (cropKey == null) {
                dataSource = pathogenDao.getPathogenById(pathogenId);
            } else {
                dataSource = pathogenDao.getPathogenById(pathogenId, cropKey);
            }

            dataSource = PathogenData.DISTINCT_CALLBACK.distinct(dataSource);
            return Transformations.map(dataSource, data -> {
                if (data == null) {
                    return LocalResource.empty();
                } else {
                    return new LocalResource<>(data, data.pathogen.syncedAt);
                }
            });
        }

        /**
         * Null responses are ignored. Otherwise the pathogen is saved with the current time as its
         * sync stamp.
         */
        @Override
        public void upsert(PathogenResponse pathogenResponse) {
            if (pathogenResponse != null) {
                savePathogen(pathogenResponse, System.currentTimeMillis());
            }
        }
    }

    /**
     * Data source for the community tag list, refreshed under PATHOGEN_TAGS_SYNC_AGE.
     */
    public class PathogenTagsBackedDataSource extends BackedDataSource<List<PathogenCommunityTagResponse>, List<PathogenCommunityTag>> {

        public PathogenTagsBackedDataSource() {
            super(PATHOGEN_TAGS_SYNC_AGE);
        }

        /**
         * Fetches the tags in the user's language. An empty list from the server is published as
         * an empty resource rather than a success.
         */
        @Override
        public LiveData<NetworkBoundResource<List<PathogenCommunityTagResponse>>> fetch() {
            final MutableLiveData<NetworkBoundResource<List<PathogenCommunityTagResponse>>> liveData = new MutableLiveData<>();
            String isoLang = userRepo.getUserLanguage();
            GetPathogenCommunityTagsTask task = new GetPathogenCommunityTagsTask(apeAPIService);
            Task<List<PathogenCommunityTagResponse>> communityTagsTask = task.get(isoLang);
            communityTagsTask.addOnSuccessListener(pathogens -> {
                if (!pathogens.isEmpty()) {
                    liveData.setValue(NetworkBoundResource.success(pathogens));
                } else {
                    liveData.setValue(NetworkBoundResource.empty());
                }
            });
            communityTagsTask.addOnFailureListener(e -> liveData.setValue(NetworkBoundResource.error(e)));
            return liveData;
        }

        /**
         * Uses the first tag's syncedAt as the age of the whole list, which holds because upsert
         * stamps every tag of a batch with the same time. A null or empty result maps to an empty
         * LocalResource.
         */
        @Override
        public LiveData<LocalResource<List<PathogenCommunityTag>>> loadFromLocal() {
            return Transformations.map(PathogenCommunityTagEntity.DISTINCT_CALLBACK.distinctList(pathogenDao.getCommunityTags()), result -> {
                if (result != null && !result.isEmpty()) {
                    return new LocalResource<>(FcmExecutors.map(result), result.get(0).syncedAt);
                }
                return LocalResource.empty();
            });
        }

        /**
         * Converts tag responses to entities on the disk IO executor and writes them in one call.
         * A null list is ignored.
         */
        @Override
        public void upsert(List<PathogenCommunityTagResponse> tagResponses) {
            if (tagResponses != null) {
                executors.diskIO().execute(() -> {
                    final long syncTime = System.currentTimeMillis();
                    List<PathogenCommunityTagEntity> tagEntities = new ArrayList<>(tagResponses.size());
                    for (PathogenCommunityTagResponse response : tagResponses) {
                        tagEntities.add(new PathogenCommunityTagEntity(
                                response.pathogenId,
                                response.name,
                                response.nameEn,
                                response.pathogenClass,
                                FcmExecutors.prefixUrl(response.defaultImage),
                                syncTime
                        ));
                    }
                    pathogenDao.upsertCommunityTags(tagEntities);
                });
            }
        }
    }

    /**
     * Data source for the minimal pathogens of one crop. It downloads the crop's list, stores both
     * crop-link rows and minimal pathogen rows, and reads them back by crop key.
     */
    public class PathogenMinimalsByCropBackedDataSource extends BackedDataSource<List<PathogenMinimalResponse>, List<PathogenMinimal>> {

        public final String cropKey;

        public PathogenMinimalsByCropBackedDataSource(String cropKey) {
            super(PATHOGEN_MINIMAL_SYNC_AGE);
            this.cropKey = cropKey;
        }

        /**
         * One request returns the crop's whole list in the user's language. Success or error is
         * set on the LiveData from the main-thread listeners.
         */
        @Override
        public LiveData<NetworkBoundResource<List<PathogenMinimalResponse>>> fetch() {
            final MutableLiveData<NetworkBoundResource<List<PathogenMinimalResponse>>> liveData = new MutableLiveData<>();
            String isoLang = userRepo.getUserLanguage();
            GetMinimalPathogensTask task = new GetMinimalPathogensTask(apeAPIService, isoLang, cropKey);
            Task<List<PathogenMinimalResponse>> getMinimalsTask = task.get();
            getMinimalsTask.addOnSuccessListener(pathogens -> liveData.setValue(NetworkBoundResource.success(pathogens)));
            getMinimalsTask.addOnFailureListener(e -> liveData.setValue(NetworkBoundResource.error(e)));
            return liveData;
        }

        /**
         * A null or empty result counts as no local data. Otherwise the first row's syncedAt
         * stands for the whole list, matching the single syncTime that upsert uses.
         */
        @Override
        public LiveData<LocalResource<List<PathogenMinimal>>> loadFromLocal() {
            LiveData<List<PathogenMinimalData>> dataSource = PathogenMinimalData.DISTINCT_CALLBACK.distinctList(pathogenDao.getPathogensMinimalByCrop(cropKey));
            return Transformations.map(dataSource, data -> {
                if (data == null || data.isEmpty()) {
                    return LocalResource.empty();
                } else {
                    return new LocalResource<>(FcmExecutors.map(data), data.get(0).syncedAt);
                }
            });
        }

        /**
         * Takes syncTime on the calling thread, then builds two row sets on the disk IO executor.
         * These are a PathogenCropEntity per response linking it to this crop with its relevance,
         * and a minimal PathogenEntity per response, written together with the crop key in one DAO
         * call.
         */
        @Override
        public void upsert(List<PathogenMinimalResponse> result) {
            if (result != null) {
                long syncTime = System.currentTimeMillis();
                executors.diskIO().execute(() -> {
                    List<PathogenCropEntity> cropEntities = new ArrayList<>(result.size());
                    for (PathogenMinimalResponse response : result) {
                        // Relevance of the pathogen for this crop, 0 if not listed
                        int relevance = 0;
                        if (response.relevances != null) {
                            // The first entry whose hostId matches wins. Example: entries x=3 and
                            // cropKey=8 give 8. cropKey.equals returns false for a null hostId
                            // rather than throwing.
                            for (PathogenMinimalResponse.Relevance item : response.relevances) {
                                if (cropKey.equals(item.hostId)) {
                                    relevance = item.value;
                                    break;
                                }
                            }
                        }
                        cropEntities.add(new PathogenCropEntity(
                                cropKey,
                                response.pathogenId,
                                FcmExecutors.prefixUrl(response.defaultImage),
                                relevance,
                                syncTime
                        ));
                    }

                    List<PathogenEntity> pathogenEntities = new ArrayList<>(result.size());
                    for (PathogenMinimalResponse response : result) {
                        // Minimal rows carry only id, name, image, class and stages; the other
                        // columns are null and translated is false.
                        pathogenEntities.add(new PathogenEntity(
                                response.pathogenId,
                                response.name,
                                null,
                                FcmExecutors.prefixUrl(response.defaultImage),
                                null,
                                response.pathogenClass,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                response.stages,
                                syncTime
                        ));
                    }

                    // Both row sets and the crop key are handed to the DAO in a single call.
                    pathogenDao.insertPathogenMinimalsByCrop(cropEntities, pathogenEntities, cropKey);
                });
            }
        }

        /**
         * Returns true for the base class's delegateIOExceptions hook; the other two data sources
         * keep the inherited value.
         */
        @Override
        public boolean delegateIOExceptions() {
            return true;
        }
    }

    /**
     * Turns a diagnosis upload into an ordered pathogen list published through mediatorLiveData.
     * It chooses which ids and which stored rows to use, makes sure the chosen ids exist as full
     * rows (downloading the missing ones once), and then publishes the first non-null database
     * result sorted by those ids.
     */
    public class PathogenByDiagnosisResultFetcher {

        /**
         * Single output, which starts as loading and ends as success, empty or error.
         */
        public final MediatorLiveData<NetworkBoundResource<List<Pathogen>>> mediatorLiveData = new MediatorLiveData<>();

        public final String cropKey;
        public final DiagnosisImageUpload diagnosisResult;
        /**
         * DAO query whose first non-null emission is the one published.
         */
        public LiveData<List<PathogenData>> databaseSource;
        /**
         * Emits which ids of the current list are already stored in full; it is watched until none
         * are missing.
         */
        public LiveData<List<Integer>> allExistingIdsSource;
        /**
         * Set when the missing ids are requested, so later emissions of allExistingIdsSource do
         * not start further downloads.
         */
        public boolean isFetchExecuted;

        /**
         * Runs init immediately, so the fetcher must be built on the main thread, where setValue
         * on the mediator is allowed.
         */
        public PathogenByDiagnosisResultFetcher(DiagnosisImageUpload diagnosisResult) {
            this.cropKey = diagnosisResult.getCropKey();
            this.diagnosisResult = diagnosisResult;
            init();
        }

        private void init() {
            // Guard against running the setup twice.
            if (databaseSource != null) {
                return;
            }
            mediatorLiveData.setValue(NetworkBoundResource.loading());

            // There are three cases. If there are probabilities and the crop ranks at the top of
            // the plant results, only the diagnosed pathogens for that crop are shown, in
            // diagnosis order. If there are probabilities but the crop does not rank there, every
            // full pathogen of the crop is loaded with the diagnosed ones first. With no
            // probabilities, the crop's server-defined order is used.
            List<DiagnosisProbability> probabilityResults = this.diagnosisResult.getProbabilities();
            if (!probabilityResults.isEmpty()) {
                final List<Integer> ids = new ArrayList<>(probabilityResults.size());
                for (DiagnosisProbability result : probabilityResults) {
                    // Each probability is cast to ProbabilityResultEntity to read its peatId.
                    ids.add(((ProbabilityResultEntity) result).peatId);
                }
                if (isCropCorrectOnBestRank()) {
                    // The crop key is wrapped in % wildcards before being handed to the query.
                    databaseSource = pathogenDao.getNonMinimalPathogensByIdsAndCrop(ids, "%" + cropKey + "%");
                    databaseSource = PathogenData.DISTINCT_CALLBACK.distinctList(databaseSource);
                    fetchAndPublish(ids, false);
                } else {
                    databaseSource = pathogenDao.getAllNonMinimalsByCrop("%" + cropKey + "%");
                    databaseSource = PathogenData.DISTINCT_CALLBACK.distinctList(databaseSource);
                    // showAll true keeps crop pathogens that are not among the diagnosed ids,
                    // placed after them, instead of trimming to the diagnosed count.
                    fetchAndPublish(ids, true);
                }
            } else {
                databaseSource = pathogenDao.getAllNonMinimalsByCrop("%" + cropKey + "%");
                databaseSource = PathogenData.DISTINCT_CALLBACK.distinctList(databaseSource);

                // The in-memory map skips the host request when this crop's order was already
                // loaded earlier in the process.
                List<Integer> sortedIds = pathogenSortingByCropMap.get(cropKey);
                if (sortedIds != null) {
                    fetchAndPublish(sortedIds, false);
                } else {
                    // Otherwise the crop's ordered id list is requested. Its listeners run on the
                    // main thread, which onSortedIdsFailed relies on for setValue.
                    Task<HostResponse> pathogenIdTask = new GetPathogenIdsForCropTask(apeAPIService).get(cropKey);
                    pathogenIdTask.addOnSuccessListener(this::onSortedIdsLoaded);
                    pathogenIdTask.addOnFailureListener(this::onSortedIdsFailed);
                }
            }
        }

        /**
         * Returns true when the crop key equals the crop from the net result, or when it is among
         * the crops sharing the top similarity at the head of plantResults. Example: results A=90,
         * B=90, C=70 collect A and B, so crop B passes and C fails. Only the run before the first
         * drop in similarity counts, and with lastSimilarity starting at 0 the first entry is
         * taken unless its similarity is negative.
         */
        private boolean isCropCorrectOnBestRank() {
            if (cropKey.equals(diagnosisResult.getCropKeyFromNetResult())) {
                return true;
            }
            // Collect the leading crops until the similarity drops
            List<String> bestRankedCrops = new ArrayList<>();
            int lastSimilarity = 0;
            for (DiagnosisNetResult netResult : diagnosisResult.plantResults) {
                NetResult result = (NetResult) netResult;
                if (result.similarity < lastSimilarity) {
                    break;
                }
                bestRankedCrops.add(result.name);
                lastSimilarity = result.similarity;
            }
            return bestRankedCrops.contains(cropKey);
        }

        /**
         * Watches which of the ids are stored in full. While some are missing, the first emission
         * starts one all-or-nothing download, and after the insert the id query emits again. Once
         * nothing is missing, the id source is swapped for databaseSource, whose first non-null
         * result is sorted by ids, trimmed unless showAll is set, and posted. A failed download
         * posts an error and leaves the id source attached.
         */
        public final void fetchAndPublish(List<Integer> ids, boolean showAll) {
            // Assigned before addSource, so the removeSource in the callback detaches this same
            // LiveData.
            allExistingIdsSource = pathogenDao.getAllNonMinimalsForIds(ids);
            mediatorLiveData.addSource(allExistingIdsSource, existingIds -> {
                // Null emissions are skipped; only real query results decide what happens next.
                if (existingIds == null) {
                    return;
                }
                List<Integer> missingIds = new ArrayList<>(ids);
                missingIds.removeAll(existingIds);

                if (missingIds.isEmpty()) {
                    // Detaches the id source first, so later changes to stored ids cannot start a
                    // second publish.
                    mediatorLiveData.removeSource(allExistingIdsSource);
                    mediatorLiveData.addSource(databaseSource, pathogenData -> {
                        // Data from database published.
                        if (pathogenData != null) {
                            // Detaching after the first non-null result makes this a one-shot
                            // publish; later database changes do not update the list.
                            mediatorLiveData.removeSource(databaseSource);
                            if (!pathogenData.isEmpty()) {
                                List<Pathogen> sortedPathogens = sortPathogenListBySortedIdList(ids, FcmExecutors.map(pathogenData), showAll);
                                // ids gives both the order and, unless showAll is set, the maximum
                                // length of the published list.
                                mediatorLiveData.postValue(NetworkBoundResource.success(sortedPathogens));
                            } else {
                                mediatorLiveData.postValue(NetworkBoundResource.empty());
                            }
                        }
                    });
                } else if (!isFetchExecuted) {
                    isFetchExecuted = true;
                    // Only the missing ids are downloaded. The error callback runs on the disk IO
                    // executor, hence postValue.
                    fetchAndInsertPathogens(missingIds, e -> mediatorLiveData.postValue(NetworkBoundResource.error(e)));
                }
            });
        }

        /**
         * Caches the crop's order for later fetchers in this process, then uses it as the id list,
         * trimming the result to those ids.
         */
        private void onSortedIdsLoaded(HostResponse sortedResult) {
            pathogenSortingByCropMap.put(cropKey, sortedResult.pathogenIds);
            fetchAndPublish(sortedResult.pathogenIds, false);
        }

        /**
         * Runs on the main thread as a Task failure listener, so setValue is allowed; the original
         * exception is kept as the cause.
         */
        private void onSortedIdsFailed(Exception e) {
            mediatorLiveData.setValue(NetworkBoundResource.error(new IllegalStateException("Failed to load sorted pathogen list via crop.", e)));
        }
    }

    /**
     * Loads the pathogens for the given ids and crop, fetching missing ones first.
     */
    public class PathogensByIdsAndCropFetcher {

        /**
         * Output, which holds loading while ids are checked or downloaded, then success, empty or
         * error.
         */
        public final MediatorLiveData<NetworkBoundResource<List<Pathogen>>> mediatorLiveData = new MediatorLiveData<>();

        /**
         * Ids to load. This class does not re-sort by them, so the published order is whatever the
         * DAO query returns.
         */
        public final List<Integer> reuqestedIds;
        public final String cropKey;
        public LiveData<List<PathogenData>> databaseSource;
        public LiveData<List<Integer>> allExistingIdsSource;
        /**
         * Set when the missing ids are requested, so later emissions of allExistingIdsSource start
         * no further downloads.
         */
        public boolean isFetchExecuted;

        /**
         * Stores the inputs and runs init immediately. Because init calls setValue, the fetcher
         * must be built on the main thread.
         */
        public PathogensByIdsAndCropFetcher(List<Integer> ids, String cropKey) {
            this.reuqestedIds = ids;
            this.cropKey = cropKey;

            init();
        }

        private void init() {
            // Guard against running the setup twice.
            if (databaseSource != null) {
                return;
            }

            // Empty input publishes an empty resource at once and never queries the DAO.
            if (reuqestedIds.isEmpty()) {
                mediatorLiveData.setValue(NetworkBoundResource.empty());
                return;
            }

            // Rows for the requested ids, restricted by the crop key wrapped in % wildcards. This
            // query is observed only once no id is missing.
            databaseSource = pathogenDao.getNonMinimalPathogensByIdsAndCrop(reuqestedIds, "%" + cropKey + "%");
            databaseSource = PathogenData.DISTINCT_CALLBACK.distinctList(databaseSource);

            // Which of the ids already exist as full rows. It is attached to the mediator right
            // away, right after the loading state is set.
            allExistingIdsSource = pathogenDao.getAllNonMinimalsForIds(reuqestedIds);
            mediatorLiveData.setValue(NetworkBoundResource.loading());
            mediatorLiveData.addSource(allExistingIdsSource, this::onExistingIdsLoaded);
        }

        private void onExistingIdsLoaded(List<Integer> existingIds) {
            if (existingIds == null) {
                return;
            }

            // When existing ids change, get missing or publish
            final List<Integer> missingIds = new ArrayList<>(reuqestedIds);
            // Example: requested [4, 9] with only 4 stored leaves [9] to download.
            missingIds.removeAll(existingIds);
            if (missingIds.isEmpty()) {
                // No missing ids. Publish
                mediatorLiveData.removeSource(allExistingIdsSource);
                // The id source is detached before databaseSource is attached, so a later change
                // in stored ids cannot attach databaseSource a second time.
                mediatorLiveData.addSource(databaseSource, this::publishData);
            } else if (!isFetchExecuted){
                // The first time ids are missing, one all-or-nothing download starts. Its insert
                // makes allExistingIdsSource emit again and leads back here with nothing missing,
                // while a failure posts an error from the disk IO executor.
                isFetchExecuted = true;
                fetchAndInsertPathogens(missingIds, e -> mediatorLiveData.postValue(NetworkBoundResource.error(e)));
            }
        }

        /**
         * Publishes the first non-null database result and then detaches, so later database
         * changes do not update the output. An empty result becomes an empty resource.
         */
        public final void publishData(List<PathogenData> data) {
            // Data from database published.
            if (data == null) {
                return;
            }

            mediatorLiveData.removeSource(databaseSource);
            if (!data.isEmpty()) {
                // setValue is used because mediator source callbacks run on the main thread.
                mediatorLiveData.setValue(NetworkBoundResource.success(FcmExecutors.map(data)));
            } else {
                mediatorLiveData.setValue(NetworkBoundResource.empty());
            }
        }

    }
}
