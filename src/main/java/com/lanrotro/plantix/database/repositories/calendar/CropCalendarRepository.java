/*
 * Keeps the crop-calendar data in the local database and hands it to the UI as LiveData, through
 * one shared instance made by getInstance. Reads go through the DAO and are retyped or mapped into
 * domain objects; some pass through distinct callbacks first. Writes run either on the disk
 * executor or on the caller's thread, depending on the method. Server data comes in two ways:
 * updateCropCycle maps a CropCycleResponse into stage, event and nutrient rows, and two
 * BackedDataSource subclasses load cached rows, fetch from the API and upsert the result.
 * Creating, updating and delayed deleting of cycles are handed to WorkManager workers.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import android.location.Location;

import androidx.work.WorkManager;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CCValidConfigsResponse;
import com.lanrotro.plantix.api.models.ape.CropCycleResponse;
import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.api.models.ape.StageResponse;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.events.model.PathogenHintEvent;
import com.lanrotro.plantix.crop_calendar.workers.CropCycleCreateWorker;
import com.lanrotro.plantix.crop_calendar.workers.CropCycleDeleteWorker;
import com.lanrotro.plantix.crop_calendar.workers.CropCycleUpdateWorker;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.daos.CropCalendarDao;
import com.lanrotro.plantix.database.daos.CropCalendarDao_Impl;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.tables.calendar.AdvisoryTeaserEventEntity;
import com.lanrotro.plantix.database.tables.calendar.AvailableCropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleStageEntity;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.calendar.GetValidConfigsTask;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CropCalendarRepository {

    /**
     * Seven days, or 604,800,000 ms, given to BackedDataSource as the max age of the cached
     * available-crop list; the teaser max age below has the same value.
     */
    private static final long MAX_AGE_AVAILABLE_CROPS = TimeUnit.DAYS.toMillis(7L);
    private static final long MAX_AGE_EVENT_TEASER = TimeUnit.DAYS.toMillis(7L);
    /**
     * Two cycle rows count as having the same contents only when id, completion flag, cultivation
     * type, farming practice and sowing date all match; any other field may differ. The equals
     * calls need the id, cultivation type, farming practice and sowing date of the first entity to
     * be non-null.
     */
    private static final EntityDistinctUtil.Callback<CropCycleEntity> CROP_CALENDAR_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropCycleEntity>() {
        @Override
        protected boolean areContentsTheSame(CropCycleEntity crop1, CropCycleEntity crop2) {
            return crop1.getId().equals(crop2.getId())
                    && crop1.isCompleted() == crop2.isCompleted()
                    && crop1.getCultivationType().equals(crop2.getCultivationType())
                    && crop1.getFarmingPractice().equals(crop2.getFarmingPractice())
                    && crop1.getSowingDate().equals(crop2.getSowingDate());
        }
    };
    /**
     * Timeline data matches when its cycle passes the cycle callback's object check and its stage
     * lists pass the stage callback's list check. STAGE_DISTINCT_CALLBACK is declared below but
     * only read inside the method, so the static field is set by the time this runs.
     */
    private static final EntityDistinctUtil.Callback<CropCycleTimeLineData> TIMELINE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropCycleTimeLineData>() {
        @Override
        protected boolean areContentsTheSame(CropCycleTimeLineData data1, CropCycleTimeLineData data2) {
            return CROP_CALENDAR_DISTINCT_CALLBACK.areObjectsTheSame(data1.cropCycleEntity, data2.cropCycleEntity)
                    && STAGE_DISTINCT_CALLBACK.isSameList(data1.cropCycleStageEntities, data2.cropCycleStageEntities);
        }
    };
    /**
     * Stages match on id, duration and name; the first stage's name must be non-null.
     */
    private static final EntityDistinctUtil.Callback<CropCycleStageEntity> STAGE_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CropCycleStageEntity>() {
        @Override
        protected boolean areContentsTheSame(CropCycleStageEntity stage1, CropCycleStageEntity stage2) {
            return stage1.id == stage2.id
                    && stage1.duration == stage2.duration
                    && stage1.name.equals(stage2.name);
        }
    };
    /**
     * A null host on the first entity makes the pair differ. Because syncedAt is compared, a fresh
     * sync with the same hosts and cultivation types still counts as a change.
     */
    private static final EntityDistinctUtil.Callback<AvailableCropCycleEntity> AVAILABLE_CROP_ADVISORY_DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<AvailableCropCycleEntity>() {
        @Override
        protected boolean areContentsTheSame(AvailableCropCycleEntity availableCrop1, AvailableCropCycleEntity availableCrop2) {
            return availableCrop1.getHost() != null && availableCrop1.getHost().equals(availableCrop2.getHost())
                    && availableCrop1.getCultivationTypes().equals(availableCrop2.getCultivationTypes())
                    && availableCrop1.syncedAt == availableCrop2.syncedAt;
        }
    };
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CropCalendarRepository instance;
    private final ApeAPIService apeAPIService = APIClient.getInstance().getApeAPIService();
    /**
     * Package-private so TeaserEventSource can run its writes on this same disk executor and DAO.
     */
    final AppExecutors executors = App.get().getAppExecutors();
    final CropCalendarDao calendarDao = new CropCalendarDao_Impl(App.get().getPeatDatabase());

    /**
     * Runs once, on the disk executor, when the singleton is first built, so callers of
     * getInstance do not wait for the cleanup.
     */
    private CropCalendarRepository() {
        executors.diskIO().execute(() -> {
            // Cleanup inconsistent background data.
            for (CropCycle cropCycle : getCropCyclesSync()) {
                // Cancel events notification.
                String workerTag = cropCycle.getId() + "_notify_worker_tag";
                // The tag is the cycle id plus a fixed suffix; work queued under that tag is
                // cancelled for every stored cycle.
                WorkManager.getInstance().cancelAllWorkByTag(workerTag);
            }
            // Teasers older than 31 days, 2,678,400,000 ms before now, are removed for the current
            // user language.
            long outdatedTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31);
            String languageCode = UserRepository.getInstance().getUserLanguage();
            calendarDao.deleteOutdatedEventTeasers(outdatedTime, languageCode);
        });
    }

    /**
     * The check outside the lock skips synchronization once the instance exists; the check inside
     * stops two threads that both saw null from each building one.
     */
    public static CropCalendarRepository getInstance() {
        if (instance == null) {
            synchronized (CropCalendarRepository.class) {
                if (instance == null) {
                    instance = new CropCalendarRepository();
                }
            }
        }
        return instance;
    }

    public void setPrefShouldTrackSowingDate(boolean shouldTrack) {
        PeatPreferences.ADVISORY_SHOULD_TRACK_SOWING_DATE.set(shouldTrack);
    }

    public boolean shouldTrackSowingDate() {
        // Returns true when the preference has never been set.
        return PeatPreferences.ADVISORY_SHOULD_TRACK_SOWING_DATE.get(true);
    }

    /**
     * Start creation process for the given crop on the given server host(location).
     */
    public String storeAndFetchCropCycle(String host, Location location, Date sowingDate, FarmingPractice farmingPractice, String cultivationType, FarmerExperience farmerExperience, double plotSizeHa) {
        // Returns whatever CropCycleCreateWorker.run returns for this request; every argument is
        // passed through unchanged.
        CropCycleCreateWorker.CropGuideCreateRequest createRequest = new CropCycleCreateWorker.CropGuideCreateRequest(host, location, sowingDate, farmingPractice, cultivationType, farmerExperience, plotSizeHa);
        return CropCycleCreateWorker.run(createRequest);
    }

    /**
     * Insert an empty state for the given crop.
     */
    public void storeEmptyCropCycle(String host, String identifier, Location location, Date sowingDate, FarmingPractice farmingPractice, String cultivationType, FarmerExperience farmerExperience, double plotSizeHa) {
        // The insert happens later on the disk executor, so the row may not exist yet when this
        // returns. farmingPractice and farmerExperience are read through their key fields and must
        // not be null.
        executors.diskIO().execute(() -> {
            CropCycleEntity newCropCycle = new CropCycleEntity(
                    host,
                    -1,
                    "",
                    false,
                    identifier,
                    cultivationType,
                    0,
                    sowingDate,
                    location,
                    farmingPractice.key,
                    0,
                    farmerExperience.key,
                    plotSizeHa,
                    true);
            calendarDao.insertCropCycle(newCropCycle);
        });
    }

    /**
     * Returns the ids of all crop cycles which need an update.
     */
    public LiveData<List<String>> getCropCycleIdsWhereUpdateNeeded() {
        return calendarDao.getCycleIdsUpdateNeeded();
    }

    public LiveData<AvailableCropCycleHost> getAvailableCropCycleFor(Hosts host) {
        final LiveData<AvailableCropCycleEntity> availableCropLiveData = calendarDao.getAvailableCropCycleFor(host.key);
        // The identity map only retypes the entity LiveData as AvailableCropCycleHost.
        return Transformations.map(availableCropLiveData, (availableCrop) -> availableCrop);
    }

    public LiveData<NetworkBoundResource<List<AvailableCropCycleHost>>> getAvailableCropCycleHosts(Location location) {
        // Each call builds a new source bound to the given location.
        return new AvailableCropCycleSource(location);
    }

    public void saveCropCycle(CropCycleEntity cropCycleEntity, List<CropCycleStageEntity> cropCycleStagesEntity, List<CropCycleEventEntity> cropCycleEventEntities, List<CropCycleNutrientEntity> cropCycleNutrientEntities) {
        // Runs on the calling thread, unlike the executor-backed writes in this class;
        // deleteEventsFor below does the same.
        calendarDao.insertCropCycle(cropCycleEntity, cropCycleStagesEntity, cropCycleEventEntities, cropCycleNutrientEntities);
    }

    public void deleteEventsFor(String cropCycleIdentifier) {
        calendarDao.deleteEventsFor(cropCycleIdentifier);
    }

    /**
     * Delete immediately the given pending/incomplete cycle.
     */
    public void deletePendingCycle(String identifier, OnDeleteListener deleteListener) {
        executors.diskIO().execute(() -> {
            // deleted is true when the DAO reports at least one removed row. The listener, if
            // given, is called on the disk thread, not on the main thread.
            boolean deleted = calendarDao.deleteCropCycle(identifier) > 0;
            if (deleteListener != null) {
                deleteListener.onDeleted(deleted);
            }
        });
    }

    public void updateCropCycle(String localCropCycleId, CropCycleResponse cropCycleResponse) {
        // All three lists are mapped before any insert, so a response without events makes
        // mapEventsApiModelToDb throw and nothing is written. The inserts run on the caller's
        // thread.
        List<CropCycleStageEntity> stages = mapStagesApiModelToDb(localCropCycleId, cropCycleResponse);
        List<CropCycleEventEntity> events = mapEventsApiModelToDb(localCropCycleId, cropCycleResponse);
        List<CropCycleNutrientEntity> nutrients = mapNutrientsApiModelToDb(localCropCycleId, cropCycleResponse);
        calendarDao.insertStages(stages);
        calendarDao.insertEvents(events);
        calendarDao.insertNutrients(nutrients);
    }

    public void updateCropCycleSyncNeeded(String local_crop_cycle_id, boolean sync_needed) {
        calendarDao.updateCycleSyncNeeded(local_crop_cycle_id, sync_needed);
    }

    public List<CropCycle> getCropCyclesSync() {
        return CollectionUtil.map(calendarDao.getCropCyclesSync());
    }

    public List<String> getDoneEventIdentifiersSync(String cropCycleIdentifier) {
        return calendarDao.getDoneEventIdentifiersSync(cropCycleIdentifier);
    }

    /**
     * Mark the given crop cycle as ready for an update from the server.
     */
    public void scheduleCycleUpdate(String local_crop_cycle_id) {
        executors.diskIO().execute(() -> {
            // The row for local_crop_cycle_id is read synchronously and is expected to exist. The
            // update worker is scheduled only when its identifier is non-null and non-empty.
            CropCycleEntity mappedCropCycle = calendarDao.getCropCycleByIdSync(local_crop_cycle_id);
            String cropCycleIdentifier = mappedCropCycle.getIdentifier();
            if (cropCycleIdentifier != null && !cropCycleIdentifier.isEmpty()) {
                CropCycleUpdateWorker.schedule(local_crop_cycle_id);
            }
        });
    }

    public List<CropCycleStageEntity> mapStagesApiModelToDb(String local_crop_cycle_id, CropCycleResponse cropCycleResponse) {
        // One stage row per StageResponse, in server order, each keyed by the local cycle id.
        List<CropCycleStageEntity> stageEntities = new ArrayList<>(cropCycleResponse.stages.size());
        for (StageResponse stageModel : cropCycleResponse.stages) {
            stageEntities.add(new CropCycleStageEntity(
                    local_crop_cycle_id,
                    stageModel.duration,
                    stageModel.name));
        }
        return stageEntities;
    }

    public List<CropCycleNutrientEntity> mapNutrientsApiModelToDb(String local_crop_cycle_id, CropCycleResponse cropCycleResponse) {
        // One nutrient row per server nutrient, with nutrient, unit and amountOpt copied as they
        // are.
        List<CropCycleNutrientEntity> nutrients = new ArrayList<>(cropCycleResponse.nutrients.size());
        for (CropCycleResponse.Nutrient nutrientModel : cropCycleResponse.nutrients) {
            nutrients.add(new CropCycleNutrientEntity(
                    local_crop_cycle_id,
                    nutrientModel.nutrient,
                    nutrientModel.unit,
                    nutrientModel.amountOpt
            ));
        }
        return nutrients;
    }

    public List<CropCycleEventEntity> mapEventsApiModelToDb(String cropCycleIdentifier, CropCycleResponse cropCycleResponse) {
        // An empty events list is rejected here; updateCropCycle depends on this to stop before
        // writing anything.
        if (cropCycleResponse.events.isEmpty()) {
            throw new IllegalArgumentException("Could not map advisory event entities to database model. No Events for cycle! " + cropCycleResponse);
        }
        List<CropCycleEventEntity> eventEntities = new ArrayList<>(cropCycleResponse.events.size());
        for (EventResponse eventModel : cropCycleResponse.events) {
            CropCycleEventEntity eventEntity = new CropCycleEventEntity();
            // serverId holds the id of the cycle response, so every event of one cycle gets the
            // same value.
            eventEntity.serverId = cropCycleResponse.id;
            eventEntity.cropCycleId = cropCycleIdentifier;
            // New rows start as not done and unread.
            eventEntity.done = false;
            eventEntity.read = false;
            // Duration is the span in days; for example, startDay 10 and endDay 17 give 7.
            eventEntity.duration = eventModel.endDay - eventModel.startDay;
            eventEntity.identifier = eventModel.identifier;
            eventEntity.title = eventModel.title;
            eventEntity.nutshell = eventModel.nutshell;
            eventEntity.description = eventModel.description;
            eventEntity.hostIds = eventModel.hostIds;
            eventEntity.startDay = eventModel.startDay;
            eventEntity.endDay = eventModel.endDay;
            eventEntity.mandatory = eventModel.mandatory;
            // language is left empty here, unlike teaser rows, which store the user language.
            eventEntity.language = "";
            eventEntity.translated = eventModel.translated;
            eventEntity.importance = eventModel.importance;
            eventEntity.preventPathogens = eventModel.preventPathogens;
            eventEntity.eventType = eventModel.eventType;
            eventEntity.eventCategory = eventModel.eventCategory;
            eventEntity.videoUrl = eventModel.videoUrl;
            eventEntity.farmerExperiences = eventModel.farmerExperiences;
            eventEntity.farmerGroups = eventModel.farmerGroups;
            eventEntity.farmAssets = eventModel.farmAssets;
            eventEntity.farmClasses = eventModel.farmClasses;
            eventEntity.farmSoils = eventModel.farmSoils;
            // eventImageList must be non-null for every event, because its captions and image
            // names are read directly.
            eventEntity.imageCaptions = eventModel.eventImageList.captions;
            eventEntity.imageNames = eventModel.eventImageList.imageNames;

            eventEntities.add(eventEntity);
        }
        return eventEntities;
    }

    public LiveData<NetworkBoundResource<List<CropCycleEvent>>> getUrgentCropCycleEventsFor(String host) {
        LiveData<CropCycleTimeLineData> timeLineLiveData = calendarDao.getFirstCropCycleTimeLineForHost(host);
        // switchMap swaps the inner event query whenever the first timeline for the host changes,
        // so the current day and cycle id come from the latest emission.
        return Transformations.switchMap(timeLineLiveData, timeLineData -> {
            if (timeLineData != null) {
                int currentDay = timeLineData.getCurrentDay();
                String identifier = timeLineData.cropCycleEntity.getId();
                // Queries active events of that cycle at the current day with the hint type key; 7
                // fills the slot that getMostUrgentActiveEventsSync calls unreadEventCount.
                LiveData<List<CropCycleEventEntity>> eventsLiveData = calendarDao.getMostUrgentActiveEvents(identifier, currentDay, EventType.Hint.key, 7);
                return Transformations.map(eventsLiveData, eventEntities -> {
                    // A null or empty result still gives success with an empty list, so observers
                    // can tell no urgent events apart from no cycle, which gives an empty
                    // resource.
                    if (eventEntities != null && !eventEntities.isEmpty()) {
                        return NetworkBoundResource.success(CollectionUtil.map(eventEntities));
                    } else {
                        return NetworkBoundResource.success(Collections.emptyList());
                    }
                });
            } else {
                // When the host has no cycle, an already finished LiveData holding an empty
                // resource is returned.
                return FinishedLiveData.forResult(NetworkBoundResource.empty());
            }
        });
    }

    public LiveData<NetworkBoundResource<List<CropCycleEventTeaser>>> getTeaserEventsFor(String hostId) {
        // The language is read once here; picking up a later language change needs a new call.
        String languageCode = UserRepository.getInstance().getUserLanguage();
        return new TeaserEventSource(this, MAX_AGE_EVENT_TEASER, hostId, languageCode);
    }

    public LiveData<Map<CropCycle, CropCycleTimeLine>> getCropCycleTimeLines(List<CropCycle> cropCycles) {
        MediatorLiveData<Map<CropCycle, CropCycleTimeLine>> compositeLiveData = new MediatorLiveData<>();
        Map<CropCycle, CropCycleTimeLine> timeLineMap = new HashMap<>();
        // With no cycles the empty map is emitted at once, because no source would ever fire.
        if (cropCycles.isEmpty()) {
            compositeLiveData.setValue(timeLineMap);
            return compositeLiveData;
        }

        for (CropCycle cropCycle : cropCycles) {
            // Each cycle's timeline becomes a source, and the shared map is filled as timelines
            // arrive.
            compositeLiveData.addSource(getCropCycleTimeLine(cropCycle.getId()), cropCycleTimeLine -> {
                timeLineMap.put(cropCycle, cropCycleTimeLine);
                // Removes the cycle from the caller's list, so that list must be mutable and ends
                // up empty. The map is first published only after every cycle has delivered a
                // timeline. After that the list stays empty, so every later update republishes the
                // same map. For cycles A and B: A's timeline alone publishes nothing, B's then
                // publishes both, and a later change to A publishes again.
                cropCycles.remove(cropCycle);
                if (cropCycles.isEmpty()) {
                    compositeLiveData.setValue(timeLineMap);
                }
            });
        }
        return compositeLiveData;
    }

    public LiveData<CropCycleTimeLine> getCropCycleTimeLine(String identifier) {
        MediatorLiveData<CropCycleTimeLine> timeLineLiveData = new MediatorLiveData<>();
        LiveData<CropCycleTimeLineData> dataLiveData = calendarDao.getCropCycleTimeLineById(identifier, TIMELINE_DISTINCT_CALLBACK);
        timeLineLiveData.addSource(dataLiveData, data -> {
            // getOrCreateTimeLine runs on the disk executor and its result is posted back. Null
            // data is dropped, so observers keep the last timeline.
            executors.diskIO().execute(() -> {
                if (data != null) {
                    timeLineLiveData.postValue(data.getOrCreateTimeLine());
                }
            });
        });

        return timeLineLiveData;
    }

    /**
     * Synchronous form of the urgent-event query with the same hint type key; the caller supplies
     * the count.
     */
    List<CropCycleEvent> getMostUrgentActiveEventsSync(String cropCycleIdentifier, int currentDayNumber, int unreadEventCount) {
        return CollectionUtil.map(calendarDao.getMostUrgentActiveEventsSync(cropCycleIdentifier, currentDayNumber, EventType.Hint.key, unreadEventCount));
    }

    List<CropCycleStage> getStagesSync(String cropCycleIdentifier) {
        return CollectionUtil.map(calendarDao.getCropCycleStagesSync(cropCycleIdentifier));
    }

    public LiveData<List<CropCycleEvent>> getEventsInRange(final String cropCycleIdentifier, int fromDay, int toDay) {
        LiveData<List<CropCycleEventEntity>> eventEntitiesLiveData = calendarDao.getEventsInRange(cropCycleIdentifier, fromDay, toDay);
        return Transformations.map(eventEntitiesLiveData, eventEntities -> CollectionUtil.map(eventEntities));
    }

    /**
     * @return Events of Type {@link EventType#Hint}.
     */
    public LiveData<List<CropCycleEvent>> getHintsInRangeExcludeCategories(String cropCycleIdentifier, int startDayNumber, int endDayNumber, String... eventCategories) {
        LiveData<List<CropCycleEventEntity>> eventEntitiesLiveData = calendarDao.getHintsInRangeExcludeCategories(cropCycleIdentifier, startDayNumber, endDayNumber, eventCategories);
        return Transformations.map(eventEntitiesLiveData, eventEntities -> CollectionUtil.map(eventEntities));
    }

    /**
     * @return Events of Type {@link EventType#Hint}.
     */
    public LiveData<List<CropCycleEvent>> getHintsInRangeByCategories(String cropCycleIdentifier, int startDayNumber, int endDayNumber, String... eventCategories) {
        LiveData<List<CropCycleEventEntity>> eventEntitiesLiveData = calendarDao.getHintsInRangeWithCategories(cropCycleIdentifier, startDayNumber, endDayNumber, eventCategories);
        return Transformations.map(eventEntitiesLiveData, eventEntities -> CollectionUtil.map(eventEntities));
    }

    public LiveData<CropCycleEvent> getEvent(int eventId) {
        final LiveData<CropCycleEventEntity> cropCycleEventEntityLiveData = calendarDao.getEventForId(eventId);
        // The identity map only retypes the entity as CropCycleEvent; getTeaserEvent and
        // getCropCycleForId use the same pattern.
        return Transformations.map(cropCycleEventEntityLiveData, (cropCycleEventEntity) -> cropCycleEventEntity);
    }

    public LiveData<CropCycleEventTeaser> getTeaserEvent(int id) {
        final LiveData<AdvisoryTeaserEventEntity> cropCycleEventEntityLiveData = calendarDao.getTeaserEventForId(id);
        return Transformations.map(cropCycleEventEntityLiveData, (teaserEvent) -> teaserEvent);
    }

    public LiveData<List<CropCycle>> getCropCycles() {
        LiveData<List<CropCycleEntity>> cropCyclesLiveData = calendarDao.getCropCycles(CROP_CALENDAR_DISTINCT_CALLBACK);
        // Cycle rows pass through the cycle callback before mapping, so a change only to fields it
        // ignores may not produce a new list.
        return Transformations.map(cropCyclesLiveData, CollectionUtil::map);
    }

    public LiveData<CropCycle> getCropCycleForId(String id) {
        return Transformations.map(calendarDao.getCropCycleById(id, CROP_CALENDAR_DISTINCT_CALLBACK), (cropCycleEntity) -> cropCycleEntity);
    }

    public CropCycle getCropCycleForIdSync(String cycleId) {
        return calendarDao.getCropCycleByIdSync(cycleId);
    }

    /**
     * @return Plot size for the crop cycle in Hectare.
     */
    public LiveData<Double> getPlotSizeFor(String cycleId) {
        // The value is in hectares, the unit storeNewPlotSize and the create paths write.
        return calendarDao.getPloSizeHectare(cycleId);
    }

    /**
     * @return Amount of stored crop cycles.
     */
    public LiveData<Integer> getCropCyclesCount() {
        return calendarDao.countCropCycles();
    }

    public LiveData<List<PathogenHintEvent>> getPathogenHintEvents(List<CropCycleEvent> events, String cropId) {
        Set<Integer> pathogenIds = new HashSet<>();
        for (CropCycleEvent event : events) {
            // A set collects the ids, so a pathogen prevented by several events is requested only
            // once.
            pathogenIds.addAll(event.getPreventPathogens());
        }

        if (pathogenIds.isEmpty()) {
            // With no ids, no pathogen query runs and an already finished empty list is returned.
            return FinishedLiveData.forResult(Collections.emptyList());
        } else {
            LiveData<List<Pathogen>> pathogensLiveData = PathogenRepository.getInstance().getPathogens(new ArrayList<>(pathogenIds));
            return Transformations.map(pathogensLiveData, pathogens -> mapPathogenToEvents(pathogens, events, cropId));
        }
    }

    public static List<PathogenHintEvent> mapPathogenToEvents(List<Pathogen> pathogens, List<CropCycleEvent> events, String cropId) {
        // An empty pathogen or event list short-cuts to an empty result.
        if (pathogens.isEmpty() || events.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<PathogenHintEvent> pathogenHintEvents = new ArrayList<>();
            for (CropCycleEvent event : events) {
                for (Pathogen pathogen : pathogens) {
                    // An event is paired with a pathogen only when it prevents that pathogen and
                    // the pathogen lists cropId; one event can yield several pairs.
                    if (event.getPreventPathogens().contains(pathogen.getId())) {
                        if (pathogen.getCropIds().contains(cropId)) {
                            pathogenHintEvents.add(new PathogenHintEvent(event, pathogen));
                        }
                    }
                }
            }
            // Collections.sort is stable, so pairs with the same start day keep event order, then
            // pathogen order. Example: event A (day 5) prevents pathogens 1 and 2, event B (day 3)
            // prevents 2, and both pathogens list the crop. The pairs A-1, A-2, B-2 become B-2,
            // A-1, A-2.
            Collections.sort(pathogenHintEvents, (event1, event2) ->
                    Integer.compare(event1.event.getStartDay(), event2.event.getStartDay()));
            return pathogenHintEvents;
        }
    }

    public void updateSowingDate(String cycleId, Date sowingDate) {
        executors.diskIO().execute(() -> {
            // Failures are reported and swallowed, so the caller is never told that the update
            // failed.
            try {
                calendarDao.updateCycleSowingDate(cycleId, sowingDate);
            } catch (Exception e) {
                CatchedExceptionHandler.printAndReport(e);
            }
        });
    }

    public void updateEventUserRatingPositive(int eventId) {
        // A positive rating is stored as 2 and a negative one as 1.
        updateEventUserRating(eventId, 2);
    }

    public void updateEventUserRatingNegative(int eventId) {
        updateEventUserRating(eventId, 1);
    }

    private void updateEventUserRating(int eventId, int userRating) {
        executors.diskIO().execute(() -> calendarDao.updateEventUserRating(eventId, userRating));
    }

    public void updateEventsAsDone(List<String> eventIdentifiers) {
        // Runs on the caller's thread, unlike the read and done flag setters below.
        calendarDao.updateEventsAsDone(eventIdentifiers);
    }

    public void updateIsEventRead(int eventId, boolean isRead) {
        executors.diskIO().execute(() -> calendarDao.updateIsEventRead(eventId, isRead));
    }

    public void updateIsEventDone(int eventId, boolean isDone) {
        executors.diskIO().execute(() -> calendarDao.updateIsEventDone(eventId, isDone));
    }

    /**
     * Trigger a worker to delete the given crop cycle. This work can be cancelled again by {@link #cancelDelayedDelete(String)}
     *
     * @return The work criteria id.
     * @see #cancelDelayedDelete(String)
     */
    public UUID deleteDelayed(String cycleId, long delayMillis) {
        Budgie.i(cycleId, delayMillis);
        // Logs the request, then returns the UUID of the work from CropCycleDeleteWorker.run;
        // passing the same cycle id to cancelDelayedDelete stops it.
        return CropCycleDeleteWorker.run(cycleId, delayMillis);
    }

    /**
     * Cancel the delayed delete worker for the given cropCycle if it exists.
     *
     * @see #deleteDelayed(String, long)
     */
    public void cancelDelayedDelete(String cycleId) {
        Budgie.i(cycleId);
        CropCycleDeleteWorker.cancelWork(cycleId);
    }

    public void delete(String cycleId) {
        // Deletes right away on the disk executor, with no result reported.
        executors.diskIO().execute(() -> calendarDao.deleteCropCycle(cycleId));
    }

    public void storeNewPlotSize(String cycleId, double plotSizeHa) {
        executors.diskIO().execute(() -> calendarDao.updateCropCyclePlotSize(cycleId, plotSizeHa));
    }

    public interface OnDeleteListener {
        void onDeleted(boolean deleted);
    }

    /**
     * Cached list of hosts that offer crop calendars near one location. Local rows are checked
     * against that location, the API is asked through GetValidConfigsTask, and valid configs
     * replace the stored list. MAX_AGE_AVAILABLE_CROPS is the max age of the cache.
     */
    private class AvailableCropCycleSource extends BackedDataSource<List<AvailableCropCycleHost>, List<CCValidConfigsResponse>> {
        private final Location location;

        private AvailableCropCycleSource(Location location) {
            super(MAX_AGE_AVAILABLE_CROPS);
            this.location = location;
        }

        @Override
        protected LiveData<LocalResource<List<AvailableCropCycleHost>>> loadFromLocal() {
            // Only the first row's location and syncedAt are checked. upsert writes every row of a
            // batch with the same location and time, so the first row stands for the whole list.
            LiveData<List<AvailableCropCycleEntity>> localAvailableCropsLiveData = AVAILABLE_CROP_ADVISORY_DISTINCT_CALLBACK.distinctList(calendarDao.getAvailableCropCycles());
            return Transformations.map(localAvailableCropsLiveData, availableCropEntities -> {
                if (availableCropEntities != null && !availableCropEntities.isEmpty()) {
                    AvailableCropCycleEntity cycleEntity = availableCropEntities.get(0);
                    // More than 10,000 m from the requested location counts as no local data. For
                    // example, rows saved 12 km away give empty, and rows saved 8 km away give
                    // success.
                    if (location.distanceTo(cycleEntity.location) > 10000.0F) {
                        // The local result is too far away. Invalidate it and hide it.
                        return LocalResource.empty();
                    } else {
                        // Success carries the mapped list and the first row's sync time as the age
                        // of the data.
                        return LocalResource.success(CollectionUtil.map(availableCropEntities), cycleEntity.syncedAt);
                    }
                } else {
                    return LocalResource.empty();
                }
            });
        }

        @Override
        protected LiveData<NetworkBoundResource<List<CCValidConfigsResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<CCValidConfigsResponse>>> fetchLiveData = new MutableLiveData<>();
            // loading is set before the task starts, so observers get a value at once.
            fetchLiveData.setValue(NetworkBoundResource.loading());
            new GetValidConfigsTask(apeAPIService, location)
                    .get()
                    .addOnSuccessListener(validConfigs -> {
                        // An empty config list is reported as empty, not as success with an empty
                        // list.
                        if (validConfigs.isEmpty()) {
                            fetchLiveData.setValue(NetworkBoundResource.empty());
                        } else {
                            fetchLiveData.setValue(NetworkBoundResource.success(validConfigs));
                        }
                    })
                    .addOnFailureListener((e) -> {
                        fetchLiveData.setValue(NetworkBoundResource.error(e));
                    });
            return fetchLiveData;
        }

        @Override
        protected void upsert(List<CCValidConfigsResponse> cropCycleConfigsResponses) {
            Budgie.t();
            // Every write below runs on the disk executor.
            executors.diskIO().execute(() -> {
                if (cropCycleConfigsResponses != null) {
                    long currentTime = System.currentTimeMillis();
                    // Delete and insert share one transaction, so the old list is replaced as a
                    // single step.
                    App.get().getPeatDatabase().runInTransaction(() -> {
                        calendarDao.deleteAvailableCropCycles();
                        final List<AvailableCropCycleEntity> availableCropEntities = new ArrayList<>(cropCycleConfigsResponses.size());
                        // Entries with a null or inactive host, or with null or empty cultivation
                        // types, are reported and skipped. All kept entries share the same
                        // location and currentTime.
                        for (CCValidConfigsResponse cropCycleConfig : cropCycleConfigsResponses) {
                            // Only add valid configs.
                            if (cropCycleConfig.hostId == null) {
                                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Got corrupt available host for crop cycle! " +
                                        "Host: " + null + "!"));
                            } else if (!Hosts.allActiveKeySet.contains(cropCycleConfig.hostId)) {
                                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Got corrupt available host for crop cycle! " +
                                        "Host: not usable [host:" + cropCycleConfig.hostId + "]" +
                                        "!"));
                            } else if (cropCycleConfig.cultivationTypes == null) {
                                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Got corrupt available host for crop cycle! " +
                                        "CultivationTypes: " + null + "!" + " [For host: " + cropCycleConfig.hostId + "]"));
                            } else if (cropCycleConfig.cultivationTypes.isEmpty()) {
                                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Got corrupt available host for crop cycle! " +
                                        "CultivationTypes: empty!" + " [For host: " + cropCycleConfig.hostId + "]"));
                            } else {
                                availableCropEntities.add(new AvailableCropCycleEntity(
                                        cropCycleConfig.hostId,
                                        cropCycleConfig.cultivationTypes,
                                        location,
                                        currentTime
                                ));
                            }
                        }
                        // If every entry was rejected, the old rows are still deleted and an empty
                        // list is inserted.
                        calendarDao.insertAvailableCropCycle(availableCropEntities);
                    });
                } else {
                    // A null response only clears the stored list, outside any transaction.
                    calendarDao.deleteAvailableCropCycles();
                }
            });
        }
    }
}
