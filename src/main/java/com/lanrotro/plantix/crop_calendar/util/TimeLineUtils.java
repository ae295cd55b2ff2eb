package com.lanrotro.plantix.crop_calendar.util;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.domain.AdvisoryWeek;
import com.lanrotro.plantix.domain.CropAdvisoryStage;
import com.lanrotro.plantix.domain.StageTimeLine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TimeLineUtils {

    /**
     * Turns per-stage durations into start offsets, using the iteration order of durationMap.
     * Example: durations 10 and 20 give offsets 0 and 10.
     */
    public static SortedMap<String, Integer> createDaysOffsetMap(SortedMap<String, Integer> durationMap) {
        SortedMap<String, Integer> daysOffsetMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
        int daysOffset = 0;
        for (Map.Entry<String, Integer> daysInStage : durationMap.entrySet()) {
            int durationInDays = daysInStage.getValue();
            daysOffsetMap.put(daysInStage.getKey(), daysOffset);
            daysOffset  += durationInDays;
        }
        return Collections.unmodifiableSortedMap(daysOffsetMap);
    }

    /**
     * Sums all durations. If a stage key repeats, the map keeps only its last duration, but every
     * occurrence still counts toward maxAdvisoryDays.
     */
    public static AdvisoryDuration calculateAdvisoryDuration(List<? extends CropAdvisoryStage> stages) {
        SortedMap<String, Integer> stageDurationsMap = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
        int maxAdvisoryDuration = 0;
        for (CropAdvisoryStage item : stages) {
            int duration = item.getDuration();
            stageDurationsMap.put(CropStage.byKey(item.getName()).key, duration);
            maxAdvisoryDuration += duration;
        }
        return new AdvisoryDuration(Collections.unmodifiableSortedMap(stageDurationsMap), maxAdvisoryDuration);
    }

    /**
     * Copies the stages before sorting them, so the caller's collection is left unchanged.
     */
    public static List<String> mapStagesToList(Collection<String> stages) {
        final List<String> stageList = new ArrayList<>(stages);
        Collections.sort(stageList, CropStage.STAGE_ORDER_COMPARATOR);
        return Collections.unmodifiableList(stageList);
    }

    /**
     * daysOffset carries over between stages. Each stage's weeks start where the previous stage
     * ended.
     */
    public static Map<String, SortedSet<AdvisoryWeek>> createStageWeeksFor(StageTimeLine stageTimeLine) {
        SortedMap<String, SortedSet<AdvisoryWeek>> stageAdvisoryWeeksRange = new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR);
        int daysOffset = 0;
        for (String stage : stageTimeLine.getStages()) {
            SortedSet<AdvisoryWeek> weeksIn = new TreeSet<>();
            int[] minMaxWeek;
            if (CropStage.PreSeedling.isEqualKey(stage)) {
                // we count the weeks from back to front here, when the stage is PreSeedling
                minMaxWeek = stageTimeLine.getStartAndEndWeekNumber(stage);
            } else {
                minMaxWeek = stageTimeLine.getStartAndEndWeekNumberIgnorePreSeedlingStage(stage);
            }
            int endDaysCount = stageTimeLine.getEndDayInCycle(stage);
            // Example with offset 0 and end day 15: weeks 0-7, 7-14, 14-15. A following stage that
            // ends on day 30 starts at 15: 15+7=22, which is cut back to 21.
            for (int week = minMaxWeek[0]; week <= minMaxWeek[1]; week++) {
                int weekEndDaysCount = daysOffset + 7;
                // clamp the week end to the stage's end day, because each stage has its own
                // duration and its last week may be shorter
                // (example: (stage days) 15 % 7 days = 1)
                if (weekEndDaysCount > endDaysCount) {
                    weekEndDaysCount = endDaysCount;
                } else {
                    // otherwise align the week end to a full week boundary
                    int remainderDays = weekEndDaysCount % 7;
                    if (remainderDays != 0) {
                        weekEndDaysCount = weekEndDaysCount - remainderDays;
                    }
                }
                // PreSeedling weeks are numbered in reverse. Loop weeks 1..3 become 3, 2, 1.
                int weekNumber = CropStage.PreSeedling.isEqualKey(stage) ?  minMaxWeek[1] - week + 1 : week;
                weeksIn.add(new AdvisoryWeek(daysOffset, weekEndDaysCount, weekNumber, stage));
                daysOffset = weekEndDaysCount;
            }
            stageAdvisoryWeeksRange.put(stage, weeksIn);
        }

        return stageAdvisoryWeeksRange;
    }

    /**
     * Calculate the weeks based on the days.
     *
     * @param currentDaysCount The current days count to use to convert in to weeks
     * @param totalDaysCount The amount of days the week range should span
     * @return The weeks int array with first element being the start and second the end week count
     */
    public static int[] calcStartAndEndWeekNumber(int currentDaysCount, int totalDaysCount) {
        // Both counts must be non-negative. Otherwise an IllegalArgumentException is thrown.
        if (totalDaysCount < 0) {
            throw new IllegalArgumentException("daysCounts must be >= 0! Value is: " + totalDaysCount);
        }
        if (currentDaysCount < 0) {
            throw new IllegalArgumentException("currentDays must be >= 0! Value is: " + currentDaysCount);
        }

        // Example with current 10: start is 10/7+1=2. A total of 14 gives 2-1+2=3, so {2,3}. A
        // total of 15 gives 2+2=4, so {2,4}. A total of 0 gives {2,2}.
        int startWeek = (currentDaysCount / 7) + 1;
        int endWeek;
        if (totalDaysCount == 0) {
            endWeek = startWeek;
        } else {
            endWeek = (int) (Math.floor((float) totalDaysCount / 7));
            if (totalDaysCount % 7 == 0) {
                endWeek -= 1;
            }
            endWeek +=  startWeek;
        }
        return new int[] {startWeek, endWeek};
    }

    /**
     * Immutable result holding the per-stage durations and their sum in days.
     */
    public static class AdvisoryDuration {
        public final SortedMap<String, Integer> stageDurationsMap;
        public final int maxAdvisoryDays;

        AdvisoryDuration(SortedMap<String, Integer> stageDurationsMap, int maxAdvisoryDuration) {
            this.stageDurationsMap = stageDurationsMap;
            this.maxAdvisoryDays = maxAdvisoryDuration;
        }
    }
}
