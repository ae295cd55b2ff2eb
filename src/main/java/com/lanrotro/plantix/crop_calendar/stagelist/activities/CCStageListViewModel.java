/*
 * Holds the crop cycle id and turns it into the rows that CCStageListActivity lists. Setting the
 * id makes switchMap load that cycle's timeline from CropCalendarRepository. map then converts
 * each timeline into a StageListResult: an optional head row, a sowing date row and one row per
 * stage, plus the index of the first ongoing stage. Sowing date changes go to the repository under
 * the current id.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListHead;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListItem;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageListSowingDate;
import com.lanrotro.plantix.crop_calendar.stagelist.model.CCStageModel;
import com.lanrotro.plantix.crop_calendar.util.CropCalendarUtils;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CCStageListViewModel extends ViewModel {

    static class StageListResult {
        /**
         * Shared empty result; -1 means there is no ongoing stage.
         */
        public final static StageListResult EMPTY = new StageListResult(Collections.emptyList(), -1);

        public final List<CCStageListItem> items;
        /**
         * Index in the stage loop of the first ongoing stage, or -1 if there is none.
         */
        final int indexOfOngoingStart;

          StageListResult(List<CCStageListItem> items, int indexOfOngoingStart) {
            this.items = items;
            this.indexOfOngoingStart = indexOfOngoingStart;
        }

        boolean isEmpty() {
            // A null item list and an empty one both count as empty.
            return items == null || items.isEmpty();
        }
    }
    
    private final CropCalendarRepository repository;

    private final MutableLiveData<String> cropCycleIdLiveData;
    private final LiveData<CropCycleTimeLine> timeLineLiveData;
    private final LiveData<StageListResult> stageListLiveData;

    public CCStageListViewModel() {
        repository = CropCalendarRepository.getInstance();
        cropCycleIdLiveData = new MutableLiveData<>();
        // switchMap drops the previous timeline source whenever a new id is set, so only the
        // latest id's timeline reaches the mapping.
        timeLineLiveData = Transformations.switchMap(cropCycleIdLiveData, repository::getCropCycleTimeLine);
        stageListLiveData = Transformations.map(timeLineLiveData, this::mapResults);
    }

    LiveData<StageListResult> getList() {
        return stageListLiveData;
    }

    void setCropCycleId(String cropCycleId) {
        cropCycleIdLiveData.setValue(cropCycleId);
    }
    
    void updateSowingDate(Date date) {
        // Does nothing until setCropCycleId has supplied a non-null id.
        if (cropCycleIdLiveData.getValue() != null) {
            repository.updateSowingDate(cropCycleIdLiveData.getValue(), date);
        }
    }

    private StageListResult mapResults(CropCycleTimeLine timeLine) {
        StageListResult stageListResult;
        // A null or empty timeline maps to EMPTY, which the activity ignores.
        if (timeLine == null || timeLine.isEmpty()) {
            stageListResult = StageListResult.EMPTY;
        } else {
            List<CCStageListItem> items = new ArrayList<>();
            int indexOfOngoingStage = -1;
            TenseState tense;
            // A negative current day puts a "not started" head row before the sowing date row.
            if (timeLine.getCurrentDay() < 0) {
                items.add(new CCStageListHead(R.string.cc_stage_guide_not_started));
            }
            items.add(new CCStageListSowingDate(timeLine.getSowingDate(), timeLine.getCultivationType()));
            final CropStage currentStage = timeLine.getCurrentStage();
            CCStageModel stageModel;
            CropStage stage;
            for (int i = 0; i < timeLine.getStageAmount(); i++) {
                stage = timeLine.getStageAt(i);
                tense = CropCalendarUtils.getTenseStateComparedTo(stage, currentStage);
                // Only the first ongoing stage is recorded. With a current day of 10 and four
                // stages of which the third is ongoing, this gives five items (sowing date plus
                // four stages) and index 2.
                if (indexOfOngoingStage == -1 && tense.equals(TenseState.ONGOING)) {
                    indexOfOngoingStage = i;
                }
                stageModel = new CCStageModel(stage);
                int[] startAndEndWeekNumber;
                // The PreSeedling stage takes its weeks from getStartAndEndWeekNumber; every other
                // stage uses the variant that ignores PreSeedling. Element 0 is the start week and
                // element 1 the end week.
                if (stage.is(CropStage.PreSeedling)) {
                    startAndEndWeekNumber = timeLine.getStartAndEndWeekNumber(stage);
                } else {
                    startAndEndWeekNumber = timeLine.getStartAndEndWeekNumberIgnorePreSeedlingStage(stage);
                }
                stageModel.setStageWeekData(startAndEndWeekNumber[0], startAndEndWeekNumber[1]);
                stageModel.setState(tense);
                items.add(stageModel);
            }
            stageListResult = new StageListResult(items, indexOfOngoingStage);
        }
        return stageListResult;
    }
}
