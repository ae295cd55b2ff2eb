/*
 * Turns a crop cycle id into a week-by-week list of events and hints for one selected crop stage,
 * plus the fertilizer-recipe and plot-size data for an NPK item. The id feeds switchMap queries
 * for the timeline, recipe and plot size. The view then calls getEvents, and later loadEventsFor
 * picks a stage and the weeks to start with, while addRange and removeRange grow or shrink the
 * loaded weeks. Week tasks, per-week hints and stage-wide preventive-measure hints are merged only
 * once every input has a value. The final models are built on the disk executor and posted back.
 */
package com.lanrotro.plantix.crop_calendar.events.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.FertilizerComboRepo;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.data.CropStageWeeksData;
import com.lanrotro.plantix.crop_calendar.events.data.WeeksEventsLiveData;
import com.lanrotro.plantix.crop_calendar.events.model.CCEventItemModel;
import com.lanrotro.plantix.crop_calendar.events.model.EventModelFactory;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;
import com.lanrotro.plantix.crop_calendar.util.CropCalendarUtils;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Call setCropCycleId before getEvents or loadEventsFor: until the id is set, the switchMap
 * sources and the hints loader have nothing to query.
 */
public class CCWeekEventsViewModel extends ViewModel {
    @NonNull
    private final AppExecutors executors = App.get().getAppExecutors();
    @NonNull
    private final CropCalendarRepository repo = CropCalendarRepository.getInstance();
    @NonNull
    private final FertilizerComboRepo fertilizerRepo = Repositories.getFertilizerRepo();
    /**
     * Re-queried from the repository whenever a new cycle id is set; read synchronously by
     * loadEventsFor and mapPathogenList, so those see only the latest emitted timeline.
     */
    private final LiveData<CropCycleTimeLine> timeLineLiveData;
    private final MutableLiveData<String> cropCycleIdLiveData = new MutableLiveData<>();
    /**
     * Created lazily by getEvents, which is also where the whole week and hint pipeline is wired,
     * so nothing loads until a caller asks for events.
     */
    private MediatorLiveData<Result> eventsLiveData;
    /**
     * Null stage yields an empty finished source, so mapEventsLiveData stays blocked while a new
     * stage is being set up in loadEventsFor.
     */
    private final LiveData<List<CropCycleEvent>> pathogenHintsLiveData;
    private final MutableLiveData<CropStage> selectCropStageLiveData = new MutableLiveData<>();
    /**
     * Every week of the selected stage; the pool from which weekEventsLiveData may load further
     * weeks.
     */
    private final MutableLiveData<SortedSet<CropCycleTimeLine.Week>> weeksPoolLiveData = new MutableLiveData<>();
    /**
     * Weeks that should be loaded now; sorted so week order is kept.
     */
    private final MutableLiveData<SortedSet<CropCycleTimeLine.Week>> weeksToLoadLiveData = new MutableLiveData<>();
    private final WeeksTasksLiveData weekEventsLiveData = new WeeksTasksLiveData();
    /**
     * Keyed by the same weeks that weekEventsLiveData has loaded, so the hints always follow the
     * visible week range.
     */
    private final WeekHintsLiveData hintsLiveData = new WeekHintsLiveData();
    private final AllWeeksLiveData allCCWeeksLiveData;
    private final LiveData<FertilizerRecipe> npkRecipeLiveData;
    private final LiveData<Double> cyclePlotSizeLiveData;
    private MediatorLiveData<NpkItemData> npkItemLiveData;

    /**
     * Stored before the id is published; mapEventsLiveData passes it to EventModelFactory on the
     * disk thread.
     */
    private Hosts crop;

    public CCWeekEventsViewModel() {
        // Pathogen hints are per stage, not per week, so they switch on the selected stage and not
        // on the loaded weeks.
        pathogenHintsLiveData = Transformations.switchMap(selectCropStageLiveData, this::mapPathogenList);
        timeLineLiveData = Transformations.switchMap(cropCycleIdLiveData, repo::getCropCycleTimeLine);

        allCCWeeksLiveData = new AllWeeksLiveData(timeLineLiveData);
        npkRecipeLiveData = Transformations.switchMap(cropCycleIdLiveData, fertilizerRepo::get);
        cyclePlotSizeLiveData = Transformations.switchMap(cropCycleIdLiveData, repo::getPlotSizeFor);
    }

    void setCropCycleId(String cropCycleId, Hosts crop) {
        this.crop = crop;
        cropCycleIdLiveData.setValue(cropCycleId);
    }

    LiveData<Result> getEvents() {
        if (eventsLiveData == null) {
            // Build weekEvent pipe line
            weekEventsLiveData.addSource(cropCycleIdLiveData, weekEventsLiveData::set);
            weekEventsLiveData.addSource(weeksPoolLiveData, weekEventsLiveData::setWeeksPool);
            weekEventsLiveData.addSource(weeksToLoadLiveData, weekEventsLiveData::setPreLoadWeeks);

            hintsLiveData.addSource(cropCycleIdLiveData, hintsLiveData::set);
            // Every change to the loaded week map makes the hints reload for exactly those week
            // keys; a null map clears the hints.
            hintsLiveData.addSource(weekEventsLiveData, map -> hintsLiveData.set(map == null ? null : map.keySet()));

            eventsLiveData = new MediatorLiveData<>();
            // Any of the four inputs may change; each one just retries the merge, which returns
            // early until all are ready.
            eventsLiveData.addSource(timeLineLiveData, timeLine -> mapEventsLiveData());
            eventsLiveData.addSource(pathogenHintsLiveData, pathogens -> mapEventsLiveData());
            eventsLiveData.addSource(hintsLiveData, map -> mapEventsLiveData());
            eventsLiveData.addSource(weekEventsLiveData, map -> mapEventsLiveData());
        }
        return eventsLiveData;
    }

    LiveData<NpkItemData> getNpkItemData() {
        if (npkItemLiveData == null) {
            npkItemLiveData = new MediatorLiveData<>();
            // The unit preferences are not read in mapNpkData; their sources only make the item
            // re-emit so the view can redraw in the new unit.
            npkItemLiveData.addSource(PeatPreferences.PLOT_SIZE_UNIT.getLiveData(PlotSizeUnit.Acre.id),
                    plotSizeUnitId -> mapNpkData());
            npkItemLiveData.addSource(PeatPreferences.WEIGHT_UNIT.getLiveData(WeightUnit.Kilogram.id),
                    weightUnitId -> mapNpkData());

            npkItemLiveData.addSource(npkRecipeLiveData, fertilizerRecipeCombo -> mapNpkData());
            npkItemLiveData.addSource(cyclePlotSizeLiveData, plotSize -> mapNpkData());
        }
        return npkItemLiveData;
    }

    private void mapNpkData() {
        Double plotSize = cyclePlotSizeLiveData.getValue();
        FertilizerRecipe recipe = npkRecipeLiveData.getValue();
        // A plot size not yet loaded is sent as 0.0 rather than null, while the recipe may still
        // be null.
        npkItemLiveData.setValue(new NpkItemData(recipe, plotSize == null ? 0.0 : plotSize));
    }

    LiveData<CropStageWeeksData> getWeekRanges() {
        return allCCWeeksLiveData;
    }

    void addRange(CropCycleTimeLine.Week week) {
        changeVisibleWeekRange(week, true);
    }

    void removeRange(CropCycleTimeLine.Week week) {
        changeVisibleWeekRange(week, false);
    }

    /**
     * Starts from the weeks already loaded, not from weeksToLoad, so the change applies to what is
     * shown. Example: loaded {4,5} plus week 6 gives {4,5,6}.
     */
    private void changeVisibleWeekRange(CropCycleTimeLine.Week week, boolean showMore) {
        Map<CropCycleTimeLine.Week, List<CropCycleEvent>> weekListMap = weekEventsLiveData.getValue();

        SortedSet<CropCycleTimeLine.Week> weeks;
        if (weekListMap == null) {
            // Nothing loaded yet, so start from an empty set
            weeks = new TreeSet<>();
        } else {
            weeks = new TreeSet<>(weekListMap.keySet());
        }

        if (showMore) {
            weeks.add(week);
        } else {
            weeks.remove(week);
        }
        // Nulling the hints makes mapEventsLiveData return early until the hints for the new week
        // set arrive, so no half-updated list is posted.
        hintsLiveData.setValue(null);
        // An explicit range change must not auto-load more weeks when the result is empty;
        // loadEventsFor turns this back on.
        weekEventsLiveData.setLoadMoreWhenEmpty(false);
        weeksToLoadLiveData.setValue(weeks);
    }

    void loadEventsFor(CropStage cropStage) {
        CropCycleTimeLine timeLine = timeLineLiveData.getValue();
        if (timeLine == null) {
            return;
        }
        // Weeks for this stage from the timeline map; findWeeksToLoad calls first(), last() and
        // tailSet() on it.
        SortedSet<CropCycleTimeLine.Week> weeksOfStage = timeLine.getWeeks().get(cropStage);
        CropCycleTimeLine.Week currentWeek = timeLine.getCurrentWeek();

        boolean isPastStage = false;
        SortedSet<CropCycleTimeLine.Week> weeksToLoad = new TreeSet<>();
        if (currentWeek != null) {
            TenseState tenseState = CropCalendarUtils.getTenseStateComparedTo(cropStage, currentWeek.cropStage);
            // Past stages load in reverse, starting from their last week.
            isPastStage = tenseState.equals(TenseState.PAST);
            weeksToLoad.addAll(findWeeksToLoad(weeksOfStage, currentWeek, tenseState));
        }

        // Reset
        selectCropStageLiveData.setValue(null);
        weekEventsLiveData.invalidate();
        weekEventsLiveData.setLoadMoreWhenEmpty(true);
        weekEventsLiveData.setLoadingReverse(isPastStage);
        weeksToLoadLiveData.setValue(weeksToLoad);

        // trigger loading
        weeksPoolLiveData.setValue(weeksOfStage);
        selectCropStageLiveData.setValue(cropStage);
    }

    /**
     * Picks the starting weeks by where the stage lies relative to the current week: the last week
     * for a past stage, the first for an upcoming one, otherwise the current week and the next
     * one. Example: stage weeks {3,4,5,6} with current week 4 gives {4,5}; with current week 6 it
     * gives {6} only.
     */
    @NonNull
    private Set<CropCycleTimeLine.Week> findWeeksToLoad(SortedSet<CropCycleTimeLine.Week> weeks,
                                                        CropCycleTimeLine.Week currentWeek,
                                                        TenseState tenseState) {
        Set<CropCycleTimeLine.Week> weeksToLoad = new HashSet<>();
        if (tenseState.equals(TenseState.PAST)) {
            weeksToLoad.add(weeks.last());
        } else if (tenseState.equals(TenseState.UPCOMING)) {
            weeksToLoad.add(weeks.first());
        } else {
            // is current stage
            weeksToLoad.add(currentWeek);

            // add next week
            SortedSet<CropCycleTimeLine.Week> tailSet = new TreeSet<>(weeks.tailSet(currentWeek));
            tailSet.remove(currentWeek);
            if (!tailSet.isEmpty()) {
                weeksToLoad.add(tailSet.first());
            }
        }
        return weeksToLoad;
    }

    /**
     * Runs only when the week tasks, hints, pathogens, a non-empty timeline and a selected stage
     * are all present; any missing input just waits for the next source change.
     */
    private void mapEventsLiveData() {
        final Map<CropCycleTimeLine.Week, List<CropCycleEvent>> weekTasksMap = weekEventsLiveData.getValue();
        if (weekTasksMap == null) {
            // Nothing is loading yet
            return;
        }

        final Map<CropCycleTimeLine.Week, List<CropCycleEvent>> hintsMap = hintsLiveData.getValue();
        if (hintsMap == null) {
            // Not loaded yet
            return;
        }

        final List<CropCycleEvent> pathogens = pathogenHintsLiveData.getValue();
        if (pathogens == null) {
            // Not loaded yet
            return;
        }

        final CropCycleTimeLine timeLine = timeLineLiveData.getValue();
        if (timeLine == null || timeLine.isEmpty()) {
            // Not available yet
            return;
        }

        final CropStage stage = selectCropStageLiveData.getValue();
        if (stage == null) {
            // nothing selected yet
            return;
        }

        // Values are captured on the main thread before the task runs, so the factory works on one
        // consistent snapshot; postValue is needed because it runs off the main thread.
        executors.diskIO().execute(() -> {
            EventModelFactory.Result result = new EventModelFactory(timeLine).createEventModelData(
                    weekTasksMap, hintsMap, pathogens, stage, crop
            );

            eventsLiveData.postValue(new Result(
                    stage, new ArrayList<>(weekTasksMap.keySet()), result.models, result.filterCategories)
            );
        });
    }

    /**
     * Queries hints of the PreventiveMeasures category across the whole stage's day range;
     * WeekHintsLiveData excludes that category, so the two hint sets do not overlap.
     */
    private LiveData<List<CropCycleEvent>> mapPathogenList(CropStage selectedStage) {
        if (selectedStage == null) {
            return FinishedLiveData.getEmpty();
        }
        final CropCycleTimeLine timeLine = timeLineLiveData.getValue();
        if (timeLine == null || timeLine.isEmpty()) {
            // Not available yet
            return FinishedLiveData.forResult(Collections.emptyList());
        }
        String cropCycleId = cropCycleIdLiveData.getValue();
        if (cropCycleId == null || cropCycleId.isEmpty()) {
            return FinishedLiveData.forResult(Collections.emptyList());
        }

        int startDay = timeLine.getStartDayInCycle(selectedStage);
        int endDay = timeLine.getEndDayInCycle(selectedStage);

        return repo.getHintsInRangeByCategories(
                cropCycleId,
                startDay, endDay,
                EventCategory.PreventiveMeasures.key
        );
    }

    /**
     * Snapshot posted to the view: the stage it was built for, the loaded weeks, the item models
     * and the categories offered for filtering.
     */
    class Result {
        final CropStage stage;
        final List<CropCycleTimeLine.Week> weeks;
        final List<CCEventItemModel> models;
        final Set<EventCategory> filterCategories;

        private Result(CropStage stage, List<CropCycleTimeLine.Week> weeks, List<CCEventItemModel> models, Set<EventCategory> filterCategories) {
            this.stage = stage;
            this.weeks = weeks;
            this.models = models;
            this.filterCategories = filterCategories;
        }
    }

    class NpkItemData {
        final FertilizerRecipe recipe;
        final double plotSize;

        NpkItemData(FertilizerRecipe recipe, double plotSize) {
            this.recipe = recipe;
            this.plotSize = plotSize;
        }
    }

    /**
     * Week tasks are all events within the week's start and end day.
     */
    private class WeeksTasksLiveData extends WeeksEventsLiveData {

        @Override
        protected LiveData<List<CropCycleEvent>> getEvents(String cropCycle, CropCycleTimeLine.Week week) {
            return repo.getEventsInRange(cropCycle, week.startDay, week.endDay);
        }

    }

    /**
     * Loads hints for each week in a set and publishes one sorted week-to-hints map only after
     * every week's query has delivered a non-null list.
     */
    private class WeekHintsLiveData extends MediatorLiveData<Map<CropCycleTimeLine.Week, List<CropCycleEvent>>> {

        private String cropCycleId;
        private Set<CropCycleTimeLine.Week> weekRanges;
        private final Map<CropCycleTimeLine.Week, LiveData<List<CropCycleEvent>>> weekEventListLiveDataMap = new HashMap<>();

        public WeekHintsLiveData set(String cropCycleId) {
            this.cropCycleId = cropCycleId;
            loadData();
            return this;
        }

        public WeekHintsLiveData set(Set<CropCycleTimeLine.Week> weekRanges) {
            if (weekRanges != null) {
                this.weekRanges = new TreeSet<>(weekRanges);
            } else {
                this.weekRanges = null;
            }
            loadData();
            return this;
        }

        /**
         * Every call drops the previous per-week sources before starting new ones, so stale weeks
         * can no longer publish. A null range set publishes null and an empty set publishes an
         * empty map; each only sets the value if it differs, which avoids extra emissions.
         */
        private void loadData() {
            if (this.cropCycleId == null) {
                return;
            }
            removeSources();
            weekEventListLiveDataMap.clear();
            if (this.weekRanges == null) {
                if (getValue() != null) {
                    setValue(null);
                }
                return;
            }
            if (this.weekRanges.isEmpty()) {
                if (getValue() == null || !getValue().isEmpty()) {
                    setValue(new HashMap<>());
                }
                return;
            }
            // Tracks weeks whose first result is still pending. Once it is empty, later emissions
            // from any week republish the whole map, so hint updates keep flowing.
            List<CropCycleTimeLine.Week> leftLoader = new ArrayList<>(weekRanges);
            for (CropCycleTimeLine.Week week : weekRanges) {
                LiveData<List<CropCycleEvent>> events = getEvents(this.cropCycleId, week);
                weekEventListLiveDataMap.put(week, events);
                addSource(events, loadedEvents -> {
                    if (loadedEvents != null) {
                        leftLoader.remove(week);
                        if (leftLoader.isEmpty()) {
                            publishData();
                        }
                    }
                });
            }
        }

        LiveData<List<CropCycleEvent>> getEvents(String cropCycle, CropCycleTimeLine.Week week) {
            return repo.getHintsInRangeExcludeCategories(
                    cropCycle,
                    week.startDay, week.endDay,
                    EventCategory.PreventiveMeasures.key
            );
        }

        private void publishData() {
            // A TreeMap keeps the weeks sorted; weeks whose query has no value yet are left out.
            Map<CropCycleTimeLine.Week, List<CropCycleEvent>> data = new TreeMap<>();
            for (Map.Entry<CropCycleTimeLine.Week, LiveData<List<CropCycleEvent>>> entry : weekEventListLiveDataMap.entrySet()) {
                List<CropCycleEvent> events = entry.getValue().getValue();
                if (events != null) {
                    data.put(entry.getKey(), events);
                }
            }
            setValue(data);
        }

        private void removeSources() {
            for (LiveData<List<CropCycleEvent>> liveData : weekEventListLiveDataMap.values()) {
                removeSource(liveData);
            }
        }
    }



    /**
     * Observes the timeline only while it has observers of its own, and rebuilds the stage week
     * ranges on the disk executor.
     */
    private class AllWeeksLiveData extends LiveData<CropStageWeeksData> implements Observer<CropCycleTimeLine> {
        private final LiveData<CropCycleTimeLine> source;

        AllWeeksLiveData(LiveData<CropCycleTimeLine> source) {
            this.source = source;
        }

        @Override
        protected void onActive() {
            super.onActive();
            source.observeForever(this);
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            source.removeObserver(this);
        }

        @Override
        public void onChanged(CropCycleTimeLine timeLine) {
            // Null or empty timelines are ignored, so the last posted ranges stay in place.
            if (timeLine == null || timeLine.isEmpty()) {
                return;
            }
            final AllWeeksLiveData weeksLiveData = this;
            executors.diskIO().execute(() -> {
                weeksLiveData.postValue(CropStageWeeksData.create(timeLine));
            });
        }
    }
}
