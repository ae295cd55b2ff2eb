package com.lanrotro.plantix.domain;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Set;
import java.util.SortedSet;

/**
 * The weeks and stages of a crop advisory laid on the calendar from its sowing date. Days count
 * from the start of the first stage.
 */
public interface CropAdvisoryTimeLine {
    boolean isEmpty();

    boolean hasSowingDate();

    @Nullable
    Date getSowingDate();

    int getCurrentDay();

    @Nullable
    AdvisoryWeek getCurrentWeek();

    @Nullable
    AdvisoryWeek findWeekFor(int day);

    @Nullable
    SortedSet<AdvisoryWeek> getWeeks(String stageKey);

    Set<AdvisoryWeek> getAllWeeks();

    Date getDateFor(int day);

    String getStageFor(int day);

    /**
     * Returns the id of the crop_calendar.data.TenseState of the stage.
     */
    int getTenseStateFor(String stageKey);

    boolean isMissedEvent(int endDay);

    StageTimeLine getStageTimeLine();
}
