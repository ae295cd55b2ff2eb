/*
 * Holds the state of a crop stage's weeks screen and rebuilds its row list when the underlying
 * data changes. setCropAndStage feeds a chain of LiveData transformations. The crop key loads the
 * timeline, and the timeline yields the stage's events and, separately, its preventive-measure
 * events, which in turn load pathogen data. A MediatorLiveData calls buildUiList whenever the
 * events or the pathogens emit. buildUiList reads the current value at each step and publishes a
 * StageWeeksData only once the pair, the timeline and the events are all present.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryRepository;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryTimeLine;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

public class CropStageWeeksViewModel extends ViewModel {

    private final CropAdvisoryRepository cropAdvisoryRepo;
    /**
     * This is the only input, and every other LiveData here derives from it, so nothing loads
     * until setCropAndStage is called.
     */
    private final MutableLiveData<CropKeyStageKeyPair> cropAndStageLiveData = new MutableLiveData<>();
    private final LiveData<CropAdvisoryTimeLine> timeLineLiveData;
    private final LiveData<List<CropAdvisoryEventMinimal>> eventsLiveData;
    private final MediatorLiveData<StageWeeksData> itemsLiveData = new MediatorLiveData<>();
    private final LiveData<NetworkBoundResource<List<CropAdvisoryPreventiveEvent>>> pathogensLiveData;

    public CropStageWeeksViewModel(CropAdvisoryRepository cropAdvisoryRepository) {
        this.cropAdvisoryRepo = cropAdvisoryRepository;
        // The timeline depends only on the crop key, but any new pair, including a change of stage
        // alone, runs this lookup again.
        timeLineLiveData = Transformations.switchMap(cropAndStageLiveData, pair ->
                cropAdvisoryRepository.getAndInitTimelineFor(pair.cropKey)
        );

        eventsLiveData = Transformations.switchMap(timeLineLiveData, this::mapEvents);
        LiveData<List<CropAdvisoryEventMinimal>> preventiveEvents = Transformations.switchMap(timeLineLiveData, this::mapPreventiveMeasureEvents);
        pathogensLiveData = Transformations.switchMap(preventiveEvents, this::mapPathogenEvents);

        // Both sources trigger the same full rebuild. Week rows can therefore be published before
        // the pathogens arrive, and they are published again with pathogen rows when the pathogens
        // do arrive.
        itemsLiveData.addSource(eventsLiveData, events -> buildUiList());
        itemsLiveData.addSource(pathogensLiveData, events -> buildUiList());
    }

    LiveData<StageWeeksData> getItems() {
        return itemsLiveData;
    }

    void setCropAndStage(String cropKey, String stageKey) {
        CropKeyStageKeyPair pair = new CropKeyStageKeyPair();
        pair.cropKey = cropKey;
        pair.stageKey = stageKey;
        // setValue is the main-thread LiveData setter, so this method must be called from the main
        // thread.
        this.cropAndStageLiveData.setValue(pair);
    }

    private void buildUiList() {
        CropKeyStageKeyPair cropAndStage = cropAndStageLiveData.getValue();
        List<CropAdvisoryEventMinimal> events = eventsLiveData.getValue();
        CropAdvisoryTimeLine timeLine = this.timeLineLiveData.getValue();
        // Nothing is published until all three values are present. The pathogens are optional and
        // only add rows when they are present.
        if (timeLine == null || cropAndStage == null || events == null) {
            return;
        }
        SortedSet<AdvisoryWeek> weeks = timeLine.getWeeks(cropAndStage.stageKey);
        // A stage with no week set is treated as a broken timeline and fails with an exception
        // instead of showing an empty list.
        if (weeks == null) {
            throw new IllegalStateException("Timeline return null week set for stage '" + cropAndStage.stageKey + "'.");
        }
        int tenseId = timeLine.getTenseStateFor(cropAndStage.stageKey);
        TenseState tenseState = TenseState.byId(tenseId);
        List<StageWeekItem> items = CropStageWeeksItemFactory.createStageItems(timeLine, events, weeks);
        NetworkBoundResource<List<CropAdvisoryPreventiveEvent>> pathogensResource = pathogensLiveData.getValue();
        // A loading or empty resource is not a success, so in those cases neither pathogen rows
        // nor the pathogen head are added.
        if (pathogensResource != null && pathogensResource.isSuccess()) {
            List<CropAdvisoryPreventiveEvent> preventiveEvents = pathogensResource.getData();
            items.addAll(CropStageWeeksItemFactory.createPathogenItems(preventiveEvents));
        }
        // The week set must also be non-empty, because SortedSet.first() and last() throw on an
        // empty set.
        int firstWeekNo = weeks.first().weekNumber;
        int lastWeekNo = weeks.last().weekNumber;
        itemsLiveData.setValue(new StageWeeksData(items, firstWeekNo, lastWeekNo, tenseState));
    }

    /**
     * With no pair yet, this reports loading, and with no preventive events it reports empty.
     * Otherwise it wraps each emission of the repository's pathogen list as a success.
     */
    private LiveData<NetworkBoundResource<List<CropAdvisoryPreventiveEvent>>> mapPathogenEvents(List<CropAdvisoryEventMinimal> events) {
        CropKeyStageKeyPair cropAndStage = cropAndStageLiveData.getValue();
        if (cropAndStage == null) {
            return FinishedLiveData.forResult(NetworkBoundResource.loading());
        }
        if (events.isEmpty()) {
            return FinishedLiveData.forResult(NetworkBoundResource.empty());
        }
        return Transformations.map(cropAdvisoryRepo.getPathogenEventsFor(events, cropAndStage.cropKey), NetworkBoundResource::success);
    }

    /**
     * The stage's day range comes from the timeline's stage time line. When null is returned,
     * switchMap drops its previous source, so the events stop updating and keep their last value.
     */
    private LiveData<List<CropAdvisoryEventMinimal>> mapEvents(CropAdvisoryTimeLine timeLine) {
        CropKeyStageKeyPair cropAndStage = cropAndStageLiveData.getValue();
        if (cropAndStage != null && timeLine != null) {
            int startDay = timeLine.getStageTimeLine().getStartDayInCycle(cropAndStage.stageKey);
            int endDay = timeLine.getStageTimeLine().getEndDayInCycle(cropAndStage.stageKey);
            return cropAdvisoryRepo.getEventsInRange(cropAndStage.cropKey, startDay, endDay);
        }
        return null;
    }

    /**
     * Uses the same day range and repository query as mapEvents but keeps only events whose
     * category equals the preventive-measures key. Null returns behave as they do in mapEvents.
     */
    private LiveData<List<CropAdvisoryEventMinimal>> mapPreventiveMeasureEvents(CropAdvisoryTimeLine timeLine) {
        CropKeyStageKeyPair cropAndStage = cropAndStageLiveData.getValue();
        if (cropAndStage != null && timeLine != null) {
            int startDay = timeLine.getStageTimeLine().getStartDayInCycle(cropAndStage.stageKey);
            int endDay = timeLine.getStageTimeLine().getEndDayInCycle(cropAndStage.stageKey);
            // The preventive measures are the events of that category in the stage's range.
            return Transformations.map(cropAdvisoryRepo.getEventsInRange(cropAndStage.cropKey, startDay, endDay), events -> {
                List<CropAdvisoryEventMinimal> preventive = new ArrayList<>();
                for (CropAdvisoryEventMinimal event : events) {
                    if (EventCategory.PreventiveMeasures.key.equals(event.getEventCategory())) {
                        preventive.add(event);
                    }
                }
                return preventive;
            });
        }
        return null;
    }

    public static class Factory implements ViewModelProvider.Factory {

        private final CropAdvisoryRepository cropAdvisoryRepo;

        /**
         * The repository is fetched once per factory and shared by every view model that factory
         * creates.
         */
        public Factory() {
            cropAdvisoryRepo = InjectorUtils.getCropAdvisoryRepo();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts CropStageWeeksViewModel or any of its supertypes, and any other class
            // throws. The cast is unchecked.
            if (modelClass.isAssignableFrom(CropStageWeeksViewModel.class)) {
                return (T) new CropStageWeeksViewModel(cropAdvisoryRepo);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    private class CropKeyStageKeyPair {
        String cropKey;
        String stageKey;
    }

    class StageWeeksData {
        /**
         * fromWeek and toWeek are the week numbers of the stage's first and last week, not day
         * numbers.
         */
        final int fromWeek;
        final int toWeek;
        final List<StageWeekItem> weekItems;
        final TenseState tenseState;

        /**
         * Private, so instances are built only by buildUiList.
         */
        private StageWeeksData(List<StageWeekItem> weekItems, int fromWeek, int toWeek, TenseState tenseState) {
            this.fromWeek = fromWeek;
            this.toWeek = toWeek;
            this.weekItems = weekItems;
            this.tenseState = tenseState;
        }
    }
}
