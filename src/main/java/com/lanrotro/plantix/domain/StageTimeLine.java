package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * The stages of an advisory in stage order, each with its start day and duration in the cycle.
 */
public interface StageTimeLine {
    List<String> getStages();

    int getDaysDuration();

    int getDaysDurationFor(String stageKey);

    int getStartDayInCycle(String stageKey);

    int getEndDayInCycle(String stageKey);

    int[] getStartAndEndWeekNumber(String stageKey);

    int[] getStartAndEndWeekNumberIgnorePreSeedlingStage(String stageKey);
}
