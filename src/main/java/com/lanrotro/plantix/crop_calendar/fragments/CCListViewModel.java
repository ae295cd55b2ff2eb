/*
 * Builds the crop guide overview list for CCListFragment and forwards its deletion, undo and
 * failed-creation requests to CropCalendarRepository. The constructor chains three LiveData steps.
 * Repository cycles are filtered by pending deletions, switched to their time lines, and mapped
 * into a NetworkBoundResource of overview models. pendingDeletionsMap ties each delayed-delete
 * work id to its cycle id; deleteDelayed adds entries and removePendingDeletion drops them when
 * the fragment sees the work end.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import androidx.work.WorkInfo;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.model.CCOverListModelFactory;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;
import com.lanrotro.plantix.crop_calendar.workers.CropCycleCreateWorker;
import com.lanrotro.plantix.crop_calendar.workers.CropCycleDeleteWorker;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycle;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CCListViewModel extends ViewModel {

    private final CropCalendarRepository repository = CropCalendarRepository.getInstance();

    private LiveData<List<CropCycle>> cropCyclesLiveData;
    private LiveData<Map<CropCycle, CropCycleTimeLine>> cropCycleTimeLines;
    private LiveData<NetworkBoundResource<List<CCOverviewModel>>> overviewItemsLiveData;
    /**
     * Keyed by work UUID so finished work can be removed by id, while mapVisibleCycles checks the
     * values, which are cycle ids.
     */
    private Map<UUID, String> pendingDeletionsMap;

    public CCListViewModel() {
        cropCyclesLiveData = Transformations.map(repository.getCropCycles(), this::mapVisibleCycles);
        // switchMap drops the time-line source of the previous cycle list whenever a new filtered
        // list arrives.
        cropCycleTimeLines = Transformations.switchMap(cropCyclesLiveData, repository::getCropCycleTimeLines);
        overviewItemsLiveData = Transformations.map(cropCycleTimeLines, this::mapOverviewList);
        pendingDeletionsMap = new HashMap<>();
    }

    LiveData<NetworkBoundResource<List<CCOverviewModel>>> getList() {
        return overviewItemsLiveData;
    }

    void deleteDelayed(String cycleId) {
        // Five seconds, which outlasts the fragment's 4500 ms undo Snackbar.
        long delay = TimeUnit.SECONDS.toMillis(5);
        UUID workId = repository.deleteDelayed(cycleId, delay);
        pendingDeletionsMap.put(workId, cycleId);
    }

    void removePendingDeletion(UUID pendingDeletionId) {
        pendingDeletionsMap.remove(pendingDeletionId);
    }

    LiveData<List<WorkInfo>> getGuideCreateWorkInfo() {
        return CropCycleCreateWorker.getWorkInfo();
    }

    LiveData<List<WorkInfo>> getGuideDeletionWorkStatuses() {
        return CropCycleDeleteWorker.getWorkInfo();
    }

    LiveData<List<String>> getCycleIdsWhereSyncNeeded() {
        return repository.getCropCycleIdsWhereUpdateNeeded();
    }

    void revokeDeletion(String cycleId) {
        // Only cancels the delayed delete; the map entry stays until removePendingDeletion is
        // called for that work id.
        repository.cancelDelayedDelete(cycleId);
    }

    void deleteFailedCreationIfNeeded(String cycleId, Runnable whenDeletionOfCycle) {
        // The callback runs only when the repository reports success, so a cycle that was not
        // deleted raises no message.
        repository.deletePendingCycle(cycleId, success -> {
            if (success) {
                whenDeletionOfCycle.run();
            }
        });
    }

    /**
     * Runs only when the repository emits, so a new pending deletion does not hide its cycle until
     * the next emission; the fragment's guideDeletions covers that gap. Matching cycles are
     * removed in place from the given list.
     */
    private List<CropCycle> mapVisibleCycles(List<CropCycle> cropCycles) {
        if (pendingDeletionsMap.isEmpty()) {
            return cropCycles;
        }
        Iterator<CropCycle> iterator = cropCycles.iterator();
        while (iterator.hasNext()) {
            CropCycle cycle = iterator.next();
            if (pendingDeletionsMap.containsValue(cycle.getId())) {
                iterator.remove();
            }
        }
        return cropCycles;
    }

    private NetworkBoundResource<List<CCOverviewModel>> mapOverviewList(Map<CropCycle, CropCycleTimeLine> cycleTimeLineMap) {
        // No cycles yields an empty resource, which makes the fragment clear its list rather than
        // keep the old items.
        if (cycleTimeLineMap.isEmpty()) {
            return NetworkBoundResource.empty();
        }
        List<? extends CCOverviewModel> mappedItems = CCOverListModelFactory.createItems(cycleTimeLineMap);
        List<CCOverviewModel> copiedList = CollectionUtil.map(mappedItems);
        return NetworkBoundResource.success(copiedList);
    }
}
