/*
 * Keeps crop advisory data for the user's focus crops in the local database and serves it to
 * callers as LiveData. On refresh, fetchCropAdvisories reads every focus crop that has an advisory
 * uid and requests each advisory through GetCropAdvisoryTask. Once the last reply arrives, it
 * replaces events and stages in one transaction, then fetches each pathogen that the stored
 * preventive events name and links them in a second transaction. getAndInitTimelineFor builds a
 * stage timeline from stored stages, and the three BackedDataSource subclasses each pair a
 * database query (loadFromLocal) with a network call (fetch) and a write-back (onResult). All of
 * this shares one lazily built singleton holding the DAOs, the API service and the executors, and
 * database writes are queued on executors.diskIO().
 */
package com.lanrotro.plantix.repositories.calendar;

import androidx.lifecycle.Transformations;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropAdvisoryResponse;
import com.lanrotro.plantix.api.models.ape.CropAdvisoryTeaserEventResponse;
import com.lanrotro.plantix.api.models.ape.EventImageResponse;
import com.lanrotro.plantix.api.models.ape.EventMinimalResponse;
import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.api.models.ape.StageResponse;
import com.lanrotro.plantix.crop_calendar.data.CropAdvisoryTimeLineImpl;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.StageTimeLineImpl;
import com.lanrotro.plantix.crop_calendar.util.CropAdvisoryUtils;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.AppDatabase;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.database.daos.CropAdvisoryDao_Impl;
import com.lanrotro.plantix.database.daos.FocusCropDao_Impl;
import com.lanrotro.plantix.database.daos.PathogenDao_Impl;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.database.daos.CropAdvisoryDao;
import com.lanrotro.plantix.database.daos.FocusCropDao;
import com.lanrotro.plantix.database.daos.PathogenDao;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryStageEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryTeaserEventEntity;
import com.lanrotro.plantix.database.repositories.calendar.CropAdvisoryTimeLineData;
import com.lanrotro.plantix.database.tables.FocusCropAdvisoryData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tasks.calendar.GetCropAdvisoryTeaserEventsTask;
import com.lanrotro.plantix.tasks.pathogen.GetMinimalPathogenTask;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CropAdvisoryRepositoryImpl implements CropAdvisoryRepository {
    /**
     * Seven days in milliseconds (7 × 86,400,000 = 604,800,000), handed to BackedDataSource by
     * TeaserEventsSource as its maximum data age.
     */
    public static final long MAX_AGE_EVENT_TEASER = TimeUnit.DAYS.toMillis(7);
    /**
     * The same seven days, used as the maximum age by CropAdvisorySource and
     * CropAdvisoryEventSource.
     */
    public static final long MAX_AGE_EVENT = TimeUnit.DAYS.toMillis(7);

    /**
     * volatile is what lets the unlocked first null check in getInstance see a fully built object
     * written by another thread.
     */
    public static volatile CropAdvisoryRepositoryImpl instance;
    public final UserRepository userRepo;
    public final ApeAPIService apeAPIService;
    public final CropAdvisoryDao advisoryDao;
    public final FocusCropDao focusCropsDao;
    public final PathogenDao pathogenDao;
    public final AppExecutors executors;

    /**
     * Takes the API service from the APIClient singleton and the executors and database from App,
     * then builds the three DAOs over that one database, so App must be set up before the first
     * getInstance call.
     */
    public CropAdvisoryRepositoryImpl() {
        this.apeAPIService = APIClient.getInstance().apeAPIService;
        this.executors = App.get().getAppExecutors();
        AppDatabase db = App.get().getPeatDatabase();
        advisoryDao = new CropAdvisoryDao_Impl(db);
        pathogenDao = new PathogenDao_Impl(db);
        focusCropsDao = new FocusCropDao_Impl(db);
        userRepo = UserRepositoryImpl.getInstance();
    }

    /**
     * Double-checked locking: once created, the instance is returned without locking; the second
     * check inside the lock stops two threads that both saw null from each building one.
     */
    public static CropAdvisoryRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (CropAdvisoryRepositoryImpl.class) {
                if (instance == null) {
                    instance = new CropAdvisoryRepositoryImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the crop's stored advisory uid and then its teaser events, as two separate DAO calls
     * with no shared transaction; a null uid alone already makes TeaserEventsSource.loadFromLocal
     * report empty for that crop.
     */
    public static void deleteTeasersFor(String cropKey) {
        getInstance().focusCropsDao.updateCropAdvisoryUid(cropKey, null);
        getInstance().advisoryDao.deleteEventTeasers(cropKey);
    }

    /**
     * Refreshes advisories for every focus crop at once and blocks on the first DAO read, so it
     * belongs on a background thread; with no such crops no callback ever runs and nothing is
     * written or deleted.
     */
    public final void fetchCropAdvisories() {
        final String userLang = userRepo.getUserLanguage();
        // Collects only the advisories that came back non-null, keyed by crop key; crops whose
        // request failed or returned no advisory are absent, so their stored events survive the
        // replace step below.
        final Map<String, CropAdvisoryResponse> cropCycles = new ArrayMap<>();
        // Countdown of crops still awaiting a reply: each callback removes its own key and only
        // the callback that empties the list writes. Example with crops A and B: A replies, the
        // list is [B] and it returns; B replies, the list is empty and the transaction runs.
        final List<String> fetchAdvisoriesFor = new ArrayList<>();
        List<FocusCropAdvisoryData> crops = focusCropsDao.getAllFocusCropsWithAdvisorySync();

        for (FocusCropAdvisoryData focusCrop : crops) {
            final String cropKey = focusCrop.cropKey;
            fetchAdvisoriesFor.add(cropKey);
            // Runs once per crop from both the success and the failure callback, so a failed crop
            // still counts as finished and cannot hold back the write for the others.
            Runnable onCropCycleFetched = () -> {
                fetchAdvisoriesFor.remove(cropKey);
                if (!fetchAdvisoriesFor.isEmpty()) {
                    return;
                }

                // Deleting old rows and inserting new ones inside one transaction means readers
                // never see a crop with its events removed but not yet replaced.
                App.get().getPeatDatabase().runInTransaction(() -> {
                    // One timestamp for every event of this refresh, which is what lets
                    // loadFromLocal take the first row's syncedAt as the sync time of all rows.
                    final long currentTimeMillis = System.currentTimeMillis();
                    List<CropAdvisoryStageEntity> cropStages = new ArrayList<>();
                    List<CropAdvisoryEventEntity> cropEvents = new ArrayList<>();
                    // Holds only crops with a successful reply; both the delete and the later
                    // pathogen pass are limited to these keys.
                    final List<String> cropKeys = new ArrayList<>(cropCycles.keySet());
                    for (Map.Entry<String, CropAdvisoryResponse> cropCycleEntry : cropCycles.entrySet()) {
                        String entryCropKey = cropCycleEntry.getKey();
                        CropAdvisoryResponse cropAdvisoryResponse = cropCycleEntry.getValue();
                        List<EventMinimalResponse> minimalEventResponseList = cropAdvisoryResponse.minimalEvents;
                        // Converts each minimal event into an entity tagged with the crop key;
                        // nutshell, description and captions are not in the minimal reply and are
                        // filled only by CropAdvisoryEventSource.onResult.
                        List<CropAdvisoryEventEntity> cropEventEntities = new ArrayList<>(minimalEventResponseList.size());
                        for (EventMinimalResponse eventResponse : minimalEventResponseList) {
                            CropAdvisoryEventEntity cropEvent = new CropAdvisoryEventEntity();
                            cropEvent.serverId = eventResponse.id;
                            cropEvent.identifier = eventResponse.identifier;
                            cropEvent.title = eventResponse.title;
                            cropEvent.focusCropKey = entryCropKey;
                            cropEvent.startDay = eventResponse.startDay;
                            cropEvent.endDay = eventResponse.endDay;
                            cropEvent.preventPathogens = eventResponse.preventPathogens;
                            cropEvent.eventCategory = eventResponse.eventCategory;
                            // Stores the image names as returned by FcmExecutors.prefixUrls rather
                            // than the raw names from the reply.
                            cropEvent.imageNames = FcmExecutors.prefixUrls(eventResponse.eventImageList.imageNames);
                            cropEvent.syncedAt = currentTimeMillis;
                            cropEventEntities.add(cropEvent);
                        }
                        cropEvents.addAll(cropEventEntities);
                        List<StageResponse> advisoryStagesResponse = cropAdvisoryResponse.stages;
                        List<CropAdvisoryStageEntity> cropAdvisoryStageEntities = new ArrayList<>(advisoryStagesResponse.size());
                        for (StageResponse stageResponse : advisoryStagesResponse) {
                            // A stage row is just crop key, duration in days and stage name;
                            // getAndInitTimelineFor later orders these rows and derives start days
                            // from the durations.
                            CropAdvisoryStageEntity stageEntity = new CropAdvisoryStageEntity(entryCropKey, stageResponse.duration, stageResponse.name);
                            cropAdvisoryStageEntities.add(stageEntity);
                        }
                        cropStages.addAll(cropAdvisoryStageEntities);
                    }
                    // Removes the existing events of the fetched crops before the insert, so the
                    // new reply replaces the old event set instead of adding to it.
                    advisoryDao.deleteAllEvents(cropKeys);
                    advisoryDao.deleteAllEvents(cropKeys);
                    advisoryDao.insertCropEvents(cropEvents);
                    advisoryDao.insertCropStages(cropStages);
                    // Queued on diskIO instead of running in the transaction body; it reads the
                    // preventive events back from the database, so their local ids are the ones
                    // the insert just produced.
                    executors.diskIO().execute(() -> {
                        String userLanguage = userRepo.getUserLanguage();
                        // One request per pathogen id across all crops and events: later events
                        // naming the same id attach to the existing task. Example: events 5 and 9
                        // both prevent pathogen 42, giving one request and two PreventiveResponse
                        // entries. The request carries the crop key of the first event that named
                        // the id.
                        Map<Integer, Task<PathogenMinimalResponse>> pathogenRequestMap = new ArrayMap<>();
                        List<Task<PathogenMinimalResponse>> getPathogenTasks = new ArrayList<>();
                        // Synchronized because the success listeners run on whichever thread
                        // completes each task, so several may add at once.
                        List<PreventiveResponse> preventiveResponses = Collections.synchronizedList(new ArrayList<>());
                        for (String fetchedCropKey : cropKeys) {
                            List<CropAdvisoryMinimalPreventiveEventData> preventiveEvents = advisoryDao.getMinimalPreventiveEventsSync(fetchedCropKey);
                            for (CropAdvisoryMinimalPreventiveEventData preventiveEvent : preventiveEvents) {
                                for (int pathogenId : preventiveEvent.preventPathogens) {
                                    Task<PathogenMinimalResponse> minimalPathogenTask = pathogenRequestMap.get(pathogenId);
                                    if (minimalPathogenTask == null) {
                                        GetMinimalPathogenTask pathogenTask = new GetMinimalPathogenTask(apeAPIService);
                                        apeAPIService.getMinimalPathogen(userLanguage, pathogenId, fetchedCropKey).enqueue(pathogenTask);
                                        minimalPathogenTask = pathogenTask.pathogenTask;
                                        pathogenRequestMap.put(pathogenId, minimalPathogenTask);
                                    }
                                    // Runnable::run runs the listener directly on the completing
                                    // thread; each success adds one event–pathogen pair, while a
                                    // failure only passes the message to Budgie.e and that pair is
                                    // dropped.
                                    minimalPathogenTask.addOnSuccessListener(Runnable::run, (response) -> {
                                        preventiveResponses.add(new PreventiveResponse(preventiveEvent.id, fetchedCropKey, response, null));
                                    }).addOnFailureListener((e) -> {
                                        Budgie.e(e.getMessage());
                                    });
                                    // The same task may be listed several times when ids repeat;
                                    // whenAllComplete simply waits on each entry.
                                    getPathogenTasks.add(minimalPathogenTask);
                                }
                            }
                        }

                        // whenAllComplete finishes once every task has either succeeded or failed,
                        // so one failed pathogen does not block storing the rest; with an empty
                        // task list it finishes at once and nothing is written.
                        Tasks.whenAllComplete(getPathogenTasks).addOnCompleteListener(executors.diskIO(), task -> {
                            // Skips the second transaction when no pathogen request succeeded.
                            if (!preventiveResponses.isEmpty()) {
                                App.get().getPeatDatabase().runInTransaction(() -> {
                                    final long cuurentTime = System.currentTimeMillis();
                                    List<PathogenMinimalResponse> minimalResponseList = new ArrayList<>();
                                    for (PreventiveResponse preventiveResponse : preventiveResponses) {
                                        minimalResponseList.add(preventiveResponse.minimalResponse);
                                    }
                                    // One pathogen entity per event–pathogen pair, so a pathogen
                                    // shared by two events appears twice in this list; only id,
                                    // name, image, class and stages come from the minimal reply
                                    // and the other columns are null or false.
                                    List<PathogenEntity> pathogenEntities = new ArrayList<>(minimalResponseList.size());
                                    for (PathogenMinimalResponse pathogenResponse : minimalResponseList) {
                                        pathogenEntities.add(new PathogenEntity(pathogenResponse.pathogenId, pathogenResponse.name, null,
                                                FcmExecutors.prefixUrl(pathogenResponse.defaultImage), null,
                                                pathogenResponse.pathogenClass, null, false, null, null, null, null, null, null,
                                                null, null, pathogenResponse.stages, cuurentTime));
                                    }
                                    pathogenDao.insertMinimalPathogens(pathogenEntities);
                                    List<CropAdvisoryPreventivePathogenEntity> preventivePathogenEntities = new ArrayList<>(preventiveResponses.size());
                                    for (PreventiveResponse response : preventiveResponses) {
                                        int eventId = response.eventId;
                                        String responseCropKey = response.cropKey;
                                        PathogenMinimalResponse minimalResponse = response.minimalResponse;
                                        int pathogenId = minimalResponse.pathogenId;
                                        String image = FcmExecutors.prefixUrl(minimalResponse.defaultImage);
                                        // The link row gets an empty string where the image is
                                        // null, while the pathogen entity above keeps the null.
                                        image = image == null ? "" : image;
                                        // Links the local event row id to the pathogen id, so
                                        // getPathogenEventsFor can find pathogens by the ids of
                                        // minimal events.
                                        CropAdvisoryPreventivePathogenEntity preventivePathogenEntity = new CropAdvisoryPreventivePathogenEntity(eventId, pathogenId, image, responseCropKey);
                                        preventivePathogenEntity.syncedAt = cuurentTime;
                                        preventivePathogenEntities.add(preventivePathogenEntity);
                                    }
                                    advisoryDao.insertAdvisoryPreventivePathogens(preventivePathogenEntities);
                                });
                            }
                        });
                    });
                });
            };

            // Callbacks run on diskIO; a null reply (HTTP 404 or 204 in GetCropAdvisoryTask) means
            // the crop has no advisory and is counted as done without being stored.
            fetchCropAdvisory(executors.diskIO(), focusCrop.cropAdvisoryUid, userLang, response -> {
                if (response != null) {
                    cropCycles.put(cropKey, response);
                }
                onCropCycleFetched.run();
            }, exception -> {
                // On failure the crop's stored events are marked outdated instead of deleted, and
                // the crop still counts as finished.
                Budgie.e("Failed to refresh cropAdvisory for " + cropKey + " e: '" + exception.getMessage() + "'");
                advisoryDao.updateAllEventsSetOutdatedFor(cropKey);
                onCropCycleFetched.run();
            });
        }
    }

    /**
     * Starts the Retrofit call with a GetCropAdvisoryTask callback and routes its Task outcome to
     * the given listeners on the given executor; attaching after enqueue works because a Task
     * listener added after completion is still called.
     */
    public final void fetchCropAdvisory(
            Executor executor,
            String cropAdvisoryUid,
            String userLanguage,
            OnSuccessListener<CropAdvisoryResponse> onSuccessListener,
            OnFailureListener onFailureListener) {

        GetCropAdvisoryTask task = new GetCropAdvisoryTask(apeAPIService);
        // uId only feeds the error messages built in GetCropAdvisoryTask.
        task.uId = cropAdvisoryUid;
        apeAPIService.getCropAdvisoryCall(userLanguage, cropAdvisoryUid).enqueue(task);
        task.teaserTask
                .addOnSuccessListener(executor, onSuccessListener)
                .addOnFailureListener(executor, onFailureListener);
    }

    @Override
    public LiveData<CropAdvisoryTimeLine> getAndInitTimelineFor(String cropKey) {
        MediatorLiveData<CropAdvisoryTimeLine> data = new MediatorLiveData<>();
        LiveData<CropAdvisoryTimeLineData> timeLineData = advisoryDao.getTimeLineByCrop(cropKey);
        // The DAO LiveData is observed through
        // CropAdvisoryTimeLineData.DISTINCT_CALLBACK.distinct, not directly.
        LiveData<CropAdvisoryTimeLineData> cachedTimeLineData = CropAdvisoryTimeLineData.DISTINCT_CALLBACK.distinct(timeLineData);
        data.addSource(cachedTimeLineData, timeLineDataValue -> {
            // With no stored row the timeline becomes null rather than
            // CropAdvisoryTimeLineImpl.EMPTY.
            if (timeLineDataValue == null) {
                data.setValue(null);
                return;
            }

            Date cropSowingDate = timeLineDataValue.sowingDate;
            // True when the sowing date lies further back than MAX_AGE_CROP_CALENDAR_AFTER_SOWING:
            // now minus that age is still after the sowing time. A null sowing date is never
            // expired.
            final boolean isPastSowingMaxAge = cropSowingDate != null
                    && CropAdvisoryUtils.getCurrentMilliseconds() - CropAdvisoryRepository.MAX_AGE_CROP_CALENDAR_AFTER_SOWING > cropSowingDate.getTime();
            final String focusCropKey = timeLineDataValue.focusCropKey;
            // An expired calendar clears the sowing date and deletes the crop's events and stages;
            // this branch posts no value, so data keeps its previous one until the source emits
            // again.
            if (isPastSowingMaxAge) {
                executors.diskIO().execute(() -> {
                    focusCropsDao.updateSowingDateFor(focusCropKey, null);
                    advisoryDao.deleteEvents(focusCropKey);
                    advisoryDao.deleteStages(focusCropKey);
                });
            } else {
                executors.diskIO().execute(() -> {
                    List<CropAdvisoryStageEntity> stageEntities = timeLineDataValue.cropAdvisoryStageEntities;
                    Date sowingDate = timeLineDataValue.sowingDate;
                    // Stays EMPTY when the crop has no stages, whatever its sowing date.
                    CropAdvisoryTimeLine result = CropAdvisoryTimeLineImpl.EMPTY;
                    if (!stageEntities.isEmpty()) {
                        // Stays 0 when there is no usable sowing date (null or not after the
                        // epoch); otherwise it is the day-start time that CropAdvisoryUtils
                        // derives from the sowing date and stages.
                        long firstDayOfCropMilliseconds = 0;
                        if (sowingDate != null && sowingDate.getTime() > 0) {
                            firstDayOfCropMilliseconds = CropAdvisoryUtils.getStartDayMilliseconds(sowingDate, stageEntities);
                        }

                        StageTimeLineImpl stagesTimeline = StageTimeLineImpl.EMPTY;
                        if (!stageEntities.isEmpty()) {
                            SortedMap<String, Integer> unmodifiedStageDayMap;
                            SortedMap<String, Integer> unmodifiedStageDurationMap;
                            List<String> orderedList;
                            int totalDurationDays = 0;
                            // Keyed by CropStage key and ordered by STAGE_ORDER_COMPARATOR, so
                            // iteration follows stage order, not row order; if two rows resolve to
                            // the same key, the map keeps the later duration while the total adds
                            // both.
                            TreeMap<String, Integer> stageDayMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
                            for (CropAdvisoryStageEntity stageData : stageEntities) {
                                int durationDays = stageData.getDuration();
                                String stageKey = CropStage.byKey(stageData.getName()).key;
                                stageDayMap.put(stageKey, durationDays);
                                totalDurationDays += durationDays;
                            }
                            unmodifiedStageDayMap = Collections.unmodifiableSortedMap(stageDayMap);

                            // Each stage starts on the day after all preceding stage durations.
                            int stageStartDay = 0;
                            TreeMap<String, Integer> stageStartDayMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
                            // Start days are running sums of earlier durations in stage order.
                            // Example: stages of 10, 30 and 20 days start on days 0, 10 and 40,
                            // and totalDurationDays is 60.
                            for (Map.Entry<String, Integer> stageDuration : unmodifiedStageDayMap.entrySet()) {
                                int durationDays = stageDuration.getValue();
                                stageStartDayMap.put(stageDuration.getKey(), stageStartDay);
                                stageStartDay += durationDays;
                            }
                            unmodifiedStageDurationMap = Collections.unmodifiableSortedMap(stageStartDayMap);


                            // Unmodifiable list of stage keys in comparator order.
                            List<String> ordereedKeyList = new ArrayList<>(unmodifiedStageDayMap.keySet());
                            Collections.sort(ordereedKeyList, CropStage.STAGE_ORDER_COMPARATOR);
                            orderedList = Collections.unmodifiableList(ordereedKeyList);
                            // Argument order is total days, ordered keys, durations per key, start
                            // day per key; despite its name, unmodifiedStageDurationMap holds the
                            // start days.
                            stagesTimeline = new StageTimeLineImpl(totalDurationDays, orderedList, unmodifiedStageDayMap, unmodifiedStageDurationMap);
                        }
                        result = new CropAdvisoryTimeLineImpl(sowingDate, firstDayOfCropMilliseconds, stagesTimeline);
                    }
                    // postValue because this runs on a diskIO thread.
                    data.postValue(result);
                });
            }
        });

        return data;
    }

    @Override
    public LiveData<NetworkBoundResource<CropAdvisoryEvent>> getEvent(int eventId) {
        // Each call returns a new source, so two observers of the same event run separate loads
        // and fetches.
        return new CropAdvisoryEventSource(eventId);
    }

    public LiveData<NetworkBoundResource<List<CropAdvisoryEventMinimal>>> getEvents(String cropKey) {
        return new CropAdvisorySource(cropKey);
    }

    @Override
    public LiveData<List<CropAdvisoryEventMinimal>> getEventsInRange(String cropKey, int startDaySice, int endDaySice) {
        // Passes the day bounds straight to the DAO and maps each row to a domain event through
        // FcmExecutors::map.
        LiveData<List<CropAdvisoryMinimalEventData>> data = advisoryDao.getEventsInRange(cropKey, startDaySice, endDaySice);
        return Transformations.map(CropAdvisoryMinimalEventData.DISTINCT_CALLBACK.distinctList(data), FcmExecutors::map);
    }

    @Override
    public LiveData<List<CropAdvisoryPreventiveEvent>> getPathogenEventsFor(List<CropAdvisoryEventMinimal> minimalCropAdvisoryEvents, final String cropKey) {
        // Collects the local event ids, which the preventive pathogen link rows store as their
        // event id.
        List<Integer> cropAdvisoryEventIdentifiers = new ArrayList<>();
        for (CropAdvisoryEventMinimal minimalEvent : minimalCropAdvisoryEvents) {
            int eventId = minimalEvent.getId();
            cropAdvisoryEventIdentifiers.add(eventId);
        }

        LiveData<List<CropAdvisoryPreventiveEventData>> data = advisoryDao.getPreventivePathogenEvents(cropAdvisoryEventIdentifiers);
        return Transformations.map(CropAdvisoryPreventiveEventData.DISTINCT_CALLBACK.distinctList(data), FcmExecutors::map);
    }

    @Override
    public LiveData<CropAdvisoryEvent> getTeaserEvent(int eventId) {
        // The identity map turns LiveData of the entity into LiveData of CropAdvisoryEvent, since
        // LiveData's type parameter is not covariant.
        return Transformations.map(advisoryDao.getTeaserEventForId(eventId), entity -> entity);
    }

    @Override
    public List<CropAdvisoryStageEntity> getStagesSync(String cropKey) {
        // Blocks the caller on the DAO read.
        return advisoryDao.getStagesSync(cropKey);
    }

    @Override
    public List<CropAdvisoryEventMinimal> getEventsMinimalSync(String cropKey, int startDay) {
        // Blocks on the DAO read for events of the given start day, then maps them with
        // FcmExecutors.map.
        return FcmExecutors.map(advisoryDao.getEventsForDaySync(cropKey, startDay));
    }

    public LiveData<NetworkBoundResource<List<CropAdvisoryEventMinimal>>> getTeaserEventsFor(String cropKey, double latitude, double longitude) {
        // The language is read once here and fixed for the life of the returned source.
        String userLang = userRepo.getUserLanguage();
        return new TeaserEventsSource(cropKey, userLang, latitude, longitude);
    }

    /**
     * Same replace-then-link steps as the transaction in fetchCropAdvisories, for a ready map of
     * replies; CropAdvisorySource.onResult calls it with one crop. An empty map deletes and
     * inserts nothing, and the pathogen pass ends at once.
     */
    public final void insertAdvisories(Map<String, CropAdvisoryResponse> cropCycles) {
        final List<String> cropKeys = new ArrayList<>(cropCycles.keySet());
        App.get().getPeatDatabase().runInTransaction(() -> {
            final long cuurentTime = System.currentTimeMillis();
            List<CropAdvisoryStageEntity> cropStages = new ArrayList<>();
            List<CropAdvisoryEventEntity> cropEvents = new ArrayList<>();
            for (Map.Entry<String, CropAdvisoryResponse> cropCycleEntry : cropCycles.entrySet()) {
                String cropKey = cropCycleEntry.getKey();
                CropAdvisoryResponse cropAdvisoryResponse = cropCycleEntry.getValue();

                List<EventMinimalResponse> minimalEventResponseList = cropAdvisoryResponse.minimalEvents;
                List<CropAdvisoryEventEntity> cropEventEntities = new ArrayList<>(minimalEventResponseList.size());
                for (EventMinimalResponse eventResponse : minimalEventResponseList) {
                    CropAdvisoryEventEntity cropEvent = new CropAdvisoryEventEntity();
                    cropEvent.serverId = eventResponse.id;
                    cropEvent.identifier = eventResponse.identifier;
                    cropEvent.title = eventResponse.title;
                    cropEvent.focusCropKey = cropKey;
                    cropEvent.startDay = eventResponse.startDay;
                    cropEvent.endDay = eventResponse.endDay;
                    cropEvent.preventPathogens = eventResponse.preventPathogens;
                    cropEvent.eventCategory = eventResponse.eventCategory;
                    cropEvent.imageNames = FcmExecutors.prefixUrls(eventResponse.eventImageList.imageNames);
                    cropEvent.syncedAt = cuurentTime;
                    cropEventEntities.add(cropEvent);
                }

                cropEvents.addAll(cropEventEntities);
                List<StageResponse> advisoryStagesResponse = cropAdvisoryResponse.stages;
                List<CropAdvisoryStageEntity> cropAdvisoryStageEntities = new ArrayList<>(advisoryStagesResponse.size());
                for (StageResponse stageResponse : advisoryStagesResponse) {
                    CropAdvisoryStageEntity stageEntity = new CropAdvisoryStageEntity(cropKey, stageResponse.duration, stageResponse.name);
                    cropAdvisoryStageEntities.add(stageEntity);
                }
                cropStages.addAll(cropAdvisoryStageEntities);
            }
            // Existing events of these crops are removed first so the insert replaces them.
            advisoryDao.deleteAllEvents(cropKeys);
            advisoryDao.deleteAllEvents(cropKeys);
            advisoryDao.insertCropEvents(cropEvents);
            advisoryDao.insertCropStages(cropStages);
            // Runs the pathogen pass on diskIO, reading the preventive events just inserted to get
            // their local ids.
            executors.diskIO().execute(() -> {
                String userLanguage = userRepo.getUserLanguage();

                // Deduplicates requests by pathogen id across all crops, as in
                // fetchCropAdvisories; each event still gets its own pair through its own
                // listener.
                Map<Integer, Task<PathogenMinimalResponse>> pathogenRequestMap = new ArrayMap<>();
                List<Task<PathogenMinimalResponse>> getPathogenTasks = new ArrayList<>();
                List<PreventiveResponse> preventiveResponses = Collections.synchronizedList(new ArrayList<>());
                for (String cropKey : cropKeys) {
                    List<CropAdvisoryMinimalPreventiveEventData> preventiveEvents = advisoryDao.getMinimalPreventiveEventsSync(cropKey);
                    for (CropAdvisoryMinimalPreventiveEventData preventiveEvent : preventiveEvents) {
                        for (int pathogenId : preventiveEvent.preventPathogens) {
                            Task<PathogenMinimalResponse> minimalPathogenTask = pathogenRequestMap.get(pathogenId);
                            if (minimalPathogenTask == null) {
                                GetMinimalPathogenTask pathogenTask = new GetMinimalPathogenTask(apeAPIService);
                                apeAPIService.getMinimalPathogen(userLanguage, pathogenId, cropKey).enqueue(pathogenTask);
                                minimalPathogenTask = pathogenTask.pathogenTask;
                                pathogenRequestMap.put(pathogenId, minimalPathogenTask);
                            }
                            // Records the event's own crop key, which may differ from the crop key
                            // the shared request was sent with.
                            minimalPathogenTask.addOnSuccessListener(Runnable::run, (response) -> {
                                preventiveResponses.add(new PreventiveResponse(preventiveEvent.id, cropKey, response, null));
                            }).addOnFailureListener((e) -> {
                                Budgie.e(e.getMessage());
                            });
                            getPathogenTasks.add(minimalPathogenTask);
                        }
                    }
                }
                // Runs once every request has finished either way; with no successes nothing is
                // written.
                Tasks.whenAllComplete(getPathogenTasks).addOnCompleteListener(executors.diskIO(), task -> {
                    if (!preventiveResponses.isEmpty()) {
                        App.get().getPeatDatabase().runInTransaction(() -> {
                            final long pathogenSyncTime = System.currentTimeMillis();
                            List<PathogenMinimalResponse> minimalResponseList = new ArrayList<>();
                            for (PreventiveResponse preventiveResponse : preventiveResponses) {
                                minimalResponseList.add(preventiveResponse.minimalResponse);
                            }
                            List<PathogenEntity> pathogenEntities = new ArrayList<>(minimalResponseList.size());
                            for (PathogenMinimalResponse pathogenResponse : minimalResponseList) {
                                // One entity per pair, so shared pathogens repeat; columns the
                                // minimal reply lacks are null or false.
                                pathogenEntities.add(new PathogenEntity(pathogenResponse.pathogenId, pathogenResponse.name, null,
                                        FcmExecutors.prefixUrl(pathogenResponse.defaultImage), null,
                                        pathogenResponse.pathogenClass, null, false, null, null, null, null, null, null,
                                        null, null, pathogenResponse.stages, pathogenSyncTime));
                            }
                            pathogenDao.insertMinimalPathogens(pathogenEntities);
                            List<CropAdvisoryPreventivePathogenEntity> preventivePathogenEntities = new ArrayList<>(preventiveResponses.size());
                            for (PreventiveResponse response : preventiveResponses) {
                                int eventId = response.eventId;
                                String cropKey = response.cropKey;
                                PathogenMinimalResponse minimalResponse = response.minimalResponse;
                                int pathogenId = minimalResponse.pathogenId;
                                String image = FcmExecutors.prefixUrl(minimalResponse.defaultImage);
                                // Null images become an empty string only on the link row.
                                image = image == null ? "" : image;
                                CropAdvisoryPreventivePathogenEntity preventivePathogenEntity = new CropAdvisoryPreventivePathogenEntity(eventId, pathogenId, image, cropKey);
                                preventivePathogenEntity.syncedAt = pathogenSyncTime;
                                preventivePathogenEntities.add(preventivePathogenEntity);
                            }
                            advisoryDao.insertAdvisoryPreventivePathogens(preventivePathogenEntities);
                        });
                    }
                });
            });
        });
    }

    /**
     * Fire-and-forget on diskIO; the caller gets no result or error.
     */
    public final void updateEventUserRating(final int eventId, final int userRating) {
        executors.diskIO().execute(() -> {
            advisoryDao.updateEventUserRating(eventId, userRating);
        });
    }

    /**
     * Whole Crop Advisory Source
     */
    public class CropAdvisorySource extends BackedDataSource<List<CropAdvisoryEventMinimal>, CropAdvisoryResponse> {
        /**
         * Crop whose full event list is loaded and refreshed.
         */
        public final String cropKey;

        public CropAdvisorySource(String cropKey) {
            // Stored data older than MAX_AGE_EVENT (seven days) is passed to the base class as its
            // age limit.
            super(MAX_AGE_EVENT);
            this.cropKey = cropKey;
        }

        @Override
        public LiveData<NetworkBoundResource<CropAdvisoryResponse>> fetch() {
            final MutableLiveData<NetworkBoundResource<CropAdvisoryResponse>> fetchLiveData = new MutableLiveData<>();
            executors.diskIO().execute(() -> {
                String cropAdvisoryUid = focusCropsDao.getCropAdvisoryUidSync(cropKey);
                String userLanguage = userRepo.getUserLanguage();
                fetchCropAdvisory(executors.diskIO(), cropAdvisoryUid, userLanguage, response -> {
                    if (response == null) {
                        fetchLiveData.postValue(NetworkBoundResource.empty());
                    } else {
                        fetchLiveData.postValue(NetworkBoundResource.success(response));
                    }
                }, e -> {
                    fetchLiveData.postValue(NetworkBoundResource.error(e));
                });
            });
            return fetchLiveData;
        }


        @Override
        public LiveData<LocalResource<List<CropAdvisoryEventMinimal>>> loadFromLocal() {
            // Minimal events for the crop, observed through
            // CropAdvisoryMinimalEventData.DISTINCT_CALLBACK.distinctList.
            LiveData<List<CropAdvisoryMinimalEventData>> allEventsData = advisoryDao.getEventsFor(cropKey);
            LiveData<List<CropAdvisoryMinimalEventData>> cachedEventsData = CropAdvisoryMinimalEventData.DISTINCT_CALLBACK.distinctList(allEventsData);
            return Transformations.map(cachedEventsData, eventsData -> {
                // As we are currently always requesting all events of a crop advisory we take the
                // first time in synced at as last sync for all.
                if (eventsData != null && !eventsData.isEmpty()) {
                    final List<CropAdvisoryEventMinimal> events = FcmExecutors.map(eventsData);
                    long lastSyncedAt = eventsData.get(0).syncedAt;
                    return new LocalResource<>(events, lastSyncedAt);
                } else {
                    // Null or empty lists both become LocalResource.empty().
                    return LocalResource.empty();
                }
            });
        }

        @Override
        public void onResult(CropAdvisoryResponse response) {
            // A null reply (no advisory) writes nothing, so previously stored events remain.
            if (response != null) {
                executors.diskIO().execute(() -> {
                    // Writes only while the crop is still a focus crop, so a crop deselected
                    // during the request gets no rows back.
                    int focusCropsForHost = focusCropsDao.isFocusCropSelectedSync(cropKey);
                    if (focusCropsForHost > 0) {
                        insertAdvisories(Collections.singletonMap(cropKey, response));
                    }
                });
            }
        }
    }

    /**
     * Source for one event's full detail, keyed by its local id; the fetch sends the event's
     * server id.
     */
    public class CropAdvisoryEventSource extends BackedDataSource<CropAdvisoryEvent, EventResponse> {

        public final int eventId;

        public CropAdvisoryEventSource(int eventId) {
            super(MAX_AGE_EVENT);
            this.eventId = eventId;
        }

        @Override
        public LiveData<NetworkBoundResource<EventResponse>> fetch() {
            MutableLiveData<NetworkBoundResource<EventResponse>> result = new MutableLiveData<>();
            executors.diskIO().execute(() -> {
                String userLanguage = userRepo.getUserLanguage();
                // Converts the local id to the server id the API expects; the request waits on
                // this read, so it runs on diskIO.
                int serverId = advisoryDao.getServerIdForSync(eventId);
                GetCropAdvisoryEventTask task = new GetCropAdvisoryEventTask(apeAPIService);
                task.serverId = serverId;
                apeAPIService.getCropAdvisoryEventCall(userLanguage, serverId).enqueue(task);
                // Listeners are added without an executor, so they run on the main thread;
                // postValue still works there.
                task.teaserTask
                        .addOnSuccessListener(response -> {
                            if (response == null) {
                                result.postValue(NetworkBoundResource.empty());
                            } else {
                                result.postValue(NetworkBoundResource.success(response));
                            }
                        })
                        .addOnFailureListener(e -> {
                            result.postValue(NetworkBoundResource.error(e));
                        });
            });
            return result;
        }

        @Override
        public LiveData<LocalResource<CropAdvisoryEvent>> loadFromLocal() {
            // The stored entity is itself handed out as the CropAdvisoryEvent, with its own
            // syncedAt as the sync time.
            LiveData<CropAdvisoryEventEntity> cachedEventsData = advisoryDao.getEventForId(eventId);
            return Transformations.map(cachedEventsData, eventEntity -> {
                if (eventEntity == null) {
                    return LocalResource.empty();
                } else {
                    long syncedAt = eventEntity.syncedAt;
                    return new LocalResource<CropAdvisoryEvent>(eventEntity, syncedAt);
                }
            });
        }

        @Override
        public void onResult(EventResponse response) {
            // A null reply writes nothing and leaves the stored row as it was.
            if (response != null) {
                executors.diskIO().execute(() -> {
                    // The crop key comes from the stored row, since the event reply does not carry
                    // it.
                    String cropKey = advisoryDao.getFocusCropForSync(eventId);
                    long syncedAt = System.currentTimeMillis();
                    CropAdvisoryEventEntity entity = new CropAdvisoryEventEntity();
                    // Keeps the local id so the detailed row is the one that getEvent and the
                    // event lists refer to; this reply also fills nutshell, description, event
                    // type and captions, which the minimal refresh leaves unset.
                    entity.id = eventId;
                    entity.syncedAt = syncedAt;
                    entity.identifier = response.identifier;
                    entity.serverId = response.id;
                    entity.focusCropKey = cropKey;
                    entity.title = response.title;
                    entity.nutshell = response.nutshell;
                    entity.description = response.description;
                    entity.startDay = response.startDay;
                    entity.endDay = response.endDay;
                    entity.preventPathogens = response.preventPathogens;
                    entity.eventType = response.eventType;
                    entity.eventCategory = response.eventCategory;
                    EventImageResponse eventImageList = response.eventImageList;
                    entity.imageCaptions = eventImageList.captions;
                    entity.imageNames = FcmExecutors.prefixUrls(eventImageList.imageNames);
                    advisoryDao.insertCropEventBlocking(entity);
                });
            }
        }

        @Override
        public boolean delegateIOExceptions() {
            return true;
        }
    }

    /**
     * Teaser cropEvent Data source. Persists data.
     */
    public class TeaserEventsSource extends BackedDataSource<List<CropAdvisoryEventMinimal>, CropAdvisoryTeaserEventResponse> {
        /**
         * The crop key passed in by getTeaserEventsFor; it becomes the hostId of every stored
         * teaser.
         */
        public final String hostId;
        public final double lon;
        public final double lat;
        public final String isoLang;

        public TeaserEventsSource(String hostId, String isoLang, double lat, double lon) {
            super(MAX_AGE_EVENT_TEASER);
            this.hostId = hostId;
            this.isoLang = isoLang;
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        public LiveData<NetworkBoundResource<CropAdvisoryTeaserEventResponse>> fetch() {
            // Built on the calling thread; the Task listeners run on the main thread, so setValue
            // is used here instead of postValue.
            MutableLiveData<NetworkBoundResource<CropAdvisoryTeaserEventResponse>> requestLiveData = new MutableLiveData<>();
            GetCropAdvisoryTeaserEventsTask task = new GetCropAdvisoryTeaserEventsTask(apeAPIService);
            task.cropKey = hostId;
            // Only alpha builds request with a fake day.
            String fakeDay = BuildFlavor.ALPHA.isCurrent() ? GetCropAdvisoryTeaserEventsTask.debugFakeDay : null;
            // Sends language, crop key, coordinates and the optional fake day; the reply reaches
            // teaserTask through the task's Retrofit callback.
            apeAPIService.getCropAdvisoryTeaserEvents(isoLang, hostId, lat, lon, fakeDay).enqueue(task);
            task.teaserTask
                    .addOnSuccessListener(cropResponse -> {
                        if (cropResponse != null) {
                            requestLiveData.setValue(NetworkBoundResource.success(cropResponse));
                        } else {
                            requestLiveData.setValue(NetworkBoundResource.empty());
                        }
                    })
                    .addOnFailureListener(e -> {
                        requestLiveData.setValue(NetworkBoundResource.error(e));
                    });
            return requestLiveData;
        }

        @Override
        public LiveData<LocalResource<List<CropAdvisoryEventMinimal>>> loadFromLocal() {
            // Switches on the crop's stored advisory uid: while it is null the result is
            // LocalResource.empty(), and once onResult stores a uid the teaser query takes over.
            LiveData<String> cropAdvisoryUid = focusCropsDao.getCropAdvisoryUid(hostId);
            return Transformations.switchMap(cropAdvisoryUid, existingUuid -> {
                if (existingUuid != null) {
                    LiveData<List<CropAdvisoryMinimalEventData>> allEventsData = advisoryDao.getEventTeasers(hostId);
                    LiveData<List<CropAdvisoryMinimalEventData>> cachedEventsData = CropAdvisoryMinimalEventData.DISTINCT_CALLBACK.distinctList(allEventsData);
                    return Transformations.map(cachedEventsData, eventsData -> {
                        // As we are currently always requesting all events of a crop advisory we take the
                        // first time in synced at as last sync for all.
                        if (eventsData != null && !eventsData.isEmpty()) {
                            List<CropAdvisoryEventMinimal> events = FcmExecutors.map(eventsData);
                            long lastSyncedAt = eventsData.get(0).syncedAt;
                            return new LocalResource<>(events, lastSyncedAt);
                        } else {
                            // A crop with a uid but no teasers yields an empty list with a
                            // last-sync time of 0, unlike the LocalResource.empty() returned when
                            // there is no uid.
                            return new LocalResource<>(Collections.<CropAdvisoryEventMinimal>emptyList(), 0);
                        }
                    });
                } else {
                    // Wraps LocalResource.empty() as a LiveData, since switchMap must return one.
                    return FcmExecutors.forResult(LocalResource.empty());
                }
            });
        }

        @Override
        public void onResult(CropAdvisoryTeaserEventResponse response) {
            // Always runs on diskIO because the focus-crop check is a synchronous read.
            executors.diskIO().execute(() -> {
                final int focusCrop = focusCropsDao.isFocusCropSelectedSync(hostId);
                final boolean isStillFocusCrop = focusCrop > 0;
                // For a crop that is still selected, uid and teasers change together in one
                // transaction; a deselected crop only loses its teasers and its uid is left
                // untouched.
                if (isStillFocusCrop) {
                    App.get().getPeatDatabase().runInTransaction(() -> {
                        if (response != null) {
                            // Stores the reply's cropCycleUid as the crop's advisory uid, which
                            // also switches loadFromLocal onto the teaser query.
                            focusCropsDao.updateCropAdvisoryUid(hostId, response.cropCycleUid);
                            // Old teasers are removed before the insert, so each reply fully
                            // replaces the set.
                            advisoryDao.deleteEventTeasers(hostId);
                            List<EventResponse> events = response.events;
                            // One timestamp for every teaser, matching loadFromLocal's use of the
                            // first row's syncedAt.
                            long currentTimeMillis = System.currentTimeMillis();
                            List<CropAdvisoryTeaserEventEntity> cropEventEntities = new ArrayList<>(events.size());
                            for (EventResponse eventResponse : events) {
                                CropAdvisoryTeaserEventEntity entity = new CropAdvisoryTeaserEventEntity();
                                entity.syncedAt = currentTimeMillis;
                                entity.serverId = eventResponse.id;
                                entity.identifier = eventResponse.identifier;
                                entity.title = eventResponse.title;
                                entity.hostId = hostId;
                                entity.nutshell = eventResponse.nutshell;
                                entity.description = eventResponse.description;
                                entity.preventPathogens = eventResponse.preventPathogens;
                                entity.eventType = eventResponse.eventType;
                                entity.eventCategory = eventResponse.eventCategory;
                                EventImageResponse eventImageList = eventResponse.eventImageList;
                                entity.imageCaptions = eventImageList.captions;
                                entity.imageNames = FcmExecutors.prefixUrls(eventImageList.imageNames);
                                entity.startDay = eventResponse.startDay;
                                entity.endDay = eventResponse.endDay;
                                cropEventEntities.add(entity);
                            }
                            advisoryDao.insertCropTeaserEvents(cropEventEntities);
                        } else {
                            // A null reply (HTTP 404 or 204) means no advisory, so the uid and the
                            // teasers are both cleared.
                            focusCropsDao.updateCropAdvisoryUid(hostId, null);
                            advisoryDao.deleteEventTeasers(hostId);
                        }
                    });
                } else {
                    // The crop is no longer a focus crop, so its teasers are removed and nothing
                    // is inserted.
                    advisoryDao.deleteEventTeasers(hostId);
                }
            });
        }
    }

    /**
     * A pathogen that an event prevents, with the id of the event row and its crop key. The last
     * constructor parameter is ignored.
     */
    public static class PreventiveResponse {
        /**
         * Local row id of the preventive event, which becomes the event id of the link row.
         */
        public final int eventId;
        public final String cropKey;
        public final PathogenMinimalResponse minimalResponse;

        public PreventiveResponse(int eventId, String cropKey, PathogenMinimalResponse minimalResponse, Object ignored) {
            this.eventId = eventId;
            this.cropKey = cropKey;
            this.minimalResponse = minimalResponse;
        }
    }

    /**
     * Retrofit callback that completes teaserTask with the advisory for uId. 404 and 204 mean
     * there is no advisory: the task succeeds with null.
     */
    public static class GetCropAdvisoryTask implements Callback<CropAdvisoryResponse> {
        public final ApeAPIService apeAPIService;
        /**
         * Completed exactly once per call by onResponse or onFailure, which is why each instance
         * serves a single request.
         */
        public final TaskCompletionSource<CropAdvisoryResponse> teaserDataSource = new TaskCompletionSource<>();
        public final Task<CropAdvisoryResponse> teaserTask = teaserDataSource.getTask();
        /**
         * Set by the caller before enqueue; only used in error messages.
         */
        public String uId;

        public GetCropAdvisoryTask(ApeAPIService apeAPIService) {
            this.apeAPIService = apeAPIService;
        }

        @Override
        public void onResponse(Call<CropAdvisoryResponse> call, Response<CropAdvisoryResponse> response) {
            CropAdvisoryResponse body = response.body();
            // Checks the raw HTTP status, since the body alone cannot tell "no advisory" apart
            // from a failed call.
            int code = response.raw().code();
            // 404 and 204 are tested first, so their empty bodies count as a null result rather
            // than an error.
            if (code == 404 || code == 204) {
                teaserDataSource.setResult(null);
            } else if (body != null && code == 200) {
                teaserDataSource.setResult(body);
            } else {
                TaskException taskException = new TaskException("Fetching advisory failed with status code " + code + " for uId: " + uId);
                new CaughtExceptionHandlerImpl().report(taskException);
                teaserDataSource.setException(taskException);
            }
        }

        @Override
        public void onFailure(Call<CropAdvisoryResponse> call, Throwable t) {
            // Transport or conversion failures are wrapped with their cause, reported, and fail
            // the task.
            TaskException taskException = new TaskException("Fetching advisory failed for uId: " + uId, t);
            new CaughtExceptionHandlerImpl().report(taskException);
            teaserDataSource.setException(taskException);
        }
    }

    /**
     * Retrofit callback that completes teaserTask with the event of serverId. 404 and 204 mean no
     * event: the task succeeds with null.
     */
    public static class GetCropAdvisoryEventTask implements Callback<EventResponse> {
        public final ApeAPIService apeAPIService;
        public final TaskCompletionSource<EventResponse> teaserDataSource = new TaskCompletionSource<>();
        public final Task<EventResponse> teaserTask = teaserDataSource.getTask();
        /**
         * Set by CropAdvisoryEventSource before enqueue; only used in error messages.
         */
        public int serverId;

        public GetCropAdvisoryEventTask(ApeAPIService apeAPIService) {
            this.apeAPIService = apeAPIService;
        }

        @Override
        public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
            EventResponse body = response.body();
            int code = response.raw().code();
            // As in GetCropAdvisoryTask, 404 and 204 give a null result, a 200 with a body
            // succeeds, and anything else is reported and fails the task.
            if (code == 404 || code == 204) {
                teaserDataSource.setResult(null);
            } else if (body != null && code == 200) {
                teaserDataSource.setResult(body);
            } else {
                TaskException taskException = new TaskException("Fetching advisory event failed with status code " + code + " for serverId: " + serverId);
                new CaughtExceptionHandlerImpl().report(taskException);
                teaserDataSource.setException(taskException);
            }
        }

        @Override
        public void onFailure(Call<EventResponse> call, Throwable t) {
            // Network or conversion failures keep the cause, are reported, and fail the task.
            TaskException taskException = new TaskException("Fetching advisory event failed for serverId: " + serverId, t);
            new CaughtExceptionHandlerImpl().report(taskException);
            teaserDataSource.setException(taskException);
        }
    }
}
