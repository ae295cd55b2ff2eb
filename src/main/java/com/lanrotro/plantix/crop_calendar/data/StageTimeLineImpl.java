/*
 * Holds one crop's stage keys, its total length and each stage's length and start day, and turns a
 * stage's day span into a week range that starts at 1. A key missing from a map reads as 0, so
 * such a stage starts on day 0 and ends there, with weeks [1, 1]. weekRange makes every range,
 * counted either from day 0 or from the end of the pre-seedling stage.
 */
package com.lanrotro.plantix.crop_calendar.data;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.StageTimeLine;

import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stage keys in stage order with their durations and start days. Weeks are numbered from 1.
 */
public class StageTimeLineImpl implements StageTimeLine {
    /**
     * Shared empty instance with zero duration and no stages, whose maps sort keys by stage order.
     */
    public static final StageTimeLineImpl EMPTY = new StageTimeLineImpl(0, Collections.emptyList(),
            new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR), new TreeMap<>(CropStage.STAGE_ORDER_COMPARATOR));

    /**
     * Taken as given; it is not summed from durationMap.
     */
    public final int duration;
    public final List<String> stages;
    public final SortedMap<String, Integer> durationMap;
    public final SortedMap<String, Integer> startDayMap;

    public StageTimeLineImpl(int duration, @NonNull List<String> stages, @NonNull SortedMap<String, Integer> durationMap, @NonNull SortedMap<String, Integer> startDayMap) {
        this.duration = duration;
        this.stages = stages;
        this.durationMap = durationMap;
        this.startDayMap = startDayMap;
    }

    @Override
    public List<String> getStages() {
        return stages;
    }

    public int getStageAmount() {
        return stages.size();
    }

    public String getStageAt(int index) {
        return stages.get(index);
    }

    @Override
    public int getDaysDuration() {
        return duration;
    }

    @Override
    public int getDaysDurationFor(String stageKey) {
        Integer days = durationMap.get(stageKey);
        return days == null ? 0 : days;
    }

    @Override
    public int getStartDayInCycle(String stageKey) {
        Integer day = startDayMap.get(stageKey);
        return day == null ? 0 : day;
    }

    @Override
    public int getEndDayInCycle(String stageKey) {
        // The end is exclusive: a stage starting on day 10 with 20 days ends at 30, which
        // getStageFor already gives to the next stage.
        return getStartDayInCycle(stageKey) + getDaysDurationFor(stageKey);
    }

    @Override
    public int[] getStartAndEndWeekNumber(String stageKey) {
        return weekRange(getStartDayInCycle(stageKey), getDaysDurationFor(stageKey));
    }

    /**
     * Week numbers counted from the end of the pre-seedling stage, so the first stage after it
     * starts with week 1.
     */
    @Override
    public int[] getStartAndEndWeekNumberIgnorePreSeedlingStage(String stageKey) {
        int preSeedlingDays = getDaysDurationFor(CropStage.PreSeedling.key);
        // The clamp keeps the pre-seedling stage itself at week 1, since its start of 0 minus its
        // own length is negative. With 10 pre-seedling days, a stage starting on day 24 counts
        // from day 14, which is week 3.
        int startDay = Math.max(0, getStartDayInCycle(stageKey) - preSeedlingDays);
        return weekRange(startDay, getDaysDurationFor(stageKey));
    }

    /**
     * Days 0 to 14 of a 15 day stage starting on day 0 give weeks [1, 3].
     */
    private static int[] weekRange(int startDay, int days) {
        // Days 0 to 6 are week 1 and day 7 starts week 2.
        int startWeek = startDay / 7 + 1;
        if (days == 0) {
            return new int[]{startWeek, startWeek};
        }
        int weekCount = days / 7;
        // A span of whole weeks would otherwise end one week late: 14 days from day 0 give weeks
        // [1, 2], not [1, 3].
        if (days % 7 == 0) {
            weekCount--;
        }
        return new int[]{startWeek, startWeek + weekCount};
    }
}
