/*
 * Pairs each crop stage's sorted weeks, taken from a CropCycleTimeLine, with a header holding that
 * stage's tense state. create builds both maps from the timeline and the constructor copies them
 * in, so the weeks map is ordered by CropStage.COMPARATOR while the header map holds the same
 * stages in no set order.
 */
package com.lanrotro.plantix.crop_calendar.events.data;

import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;

public class CropStageWeeksData {
    public final Map<CropStage, SortedSet<CropCycleTimeLine.Week>> weeksMap = new TreeMap<>(CropStage.COMPARATOR);
    public final Map<CropStage, StageHead> weekHeaders = new HashMap<>();

    private CropStageWeeksData(Map<CropStage, SortedSet<CropCycleTimeLine.Week>> weekMap, Map<CropStage, StageHead> weekHeaders) {
        this.weeksMap.putAll(weekMap);
        this.weekHeaders.putAll(weekHeaders);
    }

    public static CropStageWeeksData create(CropCycleTimeLine cropCycleTimeLine) {
        Map<CropStage, SortedSet<CropCycleTimeLine.Week>> weeksMap = cropCycleTimeLine.getWeeks();
        return new CropStageWeeksData(weeksMap, createWeekHeaders(cropCycleTimeLine, weeksMap));
    }

    private static Map<CropStage, StageHead> createWeekHeaders(CropCycleTimeLine timeLine, Map<CropStage, SortedSet<CropCycleTimeLine.Week>> weeksMap) {
        Map<CropStage, StageHead> weekHeaders = new HashMap<>();
        // One header per stage that has weeks, so both maps share the same key set.
        for (CropStage stage : weeksMap.keySet()) {
            weekHeaders.put(stage, new StageHead(timeLine.getTenseStateFor(stage)));
        }
        return weekHeaders;
    }

    /**
     * True when the timeline yielded no stages at all.
     */
    public boolean isEmpty() {
        return weeksMap.isEmpty();
    }
}
